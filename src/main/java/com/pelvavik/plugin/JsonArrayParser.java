package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonArrayParser extends BaseParser<List<AdData>> {

   public JsonArrayParser(Context context, Map<String, Object> map) {
      super(context, map);
   }

   @Override
   public String getCacheKey() {
      return ParserKeys.AD_DATA_LIST;
   }

   @Override
   public String getRequestUrl() {
      return null;
   }

   @Override
   public List<AdData> parse(ParseInput parserInput) {
      if (parserInput != null && parserInput.getData() != null) {
        String json = (String) parserInput.getData();
        List<AdData> ads = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                if (array.length() > 0) {
                    ads = new ArrayList<AdData>();

                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject obj = array.getJSONObject(i);
                        AdData adData = AdData.parse(obj);
                        if (adData != null) {
                            ads.add(adData);
                        }
                    }
                    return ads;
                }
            } catch (Exception e) {
            }
        }

        return null;
      } else {
         return null;
      }
   }
}

package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonArrayParser extends BaseAdRequest<List<OwnAdData>> {

   public JsonArrayParser(Context context, Map<String, Object> map) {
      super(context, map);
   }

   @Override
   public String getApiUrl() {
      return ParserKeys.AD_DATA_LIST;
   }

   @Override
   public String getExtraParams() {
      return null;
   }

   @Override
   public List<OwnAdData> parseResponse(HttpResponse parserInput) {
      if (parserInput != null && parserInput.getBody() != null) {
        String json = (String) parserInput.getBody();
        List<OwnAdData> ads = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                if (array.length() > 0) {
                    ads = new ArrayList<OwnAdData>();

                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject item = array.getJSONObject(i);
                        OwnAdData adData = OwnAdData.fromJson(item);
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

package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class JsonAdParser extends BaseResponseParser<AdSourceInfo> implements ParserSource {

    public JsonAdParser(Context context) {
        super(context);
    }

    @Override
    public AdSourceInfo parseResponse(ParseInput input) {
        AdSourceInfo adSource = null;
        String its;
        if (input == null || input.getBody() == null) {
            return null;
        }
        its = (String) input.getBody();
        try {
            if (!TextUtils.isEmpty(its)) {
                JSONObject data = new JSONObject(its);
                adSource = new AdSourceInfo();
                adSource.label = data.getString(ResponseKeys.KEY_LABEL);
                adSource.value = data.getString(ResponseKeys.KEY_VALUE);
                adSource.level = Integer.parseInt(data.getString(ResponseKeys.KEY_LEVEL));
            }
        } catch (Exception ex) {
        }
        return adSource;

    }

    @Override
    public String getSourceName() {
        return SourceTags.JSON_PARSER;
    }

    @Override
    public long getTimeout() {
        return 650;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public String getPayload() {
        return null;
    }

}

package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class JsonAdParser extends BaseAdRequest<AdSourceInfo> implements BaseSource {

    public JsonAdParser(Context context) {
        super(context);
    }

    @Override
    public AdSourceInfo parseResponse(HttpResponse input) {
        AdSourceInfo adSource = null;
        String body;
        if (input == null || input.getBody() == null) {
            return null;
        }
        body = (String) input.getBody();
        try {
            if (!TextUtils.isEmpty(body)) {
                JSONObject data = new JSONObject(body);
                adSource = new AdSourceInfo();
                adSource.label = data.getString(ResponseKeys.KEY_LABEL);
                adSource.value = data.getString(ResponseKeys.KEY_VALUE);
                adSource.level = Integer.parseInt(data.getString(ResponseKeys.KEY_LEVEL));
            }
        } catch (Exception ex) {
            adSource = null;
        }
        return adSource;

    }

    @Override
    public String getApiUrl() {
        return SourceTags.SOURCE_PATH;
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
    public String getExtraParams() {
        return null;
    }

}

package com.pelvavik.plugin;

public interface ResponseKeys {
    /**
     * JSON keys read from server responses.
     */
    String languageKey = "language";
    String configKey = "config";
    String listKey = "list";
    String styleKey = "style";
    String scoreKey = "score";
    String KEY_LABEL = "label";
    String KEY_VALUE = "value";
    String KEY_LEVEL = "level";
}

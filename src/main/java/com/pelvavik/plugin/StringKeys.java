package com.pelvavik.plugin;

public interface StringKeys {
    String idKey = "context";
    String prefKey = "prefKey";
    String versionKey = "adVersion";
    String userKey = "flag";
}

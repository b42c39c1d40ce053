package com.pelvavik.plugin;

public interface SourceTags {
    String JSON_PARSER = "/source";
}

package com.pelvavik.plugin;

public interface ResponseKeys {
    String languageKey = "language";
}

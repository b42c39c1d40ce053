package com.pelvavik.plugin;

public interface ExtendedCallback extends BaseDownloadCallback
{

}

package com.pelvavik.plugin;

/**
 * One own ad (platform 1) as the SDK's server describes it.
 */
public class AdData2 {
}

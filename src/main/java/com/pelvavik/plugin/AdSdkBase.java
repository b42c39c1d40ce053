package com.pelvavik.plugin;

/** Base of the SDK's initializers; it holds nothing its subclasses use. */
public abstract class AdSdkBase {
}

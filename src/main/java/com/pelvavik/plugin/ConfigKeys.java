package com.pelvavik.plugin;

public interface ConfigKeys {
	String configKeyA = StringDecoder.decode("");
	String configKeyB = StringDecoder.decode("");
	String configKeyC = StringDecoder.decode("");
	String configKeyD = StringDecoder.decode("");
	String configKeyE = StringDecoder.decode("");
	String configKeyF = StringDecoder.decode("");
	String configKeyG = StringDecoder.decode("");
	String configKeyH = StringDecoder.decode("");
	String configKeyI = StringDecoder.decode("");

	// Keys the code reads under plain names of their own.
	String KEY_AD_TYPE = "adType";
	String KEY_CACHE_KEY = "cacheKey";
	String KEY_EXTRA = "extra";
	String KEY_TAG = "tag";
	String cacheMinutesKey = "cacheMinutes";
	String cacheVersionKey = "cacheVersion";
	String configFlagKey = "configFlag";
	String delayModeKey = "delayMode";
	String delayValueKey = "delayValue";
	String extraFlagKey = "extraFlag";
	String extraInfoKey = "extraInfo";
	String extraValueKey = "extraValue";
	String labelKey = "label";
	String loadModeKey = "loadMode";
	String optionValueKey = "optionValue";
	String priorityKey = "priority";
	String serverErrorMessage = "server error";
	String slotTypeKey = "slotType";
	String timestampKey = "timestamp";
	String updateTimeKey = "updateTime";
}

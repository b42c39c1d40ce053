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
}

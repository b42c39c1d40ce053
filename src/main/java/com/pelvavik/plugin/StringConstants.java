package com.pelvavik.plugin;

public interface StringConstants {

    String encodedValueA = StringDecoder.decode("");

    String encodedValueB = initEncodedValueB();

    static String initEncodedValueB() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String encodedValueC = initEncodedValueC();

    static String initEncodedValueC() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String encodedValueD = StringDecoder.decode("");

    String encodedValueE = StringDecoder.decode("");

    String encodedValueF = StringDecoder.decode("");

    String encodedValueG = StringDecoder.decode("");
}

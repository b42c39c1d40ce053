package com.pelvavik.plugin;

public interface AdConstants {

    public static final String keyA = StringDecoder.decode("");

    public static final String keyB = StringDecoder.decode("");

    public static final String keyC = StringDecoder.decode("");

    public static final String keyD = StringDecoder.decode("");

    public static final String keyE = StringDecoder.decode("");

    public static final String keyF = StringDecoder.decode("");

    public static final String configApiPath = StringDecoder.decode("");

    public static final String keyH = StringDecoder.decode("");

    public static final String keyI = StringDecoder.decode("");

    public static final String keyJ = StringDecoder.decode("");

    public static final String firstKey = initFirstKey();

    static String initFirstKey() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        String first = StringDecoder.decode("");
        return first;
    }

    public static final String keyL = StringDecoder.decode("");

    public static final String secondKey = initSecondKey();

    static String initSecondKey() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        String sec = StringDecoder.decode("");
        return sec;
    }

    public static final String keyN = StringDecoder.decode("");

    public static final String keyO = StringDecoder.decode("");

    public static final boolean flag = initFlag();

    static boolean initFlag() {
        StringDecoder.decode("");
        return true;
    }
}

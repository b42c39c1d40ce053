package com.pelvavik.plugin;

/**
 * 广告SDK 内部常量定义。
 *
 * <p>字符串使用 {@link StringDecoder} 运行时解码。</p>
 */
public interface ConfigKeys2 {

    static final String encryptedA = StringDecoder.decode("");
    static final String encryptedB = StringDecoder.decode("");
    static final String encryptedC = initEncryptedC();
    static final String encryptedD = StringDecoder.decode("");
    static final String encryptedE = StringDecoder.decode("");
    static final String encryptedF = StringDecoder.decode("");
    static final String encryptedG = StringDecoder.decode("");
    static final String encryptedH = StringDecoder.decode("");
    static final String encryptedI = StringDecoder.decode("");
    static final String encryptedJ = StringDecoder.decode("");
    static final String encryptedK = StringDecoder.decode("");
    static final String encryptedL = StringDecoder.decode("");
    static final String encryptedM = StringDecoder.decode("");
    static final String encryptedN = StringDecoder.decode("");
    static final String encryptedO = StringDecoder.decode("");
    static final String encryptedP = StringDecoder.decode("");
    static final String encryptedQ = StringDecoder.decode("");
    static final String encryptedR = StringDecoder.decode("");
    static final String encryptedS = StringDecoder.decode("");
    static final String encryptedT = StringDecoder.decode("");
    static final String encryptedU = StringDecoder.decode("");
    static final String encryptedV = StringDecoder.decode("");
    static final String encryptedW = StringDecoder.decode("");
    static final String encryptedX = StringDecoder.decode("");
    static final String encryptedY = StringDecoder.decode("");
    static final String encryptedZ = StringDecoder.decode("");
    static final String encryptedA_UP = StringDecoder.decode("");
    static final String encryptedB_UP = StringDecoder.decode("");
    static final String encryptedC_UP = StringDecoder.decode("");
    static final String encryptedD_UP = StringDecoder.decode("");
    static final String encryptedE_UP = StringDecoder.decode("");
    static final String encryptedF_UP = StringDecoder.decode("");
    static final String encryptedG_UP = StringDecoder.decode("");
    static final String encryptedH_UP = StringDecoder.decode("");
    static final String encryptedI_UP = StringDecoder.decode("");
    static final String encryptedJ_UP = StringDecoder.decode("");
    static final String encryptedK_UP = StringDecoder.decode("");
    static final String encryptedL_UP = StringDecoder.decode("");
    static final String encryptedM_UP = StringDecoder.decode("");
    static final String encryptedN_UP = StringDecoder.decode("");
    static final String encryptedO_UP = StringDecoder.decode("");
    static final String encryptedP_UP = StringDecoder.decode("");
    static final String encryptedQ_UP = StringDecoder.decode("");
    static final String encryptedR_UP = StringDecoder.decode("");
    static final String encryptedS_UP = StringDecoder.decode("");
    static final String encryptedT_UP = StringDecoder.decode("");
    static final String encryptedU_UP = StringDecoder.decode("");
    static final String encryptedV_UP = StringDecoder.decode("");
    static final String encryptedW_UP = StringDecoder.decode("");
    static final String encryptedX_UP = StringDecoder.decode("");
    static final String encryptedY_UP = StringDecoder.decode("");
    static final String encryptedZ_UP = StringDecoder.decode("");

    static final String encryptedA0 = StringDecoder.decode("");
    static final String encryptedB0 = initEncryptedB0();
    static final String encryptedC0 = StringDecoder.decode("");
    static final String encryptedD0 = StringDecoder.decode("");
    static final String encryptedE0 = StringDecoder.decode("");

    // JSON keys of the stored launch-time record read by FusionSdkState.
    static final String installTimeKey = StringDecoder.decode("");
    static final String sessionStartKey = StringDecoder.decode("");
    static final String firstUpdateKey = StringDecoder.decode("");
    static final String lastLaunchKey = StringDecoder.decode("");

    static final String encryptedJ0 = StringDecoder.decode("");
    static final String encryptedK0 = StringDecoder.decode("");
    static final String encryptedL0 = StringDecoder.decode("");
    static final String encryptedM0 = StringDecoder.decode("");
    static final String encryptedN0 = StringDecoder.decode("");

    static String initEncryptedC() {
        // The first decoded value is discarded.
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    static String initEncryptedB0() {
        // The first decoded value is discarded.
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    // Keys the code reads under plain names of their own.
    String activeTimeKey = "activeTime";
    String adTypeKey = "adType";
    String androidIdKey = "androidId";
    String bootIdKey = "bootId";
    String buildIdKey = "buildId";
    String clickElapsedKey = "clickElapsed";
    String priceKey = "price";
    String requestFlagHeader = "X-Request-Flag";
    String sdkVersionKey = "sdkVersion";
    String timezoneKey = "timezone";
    String unionArrayKey = "unionArray";
}

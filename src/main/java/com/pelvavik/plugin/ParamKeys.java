/*
 * Names the parameter keys as string constants. Interface fields are implicitly public static
 * final, so each name is spelled in one place.
 */
package com.pelvavik.plugin;

public interface ParamKeys {
    String versionKey = "version";
    String typeKey = "type";
    String restrictFlagKey = "restrictFlag";
    String extraInfoKey = "extraInfo";
    String unionListKey = "unionList";
    String appIdKey = "appId";
    String userIdKey = "userId";
    String codeIdKey = "codeId";
    String channelKey = "channel";
    String subChannelKey = "subChannel";
    String deviceIdKey = "deviceId";
}

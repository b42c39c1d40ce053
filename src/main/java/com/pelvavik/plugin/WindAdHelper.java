/*
 * Builds a WindAdOptions object by reflection, without a compile-time reference to that class. It
 * tries the (String, String, boolean) constructor with false, then falls back to the (String,
 * String) one. The result is null if the class is missing or both constructors fail.
 */
package com.pelvavik.plugin;

import java.lang.reflect.Constructor;

public class WindAdHelper {
    public static boolean loaded = false;

    public static Object createWindAdOptions(String appId, String appKey) {
        Object windAdOptions = null;
        try {
            Class<?> windAdOptionsClass = Class.forName("com.sigmob.windad.WindAdOptions");
            try {
                Constructor<?> declaredConstructor = windAdOptionsClass.getDeclaredConstructor(String.class,String.class,boolean.class);
                if(declaredConstructor!=null) {
                    windAdOptions = declaredConstructor.newInstance(appId, appKey,false);
                }
            }catch (Exception e){

            }
            if(windAdOptions==null) {
                Constructor<?> constructor = windAdOptionsClass.getDeclaredConstructor(String.class, String.class);
                windAdOptions = constructor.newInstance(appId, appKey);
            }
        } catch (Throwable ignore) {

        }
        return windAdOptions;
    }
}

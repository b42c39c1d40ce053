package com.pelvavik.plugin;

import android.text.TextUtils;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.pi.IBidding;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BiddingUtils {

   public static int bidStatus = -1;
   public static boolean enabled;

   public static boolean setEnabled(boolean enabled) {
      BiddingUtils.enabled = enabled;
      return enabled;
   }

   public static void notifyWin(IBidding bidding, int expectCostPrice, int highestLossPrice) {
      if (bidding != null) {
         try {
            HashMap<String, Object> winInfo = new HashMap<>();
            winInfo.put("expectCostPrice", expectCostPrice);
            winInfo.put("highestLossPrice", highestLossPrice); // 竞败出价
            bidding.sendWinNotification(winInfo);
         } catch (Throwable tr2) {
         }
      }
   }

   public static int checkInstallState(Object adObject) {
      String apkInfoUrl = null;
      try {
         if (adObject != null) {
            if (adObject instanceof LiteAbstractAD) {
               apkInfoUrl = ((LiteAbstractAD) adObject).getApkInfoUrl();
            } else {
               Method method = adObject.getClass().getDeclaredMethod("getApkInfoUrl");
               if (method != null) {
                  method.setAccessible(true);
                  apkInfoUrl = (String) method.invoke(adObject);
               }
            }
            if (TextUtils.isEmpty(apkInfoUrl)) {
               return 1;
            } else {
               boolean isInstalled = false;

               try {
                  if (!TextUtils.isEmpty(apkInfoUrl)) {
                    Matcher matcher = Pattern.compile("(pkgName=)([^&]*)").matcher(apkInfoUrl);
                    if (matcher.find()) {
                        String pkgName = matcher.group(2).trim();
                        isInstalled = AdSdkUtils.isPackageInstalled(FusionSdkState.appContext, pkgName);
                    }
                  }
               } catch (Exception e) {
               }
               return (!isInstalled) ? 2 : 1;
            }
         }
         return 0;
      } catch (Throwable tr2) {
         return 0;
      }
   }

   public static void notifyLoss(IBidding bidding, int reason, int winPrice) {
      int lossReason = 1;
      if (bidding != null) {
         try {
            HashMap<String, Object> map = new HashMap<>();
            if (reason == 2) {
               lossReason = 2;
            } else if (winPrice > 0) {
               map.put("winPrice", winPrice); // 竞胜出价
            }
            map.put("lossReason", lossReason);
            map.put("adnId", 2);
            bidding.sendLossNotification(map);
         } catch (Throwable tr0) {
         }
      }
   }
}

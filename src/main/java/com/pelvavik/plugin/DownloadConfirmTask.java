package com.pelvavik.plugin;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

public final class DownloadConfirmTask implements Runnable {
   public final String url;
   public final ConfirmListener callback;

   public DownloadConfirmTask(String url, ConfirmListener listener) {
      this.url = url;
      this.callback = listener;
   }

   @Override
   public void run() {
      HttpConnection conn = null;

      try {
         conn = AdSdkUtils.openConnection(url + "&resType=api", 0);
         String body = conn.readBody();
         final DialogParams info = AdSdkUtils.parseAppInfo(url, body);
         if (info != null) {
             Runnable showDialogTask = new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        WeakConfirmWrapper listener = (WeakConfirmWrapper) callback;
                            DownloadConfirmCallBack downloadCallback = null;
                            try {
                                Activity safeActivity = (Activity)listener.activityRef.get();
                                downloadCallback = (DownloadConfirmCallBack)listener.callbackRef.get();
                                if (safeActivity != null) {
                                    if (downloadCallback != null) {
                                        int resId = safeActivity.getResources().getIdentifier("adx_downloader_translucent_dialog", "style", safeActivity.getPackageName());
                                        AppInfoDialog dialog = new AppInfoDialog(safeActivity, resId);
                                        dialog.dialogListener = new GdtConfirmDialogListener(downloadCallback);
                                        dialog.bind(info).show();
                                        return;
                                    }
                                }
                            } catch (Exception e) {}
                            if (downloadCallback != null) {
                                downloadCallback.onCancel();
                            }
                    }
                }
            };
          PluginUtils.getMainHandler().post(new SafeRunnable(showDialogTask));
          return;
         }
      } catch (Exception ex) {
      } finally {
         if (conn != null) {
            try {
               conn.getConnection().disconnect();
            } catch (Exception ex) {}
         }
      }

      Runnable cancelTask = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                DownloadConfirmCallBack downloadCallback = (DownloadConfirmCallBack) ((WeakConfirmWrapper)callback).callbackRef.get();
                if (downloadCallback != null) {
                    downloadCallback.onCancel();
                }
            }
        }
      };
      PluginUtils.getMainHandler().post(new SafeRunnable(cancelTask));
   }
}

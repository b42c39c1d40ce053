package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

public final class DeviceInfoTask implements Runnable {

	public final Context context;

	public DeviceInfoTask(Context ctx) {
		this.context = ctx;
	}

	@Override
	public void run() {
		try {
			String jsonStr = new JsonBuilder(context).buildBasicJson().toString();
			if (TextUtils.isEmpty(jsonStr)) return;

			try {
				FusionSdkState.deviceInfoJson = jsonStr;
			} catch (Exception e) {
			}

			AdSdkUtils.putJsonPref(context, "dp", jsonStr);
		} catch (Exception unused) {
		}
	}
}

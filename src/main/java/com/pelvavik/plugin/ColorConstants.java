package com.pelvavik.plugin;

import android.graphics.Color;

public interface ColorConstants {
	int shadowColor = Color.parseColor("#37000000");
	int transparentColor = Color.parseColor("#03000000");
	int whiteColor = Color.parseColor("#FFFFFFFF");
	int darkGrayColor = Color.parseColor("#FF424242");
}

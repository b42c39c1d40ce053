package com.pelvavik.plugin;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class AdCardAnimator implements ViewAnimationSource {

	public final Context context;
	public WeakReference<View> cardRef;

	public final String translationProperty = StringDecoder.decode("");
	public final String alphaProperty = StringDecoder.decode("");
	public final long createTime = System.currentTimeMillis();
	public long displayDuration = 8000L;

	public int screenWidth;
	public int screenHeight;

	@Override
	public View getView() {
		return cardRef != null ? cardRef.get() : null;
	}

	public final void createCard(View originalView) {
		screenWidth = DeviceInfoUtil.getScreenWidth(context);
		screenHeight = DeviceInfoUtil.getScreenHeight(context);

		int margin = (int) (screenWidth * 0.021055013f);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = margin;
		params.rightMargin = margin;

		AdCardView cardView = new AdCardView(context);
		cardView.setLayoutParams(params);
		cardView.setCardElevation(30.0f);
		cardView.setRadius(PluginUtils.dipToPx(originalView.getContext(), 10));
		cardView.setCardBackgroundColor(Color.argb(245, 255, 255, 255));

		ViewGroup.LayoutParams innerParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		originalView.setLayoutParams(innerParams);

		cardView.addView(originalView);
		cardRef = new WeakReference<>(cardView);
	}

	@Override
	public Animator createAnimator(View target) {
		Rect rect = new Rect();
		target.getGlobalVisibleRect(rect);

		int translateY = (int) (screenHeight * 0.0551388f);

		AnimatorSet set = new AnimatorSet();

		PropertyValuesHolder propTrans1 = PropertyValuesHolder.ofFloat(translationProperty, (int) (translateY * 0.5), translateY);
		PropertyValuesHolder propAlpha1 = PropertyValuesHolder.ofFloat(alphaProperty, 0.0f, 1.0f);
		ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(target, propTrans1, propAlpha1);
		anim1.setDuration(500L);

		ObjectAnimator alphaAnim2 = ObjectAnimator.ofPropertyValuesHolder(target,
				PropertyValuesHolder.ofFloat(alphaProperty, 1.0f, 1.0f));
		alphaAnim2.setDuration(displayDuration);

		PropertyValuesHolder propTrans3 = PropertyValuesHolder.ofFloat(translationProperty, translateY, (int) (translateY * 0.5));
		PropertyValuesHolder propAlpha3 = PropertyValuesHolder.ofFloat(alphaProperty, 1.0f, 0.0f);
		ObjectAnimator anim3 = ObjectAnimator.ofPropertyValuesHolder(target, propTrans3, propAlpha3);
		anim3.setDuration(500L);

		set.playSequentially(anim1, alphaAnim2, anim3);
		return set;
	}

	@Override
	public long getId() {
		return createTime;
	}

	public AdCardAnimator(Context context, AdSlotConfig adSlot, View originalView) {
		this.context = context;
		if (adSlot != null) {
			long configTimeout = adSlot.timeout;
			if (configTimeout > 0) {
				displayDuration = configTimeout;
			}
		}
		createCard(originalView);
	}
}

package com.pelvavik.example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelvavik.fusionsdk.IFusionAdSDKListener;
import com.pelvavik.fusionsdk.controller.CustomController;
import com.pelvavik.plugin.AdSdkHelper;
import com.pelvavik.plugin.ApiConstants;
import com.pelvavik.plugin.FusionSdkState;
import com.pelvavik.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Does the shell's part: starts the server stand-in, points the SDK at it, builds the app's
 * activity, hands over a CustomController, initialises the SDK and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleLauncher {
    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start();
        ApiConstants.BASE_URL = server.url();
        final ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        FusionSdkState.customController = new CustomController() {
            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }
        };

        AdSdkHelper.initFusionSdk(RuntimeEnvironment.getApplication(), "example-app", "example-user", new IFusionAdSDKListener() {
            @Override
            public void onSdkInitSuccess() {
                activity.print("onSdkInitSuccess");
            }

            @Override
            public void onSdkInitFail() {
                activity.print("onSdkInitFail");
            }
        });
        waitFor(() -> server.received(ApiConstants.CONFIG_PATH).size() > 0
                && server.received(ApiConstants.PLUGIN_CONFIG_PATH).size() > 0
                && FusionSdkState.sharedHelper != null);
        activity.print("global config applied: " + FusionSdkState.sharedHelper);

        screenshot(activity.getWindow().getDecorView(), new File("target/example/screenshot.png"));
        server.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void screenshot(View view, File file) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[app] screenshot saved to " + file.getPath());
    }
}

/*
 * Plays the host's part for one banner from the command line. It reads the config, size, height
 * and screen qualifiers from system properties and starts the adapter under the name the
 * integration data gives. It then runs init, load, reload and destroy, printing each callback as
 * it arrives. The main looper is idled after load and after reload, because the ad view delivers
 * its results there; nothing is idled after destroy.
 */
package com.ironsource.adapters.awsdfgewf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IntegrationData;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host mediation SDK's part for one banner: started with
 * mvn -q test -Dtest=BannerHostExample -Dconfig='{"appKey":"app-1","testMode":true,"ec":"top"}'
 * and optionally -Dsize=CUSTOM -Dheight=50 -Dqualifiers=w1280dp-xhdpi.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerHostExample {

    @Test
    public void run() throws Exception {
        String qualifiers = System.getProperty("qualifiers", "");
        if (!qualifiers.isEmpty()) {
            // Qualifiers are set before the activity is built, so that its resources, and through
            // them the banner size rules, use these qualifiers.
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The config defaults to an empty object, which has no appKey, so without -Dconfig init is
        // expected to fail.
        JSONObject config = new JSONObject(System.getProperty("config", "{}"));
        ISBannerSize size = new ISBannerSize(System.getProperty("size", "BANNER"),
                Integer.parseInt(System.getProperty("height", "50")));
        IronSourceBannerLayout bannerLayout = new IronSourceBannerLayout(activity, size);

        IntegrationData data = AmazonAdapter.getIntegrationData(activity);
        System.out.println("integration: " + data.name + " " + data.version + " " + Arrays.toString(data.activities));
        AmazonAdapter adapter = AmazonAdapter.startAdapter(data.name);
        System.out.println("adapter version " + adapter.getVersion() + ", core SDK version " + adapter.getCoreSDKVersion());

        BannerSmashListener listener = new BannerSmashListener() {
            @Override
            public void onBannerInitSuccess() {
                System.out.println("onBannerInitSuccess");
            }

            @Override
            public void onBannerInitFailed(IronSourceError error) {
                System.out.println("onBannerInitFailed " + error.getErrorCode() + " " + error.getErrorMessage());
            }

            @Override
            public void onBannerAdLoaded(View adView, FrameLayout.LayoutParams layoutParams) {
                System.out.println("onBannerAdLoaded " + layoutParams.width + "x" + layoutParams.height + " px");
                // A reload may hand over the view that is already in the layout, and addView
                // throws for a view that has a parent. So the view is added and tapped only on its
                // first load. The tap expands the ad, which should print onBannerAdClicked.
                if (adView.getParent() == null) {
                    bannerLayout.addView(adView, layoutParams);
                    adView.performClick();
                }
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                System.out.println("onBannerAdLoadFailed " + error.getErrorCode() + " " + error.getErrorMessage());
            }

            @Override
            public void onBannerAdClicked() {
                System.out.println("onBannerAdClicked");
            }
        };
        adapter.initBanners(activity, "", "user", config, listener);
        adapter.loadBanner(bannerLayout, config, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the config is passed, so the adapter is expected to reload the banner it kept from
        // loadBanner.
        adapter.reloadBanner(config);
        shadowOf(Looper.getMainLooper()).idle();
        adapter.destroyBanner(config);
    }
}

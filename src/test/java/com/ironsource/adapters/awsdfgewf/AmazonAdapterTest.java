/*
 * Checks the banner adapter under Robolectric against the ad SDK classes, each test with a fresh
 * activity, adapter and RecordingListener. Tests feed JSON configs to the banner calls and compare
 * the listener's ordered event strings. The ad view posts load results to the main looper, so a
 * test idles that looper before it reads load events. Sizes in the events are pixels, which are
 * the dp sizes times the screen density.
 */
package com.ironsource.adapters.awsdfgewf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.awsdfgewf.device.ads.AdError;
import com.awsdfgewf.device.ads.AdLayout;
import com.awsdfgewf.device.ads.AdRegistration;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IntegrationData;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;
import com.ironsource.mediationsdk.utils.ErrorBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Drives AmazonAdapter as the host does: startAdapter, then the banner calls, with a recording listener. */
@RunWith(RobolectricTestRunner.class)
public class AmazonAdapterTest {

    /**
     * Tests expect a loaded banner with this config, because the ad view loads only with a
     * registered, non-empty app key and testing on; otherwise it reports REQUEST_ERROR or NO_FILL.
     */
    private static final String TEST_CONFIG = "{\"appKey\":\"app-1\",\"testMode\":true,\"ec\":\"top\"}";

    private Activity mActivity;
    private AmazonAdapter mAdapter;
    private RecordingListener mListener;

    @Before
    public void setUp() {
        // The ad SDK's registration is process-wide and test mode, once on, stays on.
        AdRegistration.enableTesting(false);
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mAdapter = AmazonAdapter.startAdapter("Amazon");
        mListener = new RecordingListener();
    }

    @Test
    public void integrationDataAndVersions() {
        IntegrationData data = AmazonAdapter.getIntegrationData(mActivity);
        assertEquals("Amazon", data.name);
        assertEquals("4.3.0", data.version);
        assertArrayEquals(new String[]{"com.awsdfgewf.device.ads.AdActivity"}, data.activities);
        // The adapter and integration data versions are expected to match, while the core SDK
        // version is compared with AdRegistration.getVersion() rather than with a literal.
        assertEquals("4.3.0", mAdapter.getVersion());
        assertEquals(AdRegistration.getVersion(), mAdapter.getCoreSDKVersion());
    }

    @Test
    public void initBannersNeedsAnAppKey() throws Exception {
        // The appKey argument is empty in both calls, so the key must come from the config:
        // without one, init is expected to fail with INIT_FAILED.
        mAdapter.initBanners(mActivity, "", "user", new JSONObject("{\"testMode\":true}"), mListener);
        mAdapter.initBanners(mActivity, "", "user", new JSONObject(TEST_CONFIG), mListener);
        assertEquals(List.of("initFailed " + ErrorBuilder.INIT_FAILED, "initSuccess"), mListener.mEvents);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void loadBannerInTestModeHandsOnCentredBanner() throws Exception {
        // xhdpi has density 2.0, so a 320x50 dp banner becomes 320×2 by 50×2 = 640x100 pixels; the
        // default mdpi density of 1.0 gives 320x50 in the other tests.
        load(TEST_CONFIG, "BANNER", 50);
        assertEquals(List.of("initSuccess", "loaded 640x100"), mListener.mEvents);
        assertTrue(mListener.mView instanceof AdLayout);
        assertEquals(Gravity.CENTER, mListener.mParams.gravity);
    }

    @Test
    public void reloadBannerLoadsStoredEcAgain() throws Exception {
        load(TEST_CONFIG, "BANNER", 50);
        // No layout is passed here, so reload is expected to reuse the banner loaded above and
        // report the same size a second time.
        mAdapter.reloadBanner(new JSONObject(TEST_CONFIG));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("initSuccess", "loaded 320x50", "loaded 320x50"), mListener.mEvents);
    }

    @Test
    public void destroyBannerForgetsIt() throws Exception {
        mAdapter.initBanners(mActivity, "", "user", new JSONObject(TEST_CONFIG), mListener);
        mAdapter.loadBanner(banner("BANNER", 50), new JSONObject(TEST_CONFIG), mListener);
        // Nothing idles the looper before destroy, so the first load's result is still queued. The
        // test expects that result never to arrive, which a destroyed ad view ensures, and expects
        // the reload to find no banner.
        mAdapter.destroyBanner(new JSONObject(TEST_CONFIG));
        mAdapter.reloadBanner(new JSONObject(TEST_CONFIG));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("initSuccess"), mListener.mEvents);
    }

    @Test
    public void tapOnLoadedBannerIsOneClick() throws Exception {
        load(TEST_CONFIG, "BANNER", 50);
        // The ad view toggles between expanded and collapsed on each tap, and only the expansion
        // is expected to count as a click.
        mListener.mView.performClick();
        mListener.mView.performClick();
        assertEquals(List.of("initSuccess", "loaded 320x50", "clicked"), mListener.mEvents);
    }

    @Test
    public void interstitialAndRewardedVideoAreNeverReady() throws Exception {
        JSONObject config = new JSONObject(TEST_CONFIG);
        mAdapter.initInterstitial(mActivity, "", "user", config, null);
        mAdapter.initRewardedVideo(mActivity, "", "user", config, null);
        assertFalse(mAdapter.isInterstitialReady(config));
        assertFalse(mAdapter.isRewardedVideoAvailable(config));
    }

    @Test
    public void bannerSizeRules() throws Exception {
        // Each loadSize call reruns init and load on the same adapter and reads only the last
        // event. At the default mdpi density on a normal screen, BANNER, LARGE, SMART and CUSTOM
        // 40 give 320x50, RECTANGLE gives 300x250, and a CUSTOM height of 39 or 61 is refused.
        assertEquals("loaded 320x50", loadSize("BANNER", 50));
        assertEquals("loaded 320x50", loadSize("LARGE", 90));
        assertEquals("loaded 300x250", loadSize("RECTANGLE", 250));
        assertEquals("loaded 320x50", loadSize("SMART", 50));
        assertEquals("loaded 320x50", loadSize("CUSTOM", 40));
        assertEquals("loadFailed " + ErrorBuilder.UNSUPPORTED_BANNER_SIZE, loadSize("CUSTOM", 61));
        assertEquals("loadFailed " + ErrorBuilder.UNSUPPORTED_BANNER_SIZE, loadSize("CUSTOM", 39));

        // A new activity is built so that its resources carry the new qualifiers, and banner()
        // binds each layout to that activity. At 1024dp wide, BANNER and CUSTOM 60 widen to
        // 1024x50, while SMART stays 320x50 because the screen is normal.
        RuntimeEnvironment.setQualifiers("w1024dp-normal");
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("loaded 1024x50", loadSize("BANNER", 50));
        assertEquals("loaded 1024x50", loadSize("CUSTOM", 60));
        assertEquals("loaded 320x50", loadSize("SMART", 50));

        // On a large screen 800dp wide, SMART gives 728x90, while BANNER stays 320x50.
        RuntimeEnvironment.setQualifiers("w800dp-large");
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("loaded 728x90", loadSize("SMART", 90));
        assertEquals("loaded 320x50", loadSize("BANNER", 50));
    }

    @Test
    public void failedLoadCodes() throws Exception {
        JSONObject config = new JSONObject("{\"appKey\":\"app-1\",\"ec\":\"top\"}");
        mAdapter.initBanners(mActivity, "", "user", config, mListener);
        // The SDK is set up once per adapter: a later test mode is not taken.
        mAdapter.initBanners(mActivity, "", "user", new JSONObject(TEST_CONFIG), mListener);
        mAdapter.loadBanner(banner("BANNER", 50), config, mListener);
        shadowOf(Looper.getMainLooper()).idle();
        // Test mode is off, so the ad view reports NO_FILL with "no ad to show". The adapter is
        // expected to turn this into code 606, with a message made of the code name, a colon and
        // the SDK's message.
        assertEquals("loadFailed 606", mListener.last());
        assertEquals("NO_FILL:no ad to show", mListener.mError.getErrorMessage());

        // The ad view reads the key at each load, so clearing it makes the reload fail with
        // REQUEST_ERROR. That error is expected as the constant's ordinal, 1.
        AdRegistration.setAppKey("");
        mAdapter.reloadBanner(config);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loadFailed " + AdError.ErrorCode.REQUEST_ERROR.ordinal(), mListener.last());
    }

    /**
     * Idling the main looper delivers the result the ad view posted, so callers can assert on it
     * straight away.
     */
    private void load(String config, String size, int height) throws Exception {
        mAdapter.initBanners(mActivity, "", "user", new JSONObject(config), mListener);
        mAdapter.loadBanner(banner(size, height), new JSONObject(config), mListener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String loadSize(String size, int height) throws Exception {
        load(TEST_CONFIG, size, height);
        return mListener.last();
    }

    private IronSourceBannerLayout banner(String size, int height) {
        return new IronSourceBannerLayout(mActivity, new ISBannerSize(size, height));
    }

    /**
     * Records each callback as one string in call order, so a test can check the whole sequence at
     * once. It also keeps the latest view, layout params and load error.
     */
    private static class RecordingListener implements BannerSmashListener {
        final List<String> mEvents = new ArrayList<>();
        View mView;
        FrameLayout.LayoutParams mParams;
        IronSourceError mError;

        String last() {
            return mEvents.get(mEvents.size() - 1);
        }

        @Override
        public void onBannerInitSuccess() {
            mEvents.add("initSuccess");
        }

        @Override
        public void onBannerInitFailed(IronSourceError error) {
            mEvents.add("initFailed " + error.getErrorCode());
        }

        @Override
        public void onBannerAdLoaded(View adView, FrameLayout.LayoutParams layoutParams) {
            mView = adView;
            mParams = layoutParams;
            mEvents.add("loaded " + layoutParams.width + "x" + layoutParams.height);
        }

        @Override
        public void onBannerAdLoadFailed(IronSourceError error) {
            mError = error;
            mEvents.add("loadFailed " + error.getErrorCode());
        }

        @Override
        public void onBannerAdClicked() {
            mEvents.add("clicked");
        }
    }
}

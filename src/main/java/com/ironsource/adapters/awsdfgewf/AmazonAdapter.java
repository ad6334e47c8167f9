/*
 * Adapts the awsdfgewf ad SDK to the mediation layer's AbstractAdapter, and supports banners only.
 * initBanners must run first: it reads the app key and test flag from config and registers the SDK
 * at most once per adapter instance. loadBanner builds an AdLayout for the requested size, stores
 * it under the config's ec value and maps it to the caller's BannerSmashListener. reloadBanner and
 * destroyBanner find that banner again by ec. One shared AmazonAdBannerListener receives every
 * AdLayout's callbacks and routes each one to the smash listener mapped to that AdLayout, while
 * the interstitial and rewarded video methods only log.
 */
package com.ironsource.adapters.awsdfgewf;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.awsdfgewf.device.ads.Ad;
import com.awsdfgewf.device.ads.AdError;
import com.awsdfgewf.device.ads.AdLayout;
import com.awsdfgewf.device.ads.AdListener;
import com.awsdfgewf.device.ads.AdProperties;
import com.awsdfgewf.device.ads.AdRegistration;
import com.awsdfgewf.device.ads.AdSize;
import com.awsdfgewf.device.ads.AdTargetingOptions;
import com.ironsource.mediationsdk.AbstractAdapter;
import com.ironsource.mediationsdk.AdapterUtils;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IntegrationData;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener;
import com.ironsource.mediationsdk.utils.ErrorBuilder;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AmazonAdapter extends AbstractAdapter {

    private static final String GitHash = "14d9a72ae";
    private static final String VERSION = "4.3.0";

    public static final int WIDTH_SIZE_FOR_TABLET = 1024;

    // const
    private final String APP_KEY = "appKey";
    private final String TEST_MODE = "testMode";
    private final String EC_ID = "ec";

    /**
     * Set by initSdk and never cleared, so later initBanners calls skip registration even if they
     * pass a different app key or test flag.
     */
    private boolean mDidInitSdk = false;

    /**
     * Holds one banner per ec value, and reloadBanner and destroyBanner look banners up here.
     */
    private ConcurrentHashMap<String, AdLayout> mEcToBannerAd;
    /**
     * Routes callbacks back to their listener. A callback whose AdLayout has no entry here,
     * because it was destroyed or replaced, is dropped.
     */
    private ConcurrentHashMap<AdLayout, BannerSmashListener> mBannerAdToSmashListener;
    /**
     * One instance is shared by all AdLayouts, and it tells them apart by the Ad passed to each
     * callback.
     */
    private AmazonAdBannerListener mBannerListener;

    /**
     * Private, so instances come only from startAdapter.
     */
    private AmazonAdapter(String providerName){
        super(providerName);
        mEcToBannerAd = new ConcurrentHashMap<>();
        mBannerAdToSmashListener = new ConcurrentHashMap<>();
        mBannerListener = new AmazonAdBannerListener();
    }

    public static IntegrationData getIntegrationData(Activity activity) {
        IntegrationData integrationData = new IntegrationData("Amazon", VERSION);

        integrationData.activities = new String[]{"com.awsdfgewf.device.ads.AdActivity"};
        return integrationData;
    }

    public static AmazonAdapter startAdapter(String providerName) {
        return new AmazonAdapter(providerName);
    }
    /**
     * Reports the SDK's own version from AdRegistration, not the adapter VERSION returned by
     * getVersion.
     */
    @Override
    public String getCoreSDKVersion() {
        return getAdapterSDKVersion();
    }
    public static String getAdapterSDKVersion() {
        return AdRegistration.getVersion();
    }
    @Override
    synchronized public void initBanners(Activity activity, String appKey, String userId, JSONObject config, BannerSmashListener listener){
        // optString returns "" and optBoolean returns false when a key is absent. A missing app
        // key is therefore caught by the empty check below, and a missing test flag means test
        // mode is off.
        final String configAppKey = config.optString(APP_KEY);
        final boolean testMode = config.optBoolean(TEST_MODE);

        if (TextUtils.isEmpty(configAppKey)) {
            IronSourceError error = ErrorBuilder.buildInitFailedError(getProviderName() + " initBanners missing " + APP_KEY, "Banner");
            listener.onBannerInitFailed(error);
            return;
        }
        // Success is reported even when an earlier call already registered the SDK, since initSdk
        // then does nothing.
        initSdk(listener, configAppKey, testMode, activity.getApplicationContext());
        listener.onBannerInitSuccess();
    }
    @Override
    synchronized public void loadBanner(IronSourceBannerLayout banner, JSONObject config, BannerSmashListener listener) {
        // A null size fails the load before any view is created. This happens for an unlisted
        // description or a CUSTOM height outside 40 to 60.
        AdSize adSize = convertToAmazonAdSize(banner.getActivity(), banner.getSize());
        if(adSize == null){
            listener.onBannerAdLoadFailed(ErrorBuilder.unsupportedBannerSize(getProviderName()));
            return;
        }
        AdLayout adAdView = new AdLayout(banner.getContext(), adSize);
        adAdView.setListener(mBannerListener);
        // The SDK size is in dp but the layout params need pixels, so both sides are converted
        // with the activity's display. The view is then centered in its container.
        int widthInPixels = AdapterUtils.dpToPixels(banner.getActivity(), adSize.getWidth());
        int heightInPixels = AdapterUtils.dpToPixels(banner.getActivity(), adSize.getHeight());
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(widthInPixels, heightInPixels);
        params.gravity = Gravity.CENTER;
        adAdView.setLayoutParams(params);

        // A missing ec yields "", which is used as an ordinary map key.
        String ec = config.optString(EC_ID);

        // Banners are keyed by ec, and an empty ec is a valid key. A second load with the same ec
        // replaces the stored banner, and the older AdLayout is destroyed and leaves the listener map.
        AdLayout oldAdView = mEcToBannerAd.put(ec, adAdView);
        if (oldAdView != null) {
            oldAdView.destroy();
            mBannerAdToSmashListener.remove(oldAdView);
        }
        mBannerAdToSmashListener.put(adAdView, listener);

        String message = getProviderName() + " loadBanner with size " + adSize + " and " + ((TextUtils.isEmpty(ec)) ? "no ec" : ec + " ec");
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.ADAPTER_API, message, 1);

        // The result arrives later through mBannerListener, not as a return value.
        loadBannerWithTargetingOptions(adAdView, ec);
    }
    @Override
    synchronized public void reloadBanner(JSONObject config) {
        String ec = config.optString(EC_ID);
        // An unknown ec is ignored without any listener callback.
        if (!mEcToBannerAd.containsKey(ec)){
            return;
        }
        // log
        String message = getProviderName() + " reloadBanner with " + ((TextUtils.isEmpty(ec)) ? "no ec" : ec + " ec");
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.ADAPTER_API, message, 1);

        // Reuses the same AdLayout, so the listener mapping made in loadBanner still routes this
        // result.
        loadBannerWithTargetingOptions(mEcToBannerAd.get(ec), ec);
    }
    @Override
    synchronized public void destroyBanner(JSONObject config) {
        String ec = config.optString(EC_ID);
        if (!mEcToBannerAd.containsKey(ec)){
            return;
        }
        // log
        String message = getProviderName() + " destroyBanner with  " + ((TextUtils.isEmpty(ec)) ? "no ec" : ec + " ec");
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.ADAPTER_API, message, 1);

        AdLayout adAdView = mEcToBannerAd.get(ec);
        // The view is destroyed, and then both map entries are removed. After that, any late
        // callback from this AdLayout finds no listener and is dropped.
        adAdView.destroy();
        mEcToBannerAd.remove(ec);
        if (mBannerAdToSmashListener.containsKey(adAdView)){
            mBannerAdToSmashListener.remove(adAdView);
        }
    }


    private synchronized void loadBannerWithTargetingOptions(AdLayout adLayout, String ec){
        AdTargetingOptions adTargetingOptions = new AdTargetingOptions();
        // The ec is sent as a targeting option only when it is non-empty. A banner stored under
        // the empty key loads without it.
        if (!TextUtils.isEmpty(ec)){
            adTargetingOptions.setAdvancedOption(EC_ID, ec);
        }
        adLayout.loadAd(adTargetingOptions);
    }

    private class AmazonAdBannerListener implements AdListener {

        /**
         * Forwards a load only if the Ad is an AdLayout that is still mapped to a listener and
         * carries FrameLayout params. loadBanner always sets such params; in every other case the
         * callback is dropped silently.
         */
        @Override
        public void onAdLoaded(Ad ad, AdProperties adProperties) {
            if (ad instanceof AdLayout) {
                BannerSmashListener bannerSmashListener = null;
                AdLayout adView = (AdLayout)ad;

                if (mBannerAdToSmashListener.containsKey(ad)){
                    bannerSmashListener = mBannerAdToSmashListener.get(ad);
                }
                if (adView.getLayoutParams() instanceof FrameLayout.LayoutParams && bannerSmashListener != null){
                    IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.ADAPTER_CALLBACK, getProviderName() + " onAdLoaded", 2);
                    bannerSmashListener.onBannerAdLoaded(adView, (FrameLayout.LayoutParams)adView.getLayoutParams());
                }
            }
        }

        /**
         * Reports a failure only for an ad that is still mapped to a listener, and ignores
         * callbacks from any other ad.
         */
        @Override
        public void onAdFailedToLoad(Ad ad, AdError adError) {
            BannerSmashListener bannerSmashListener = null;
            if (mBannerAdToSmashListener.containsKey(ad)){
                IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.ADAPTER_CALLBACK, getProviderName() +
                        " onAdFailedToLoad " + adError.getCode() + ":" + adError.getMessage(), 2);

                IronSourceError err;
                if (adError != null && adError.getCode() != null){
                    // NO_FILL becomes code 606, and any other SDK error code is passed on as its
                    // enum ordinal with "CODE:message" as the text. A null error or null code
                    // yields a generic load-failed error instead.
                    int code = adError.getCode() == AdError.ErrorCode.NO_FILL ? 606 : adError.getCode().ordinal();
                    bannerSmashListener = mBannerAdToSmashListener.get(ad);
                    err = new IronSourceError(code, adError.getCode() + ":" + adError.getMessage());
                }else {
                    bannerSmashListener = mBannerAdToSmashListener.get(ad);
                    err = ErrorBuilder.buildLoadFailedError("onAdFailedToLoad general error");
                }

                bannerSmashListener.onBannerAdLoadFailed(err);
            }
        }

        /**
         * Expansion is the only user interaction that this listener forwards, and it is reported
         * as a banner click.
         */
        @Override
        public void onAdExpanded(Ad ad) {
            IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.ADAPTER_CALLBACK, getProviderName() + " onAdExpanded", 2);
            if (mBannerAdToSmashListener.containsKey(ad)){
                BannerSmashListener smashListener = mBannerAdToSmashListener.get(ad);
                smashListener.onBannerAdClicked();
            }
        }

        /**
         * Collapse and dismissal are only logged, and nothing is forwarded.
         */
        @Override
        public void onAdCollapsed(Ad ad) {
            IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.ADAPTER_CALLBACK, getProviderName() + " onAdCollapsed", 2);
        }

        @Override
        public void onAdDismissed(Ad ad) {
            IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.ADAPTER_CALLBACK, getProviderName() + " onAdDismissed", 2);
        }
    }

    /**
     * Runs registration at most once by setting the flag first. SDK logging then follows the
     * adapter debug setting, and the app key is set before registerApp is called with the
     * application context.
     */
    private synchronized void initSdk(BannerSmashListener listener, final String appKey, final boolean testMode, final Context context){
        if (!mDidInitSdk){
            mDidInitSdk = true;
            AdRegistration.enableLogging(this.isAdaptersDebugEnabled());
            // Testing is only ever switched on here. When testMode is false, no enableTesting call
            // is made.
            if (testMode) {
                AdRegistration.enableTesting(true);
                IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.ADAPTER_API, getProviderName() + " testing enabled", 1);
            }
            AdRegistration.setAppKey(appKey);
            AdRegistration.registerApp(context);

            IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.ADAPTER_API, getProviderName() + " initSdk with " + appKey, 1);

        }
    }

    /**
     * Maps the mediation size description to one of four fixed SDK sizes, and BANNER and LARGE
     * follow the same rule. Only the width test picks between the wide and narrow 50-high banner.
     */
    private synchronized AdSize convertToAmazonAdSize(Activity activity, ISBannerSize size) {
        switch (size.getDescription()){
            case "BANNER":
                return isLargerThanWidthInDp(activity, WIDTH_SIZE_FOR_TABLET) ? AdSize.SIZE_1024x50 : AdSize.SIZE_320x50;
            case "LARGE":
                return isLargerThanWidthInDp(activity, WIDTH_SIZE_FOR_TABLET) ? AdSize.SIZE_1024x50 : AdSize.SIZE_320x50;
            case "RECTANGLE":
                return AdSize.SIZE_300x250;
            case "SMART":
                // SMART uses AdapterUtils.isLargeScreen rather than the dp width test, and chooses
                // 728x90 on large screens.
                return AdapterUtils.isLargeScreen(activity) ? AdSize.SIZE_728x90 : AdSize.SIZE_320x50;
            case "CUSTOM":
                // Only CUSTOM heights from 40 to 60 inclusive map to a 50-high banner. For
                // example, height 90 falls out of the switch and returns null, as does any
                // unlisted description.
                if (size.getHeight() <= 60 && size.getHeight() >= 40) {
                    return isLargerThanWidthInDp(activity, WIDTH_SIZE_FOR_TABLET) ? AdSize.SIZE_1024x50 : AdSize.SIZE_320x50;
                }
        }
        return null;
    }

    /**
     * detect if the screen width size is larger or equal to input width parameter. Important: input param should be in DP
     */
    public synchronized boolean isLargerThanWidthInDp(Activity act, int adWidthSizeForTablet) {
        final DisplayMetrics metrics = act.getResources().getDisplayMetrics();
        // Dividing pixels by density gives the width in dp as a float, and the comparison is
        // inclusive. For example, 1536 px at density 1.5 is 1024 dp, which returns true and
        // selects 1024x50. 1080 px at density 2.625 is about 411 dp, which returns false and
        // selects 320x50.
        float dpWidth  = metrics.widthPixels / metrics.density;
        return dpWidth >= adWidthSizeForTablet;
    }

    /**
     * APIs that are not implemented for banner
     */
    //Interstitial API calls
    @Override
    public void initInterstitial(Activity activity, String appKey, String userId, JSONObject config, InterstitialSmashListener listener) {
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.INTERNAL, getProviderName() + " initInterstitial unimplemented method", 2);
    }

    @Override
    public void loadInterstitial(JSONObject config, InterstitialSmashListener listener) {
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.INTERNAL, getProviderName() + " loadInterstitial unimplemented method", 2);
    }

    @Override
    public void showInterstitial(JSONObject config, InterstitialSmashListener listener) {
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.INTERNAL, getProviderName() + " showInterstitial unimplemented method", 2);
    }

    @Override
    public boolean isInterstitialReady(JSONObject config) {
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.INTERNAL, getProviderName() + " isInterstitialReady unimplemented method", 2);
        return false;
    }

    //Rewarded Video API calls
    @Override
    public void initRewardedVideo(Activity activity, String appKey, String userId, JSONObject config, RewardedVideoSmashListener listener) {
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.INTERNAL, getProviderName() + " initRewardedVideo unimplemented method", 2);
    }

    @Override
    public void fetchRewardedVideo(JSONObject config) {
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.INTERNAL, getProviderName() + " fetchRewardedVideo unimplemented method", 2);
    }

    @Override
    public void showRewardedVideo(JSONObject config, RewardedVideoSmashListener listener) {
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.INTERNAL, getProviderName() + " showRewardedVideo unimplemented method", 2);
    }

    @Override
    public boolean isRewardedVideoAvailable(JSONObject config) {
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.INTERNAL, getProviderName() + " isRewardedVideoAvailable unimplemented method", 2);
        return false;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }
}

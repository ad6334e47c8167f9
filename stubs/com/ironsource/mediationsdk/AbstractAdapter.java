package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.BannerSmashListener;
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener;

import org.json.JSONObject;

/**
 * Stand-in for the host mediation SDK's adapter base class: the provider name, the host's
 * adapter debug setting, and the calls that the host makes on every adapter.
 */
public abstract class AbstractAdapter {

    private final String mProviderName;

    public AbstractAdapter(String providerName) {
        mProviderName = providerName;
    }

    public String getProviderName() {
        return mProviderName;
    }

    /** The host's adapter debug setting; this stand-in's host never turns it on. */
    public boolean isAdaptersDebugEnabled() {
        return false;
    }

    public abstract String getCoreSDKVersion();

    public abstract String getVersion();

    public abstract void initBanners(Activity activity, String appKey, String userId, JSONObject config, BannerSmashListener listener);

    public abstract void loadBanner(IronSourceBannerLayout banner, JSONObject config, BannerSmashListener listener);

    public abstract void reloadBanner(JSONObject config);

    public abstract void destroyBanner(JSONObject config);

    public abstract void initInterstitial(Activity activity, String appKey, String userId, JSONObject config, InterstitialSmashListener listener);

    public abstract void loadInterstitial(JSONObject config, InterstitialSmashListener listener);

    public abstract void showInterstitial(JSONObject config, InterstitialSmashListener listener);

    public abstract boolean isInterstitialReady(JSONObject config);

    public abstract void initRewardedVideo(Activity activity, String appKey, String userId, JSONObject config, RewardedVideoSmashListener listener);

    public abstract void fetchRewardedVideo(JSONObject config);

    public abstract void showRewardedVideo(JSONObject config, RewardedVideoSmashListener listener);

    public abstract boolean isRewardedVideoAvailable(JSONObject config);
}

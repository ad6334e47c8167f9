package com.awsdfgewf.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ad network SDK's banner view. No ad network is reachable here: a load fails
 * unless an app was registered with a key, serves a test ad when testing is enabled, and else
 * finds no fill. Results arrive later on the main thread, as the SDK's do; a destroyed view
 * reports nothing. A tap on a loaded ad expands it, a second tap collapses it.
 */
public class AdLayout extends View implements Ad {

    private final AdSize mAdSize;
    private AdListener mListener;
    private boolean mLoaded;
    private boolean mExpanded;
    private boolean mDestroyed;

    public AdLayout(Context context, AdSize adSize) {
        super(context);
        mAdSize = adSize;
    }

    public void setListener(AdListener listener) {
        mListener = listener;
    }

    public boolean loadAd(AdTargetingOptions options) {
        if (AdRegistration.sLogging) {
            Log.d("AdLayout", "loadAd " + mAdSize + " with " + options);
        }
        final AdError error;
        if (!AdRegistration.sRegistered || TextUtils.isEmpty(AdRegistration.sAppKey)) {
            error = new AdError(AdError.ErrorCode.REQUEST_ERROR, "no app registered with a key");
        } else if (!AdRegistration.sTesting) {
            error = new AdError(AdError.ErrorCode.NO_FILL, "no ad to show");
        } else {
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDestroyed) {
                return;
            }
            mLoaded = error == null;
            if (mLoaded) {
                mListener.onAdLoaded(this, new AdProperties());
            } else {
                mListener.onAdFailedToLoad(this, error);
            }
        });
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (!mLoaded || mDestroyed) {
            return false;
        }
        mExpanded = !mExpanded;
        if (mExpanded) {
            mListener.onAdExpanded(this);
        } else {
            mListener.onAdCollapsed(this);
        }
        return true;
    }

    public void destroy() {
        mDestroyed = true;
    }
}

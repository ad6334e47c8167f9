package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

/** Stand-in for the host mediation SDK's banner container, made for an activity and a size. */
public class IronSourceBannerLayout extends FrameLayout {

    private final Activity mActivity;
    private final ISBannerSize mSize;

    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        mActivity = activity;
        mSize = size;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public ISBannerSize getSize() {
        return mSize;
    }
}

package com.ironsource.mediationsdk;

/** Stand-in for the host mediation SDK's banner size: a description and a height in dp. */
public class ISBannerSize {

    private final String mDescription;
    private final int mHeight;

    public ISBannerSize(String description, int height) {
        mDescription = description;
        mHeight = height;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getHeight() {
        return mHeight;
    }
}

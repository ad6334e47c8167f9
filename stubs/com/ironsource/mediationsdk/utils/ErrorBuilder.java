package com.ironsource.mediationsdk.utils;

import com.ironsource.mediationsdk.logger.IronSourceError;

/** Stand-in for the host mediation SDK's error factory; each kind of error has a code of its own. */
public class ErrorBuilder {

    public static final int INIT_FAILED = 501;
    public static final int UNSUPPORTED_BANNER_SIZE = 502;
    public static final int LOAD_FAILED = 503;

    public static IronSourceError buildInitFailedError(String message, String adUnit) {
        return new IronSourceError(INIT_FAILED, adUnit + " init failed: " + message);
    }

    public static IronSourceError unsupportedBannerSize(String providerName) {
        return new IronSourceError(UNSUPPORTED_BANNER_SIZE, providerName + " unsupported banner size");
    }

    public static IronSourceError buildLoadFailedError(String message) {
        return new IronSourceError(LOAD_FAILED, "load failed: " + message);
    }
}

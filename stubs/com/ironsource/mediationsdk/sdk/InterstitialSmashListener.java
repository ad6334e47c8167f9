package com.ironsource.mediationsdk.sdk;

/** Stand-in for the host mediation SDK's interstitial listener; the banner adapter only takes it. */
public interface InterstitialSmashListener {
}

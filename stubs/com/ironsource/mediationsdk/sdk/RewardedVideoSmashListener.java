package com.ironsource.mediationsdk.sdk;

/** Stand-in for the host mediation SDK's rewarded video listener; the banner adapter only takes it. */
public interface RewardedVideoSmashListener {
}

package com.awsdfgewf.device.ads;

/** Stand-in for the ad network SDK's ad type, which its listener callbacks name. */
public interface Ad {
}

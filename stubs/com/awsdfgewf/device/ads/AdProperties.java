package com.awsdfgewf.device.ads;

/** Stand-in for the ad network SDK's properties of a loaded ad; the adapter reads none. */
public class AdProperties {
}

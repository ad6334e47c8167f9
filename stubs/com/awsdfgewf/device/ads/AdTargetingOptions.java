package com.awsdfgewf.device.ads;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ad network SDK's targeting options of one ad request. */
public class AdTargetingOptions {

    private final Map<String, String> mAdvancedOptions = new HashMap<>();

    public AdTargetingOptions setAdvancedOption(String key, String value) {
        mAdvancedOptions.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return mAdvancedOptions.toString();
    }
}

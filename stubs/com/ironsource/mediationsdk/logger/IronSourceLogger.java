package com.ironsource.mediationsdk.logger;

/** Stand-in for the host mediation SDK's logger: prints each line with its tag and level. */
public class IronSourceLogger {

    public enum IronSourceTag { ADAPTER_API, ADAPTER_CALLBACK, INTERNAL }

    public void log(IronSourceTag tag, String message, int level) {
        System.out.println(tag + " (" + level + "): " + message);
    }
}

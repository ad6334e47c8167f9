package com.ironsource.mediationsdk.logger;

/** Stand-in for the host mediation SDK's logger manager: hands out its one logger. */
public class IronSourceLoggerManager {

    private static final IronSourceLogger sLogger = new IronSourceLogger();

    public static IronSourceLogger getLogger() {
        return sLogger;
    }
}

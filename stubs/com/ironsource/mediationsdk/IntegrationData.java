package com.ironsource.mediationsdk;

/** Stand-in for the host mediation SDK's integration check data of one adapter. */
public class IntegrationData {

    public final String name;
    public final String version;
    public String[] activities;

    public IntegrationData(String name, String version) {
        this.name = name;
        this.version = version;
    }
}

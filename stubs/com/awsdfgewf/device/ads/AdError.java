package com.awsdfgewf.device.ads;

/** Stand-in for the ad network SDK's load error: a code and a message. */
public class AdError {

    public enum ErrorCode { NO_FILL, REQUEST_ERROR }

    private final ErrorCode mCode;
    private final String mMessage;

    public AdError(ErrorCode code, String message) {
        mCode = code;
        mMessage = message;
    }

    public ErrorCode getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}

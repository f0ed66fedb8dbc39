// Stand-in for Audience Network's AdError: the served 5.8.0 can't run on the JVM (embedded dex).
package com.facebook.ads;

public class AdError {
    /** The error every stand-in load answers with. */
    public static final AdError NO_FILL = new AdError("No fill: no ad to serve");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

/*
 * Stand-in for Google Mobile Ads' AdRequest (no ad service here): a request with no settings.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

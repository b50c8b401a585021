/*
 * Stand-in for AdMob's AdRequest, not the real library: it only carries the request agent the
 * game names. No ad service is reached.
 */
package com.google.android.gms.ads;

public class AdRequest {

    final String requestAgent;

    private AdRequest(String requestAgent) {
        this.requestAgent = requestAgent;
    }

    public static class Builder {

        private String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(requestAgent);
        }
    }
}

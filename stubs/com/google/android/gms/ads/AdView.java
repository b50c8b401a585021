/*
 * Stand-in for the AdMob banner view (com.google.android.gms.ads.AdView), not the real library:
 * the ad service is not rebuilt and no reachable registry serves it. The layouts hold it as a
 * plain empty View; no ad is ever served.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is served, so nothing is loaded. */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}

// Stand-in for the ad network that a platform hands in: no ad is shown, the request is only logged.
package com.quanetro.carscardmatch.stubs;

import com.badlogic.gdx.Gdx;
import com.quanetro.carscardmatch.AdHandler;

public class LogAdHandler implements AdHandler {
    @Override
    public void showInterestial () {
        Gdx.app.log("Ads", "interstitial ad requested (stand-in: no ad network here)");
    }
}

package com.quanetro.carscardmatch;

/**
 * Interstitial ads, handed in by the platform's launcher.
 */
public interface AdHandler {
    /**
     * Implementations must override this name exactly as spelled here.
     */
    void showInterestial ();
}

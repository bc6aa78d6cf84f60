/*
 * Shows the splash layout for 3 seconds, then opens MainActivity, while an interstitial ad loads
 * in the background. The loaded ad goes into the public static interstitialAd, so it outlives this
 * screen. The field is cleared after a failed load and when the ad is shown, and a new ad is
 * requested once a shown ad is dismissed.
 */
package com.lordero.storymaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lordero.storymaker.R;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    /**
     * Null until a load succeeds, and null again after a failed load or once the ad has been
     * shown, so a caller must check for null before showing it.
     */
    public static InterstitialAd interstitialAd;
    /** Runs the hand-over to MainActivity; what it still holds is dropped when the splash goes. */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The load starts before the timer, but its result may arrive after MainActivity has
        // started.
        loadInterstitialAd();

        // After 3000 ms MainActivity starts and the splash is finished, so Back does not return
        // to it.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, MainActivity.class));
                finish();
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        // Drops the pending start if the splash is destroyed first, for example when the user
        // leaves before 3 seconds.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitialAd), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(final InterstitialAd interstitialAd) {
                // The parameter shadows the static field, so the class name is needed to store the
                // ad.
                SplashScreen.interstitialAd = interstitialAd;
                // The callbacks are set on the stored field, so this call must follow the
                // assignment.
                setAdCallbacks();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // No parameter shadows the name here, so it refers to the static field.
                interstitialAd = null;
            }
        });
    }

    public void setAdCallbacks() {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Requests the next ad so that one can be ready for the next show.
                loadInterstitialAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Cleared on show so the same ad is not shown twice; the field stays null until
                // the reload after dismissal succeeds.
                interstitialAd = null;
            }
        });
    }
}

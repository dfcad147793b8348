/*
 * Holds the app-wide ad state. onCreate builds one shared interstitial request, starts the first
 * interstitial load, then publishes itself through getInstance so activities can call showBanner
 * and showInterstitial. The interstitial reloads itself after each close, so the next
 * showInterstitial call usually finds an ad ready. A banner is created on each showBanner call,
 * attached to the caller's container and sized to that activity's screen width.
 */
package com.ut.babynamesbook;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ut.babynamesbook.activity.MaleActivity;

public class MainApplication extends Application
{
    /**
     * Set only at the end of onCreate, so getInstance returns null before that.
     */
    private static MainApplication instance;
    AdRequest adRequest;
    InterstitialAd interstitialAd;
    private AdView bannerAd;

    // Adaptive banner size for the current screen width in dp
    private AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp by truncating, e.g. 1080 px at density 2.75 gives 392.7, so 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth);
    }
    public static MainApplication getInstance(){
        return instance;
    }
    /**
     * Needs bannerAd to exist already, which showBanner ensures. It builds its own request rather
     * than using the shared adRequest field.
     */
    private void loadBanner(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize(activity);
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);

    }
    public MaleActivity maleActivity;
    public void showInterstitial(){
    // Does nothing when no ad has finished loading yet.
    if(interstitialAd.isLoaded())
    {
        interstitialAd.show();
    }
    }
    public void loadInterstitial(){
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Starts loading the next ad as soon as this one closes, reusing the shared
                // adRequest.
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }
    public void showBanner(Activity activity, FrameLayout adContainer, View progressbar) {
        // A repeat count of -1 repeats the fade without end on the loading view.
        YoYo.with(Techniques.FadeOut).duration(700L).repeat(-1).playOn(progressbar);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getResources().getString(R.string.banner));
        adContainer.addView(bannerAd);
        loadBanner(activity);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        interstitialAd = new InterstitialAd(this);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("01762841E690E2921F6F1C9C3D8D6E2B");
        adRequest = adBuilder.build();
        interstitialAd.setAdUnitId(getString(R.string.interstial));
        loadInterstitial();
        instance=this;

    }
}

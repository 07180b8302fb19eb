/*
 * Keeps one process-wide holder for an AdMob banner and a single interstitial ad, bound to
 * whichever activity last called init. init stores the activity and container, adds a hidden
 * banner that becomes visible once it loads, and starts loading an interstitial into
 * mInterstitialAd. Each show method displays that interstitial. Only after the user dismisses it
 * does the method load a new one and run a MainActivity.me action chosen by pos. Both show methods
 * share allowShowQCFull, which blocks further shows for timeAds milliseconds after each show.
 */
package com.bravira.barcelona.activity;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bravira.barcelona.R;
import com.bravira.barcelona.utils.Defi;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobManager {
    /**
     * Created lazily by getInstance. The single instance outlives any activity, so its fields
     * refer to the last activity and container passed to init.
     */
    private static AdmobManager adManager;

    private AdView adView;
    private AdRequest adRequestAdview;
    /**
     * Null until a load succeeds. It is set back to null when the ad is dismissed, fails to show
     * or fails to load, and the show methods do nothing while it is null.
     */
    public InterstitialAd mInterstitialAd;
    public ViewGroup rootadView;
    public Activity viewParent;
    /**
     * Shared gate for both show methods: cleared right after a show and set true again timeAds
     * milliseconds later.
     */
    public boolean allowShowQCFull  = true;
    /**
     * Delay in milliseconds before allowShowQCFull is restored. With 1000, a second show request
     * 500 ms after the first is ignored, while one at 1000 ms or later can show again if an ad is
     * loaded.
     */
    private int timeAds=1000;
    public static AdmobManager getInstance() {
        if (adManager == null) {
            adManager = new AdmobManager();
        }
        return adManager;
    }

    /**
     * Must run before any load or show call, since both loads read viewParent and the banner is
     * added to rootadView. Each call replaces the stored activity and container, adds another
     * banner and starts a new interstitial load.
     */
    public void init(Activity parent, ViewGroup adViewGr) {
        viewParent=parent;
        rootadView = adViewGr;
        loadQuangCaoBanner();
        loadQuangCaoFull();
    }
    /**
     * A fresh default request is built for every load.
     */
    public AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    // load quang cao

    public void loadQuangCaoBanner() {
        // A new banner is created on each call with the stored activity as context. It stays GONE
        // until its listener reports a load, so an empty slot takes no space.
        adView = new AdView(viewParent);
        adView.setAdUnitId(Defi.qc_banner);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setVisibility(View.GONE);
        rootadView.setBackgroundResource(R.color.transparent);
        if (rootadView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rootadView.addView(adView, params);
        }
        // Only a successful load makes the banner visible; on a failed load it stays hidden.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                rootadView.setBackgroundResource(R.color.transparent);

            }
        };
        adRequestAdview = getAdRequest();
        adView.setAdListener(adListener);
        adView.loadAd(adRequestAdview);
    }
    public void  loadQuangCaoFull() {
        AdRequest adRequest = getAdRequest();
        // Loading is asynchronous and mInterstitialAd is filled only inside this callback, so a
        // show call made before it fires finds null and does nothing.
        InterstitialAd.load(viewParent,Defi.qc_full, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });
    }
    /**
     * Shows the loaded interstitial only when allowShowQCFull is true and an ad is loaded;
     * otherwise it returns and the pos action does not run either. After the ad is dismissed, pos
     * 1 runs changeDetailBreaking and pos 2 runs changeDetailTopNews on MainActivity.me; any other
     * value only reloads the ad.
     */
    public void showQuangCaoFull(int pos) {
        if (allowShowQCFull) {
            if (mInterstitialAd != null) {
                // The callback is attached before show so that dismissal and failure events are
                // caught.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Ad dismissed fullscreen content.");
                        // The used ad is dropped and a new load starts at once, so a later show
                        // can find an ad.
                        mInterstitialAd = null;
                        loadQuangCaoFull();
                        // A Handler built with no argument uses the current thread's looper. The 0
                        // ms post runs the pos action after this callback has returned.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switch (pos) {
                                    case 1:

                                        MainActivity.me.changeDetailBreaking();
                                        break;
                                    case 2:

                                        MainActivity.me.changeDetailTopNews();


                                        break;

                                }

                            }
                        }, 0);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.e(TAG, "Ad failed to show fullscreen content.");
                        // On a failed show the ad is dropped; neither a reload nor the pos action
                        // follows.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        Log.d(TAG, "Ad recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "Ad showed fullscreen content.");
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });
                mInterstitialAd.show(viewParent);
                // Set right after show so that further requests within timeAds ms are ignored; the
                // posted Runnable sets it true again.
                allowShowQCFull = false;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        allowShowQCFull = true;
                    }
                }, timeAds);
            }
        }
    }
    /**
     * Same flow as showQuangCaoFull, but pos selects MainActivity.me's changeBreakingNews (1),
     * changeTopNews (2), changeLiveScore (3), changeStanding (4) or changeMore (5). Any other pos
     * only reloads the ad.
     */
    public void showQuangCaoFull_Fragment(int pos) {
        if (allowShowQCFull) {
            if (mInterstitialAd != null) {
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Ad dismissed fullscreen content.");
                        mInterstitialAd = null;
                        loadQuangCaoFull();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switch (pos) {
                                    case 1:
                                        MainActivity.me.changeBreakingNews();
                                        break;
                                    case 2:

                                        MainActivity.me.changeTopNews();


                                        break;
                                    case 3:

                                        MainActivity.me.changeLiveScore();


                                        break;
                                    case 4:

                                        MainActivity.me.changeStanding();


                                        break;

                                    case 5:

                                        MainActivity.me.changeMore();


                                        break;

                                }

                            }
                        }, 0);

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.e(TAG, "Ad failed to show fullscreen content.");
                        // As in showQuangCaoFull, a failed show drops the ad without reloading it
                        // or running the pos action.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        Log.d(TAG, "Ad recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "Ad showed fullscreen content.");
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });
                mInterstitialAd.show(viewParent);
                // Shares allowShowQCFull with showQuangCaoFull, so a show from either method
                // blocks both for timeAds ms.
                allowShowQCFull = false;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        allowShowQCFull = true;
                    }
                }, timeAds);
            }
        }
    }
}

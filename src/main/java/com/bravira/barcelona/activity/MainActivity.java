/*
 * Runs the app's main screen, where a bottom RadioGroup of five tabs swaps fragments into one
 * content container and an ad container is handed to AdmobManager. onCreate sets up the tab
 * listener and a one-time height fix for the tab bar, opens the breaking-news fragment, starts
 * ads, then may show a privacy dialog. On a tab change the code either passes a tab number from 1
 * to 5 to AdmobManager.showQuangCaoFull_Fragment or opens the fragment itself, depending on two
 * AdmobManager fields. A static field exposes the most recently created instance through
 * getInstance.
 */
package com.bravira.barcelona.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bravira.barcelona.R;
import com.bravira.barcelona.dialog.PrivateDialog;
import com.bravira.barcelona.fragment.BreakingNewsFragment;
import com.bravira.barcelona.fragment.LiveScoreFragment;
import com.bravira.barcelona.fragment.SettingFragment;
import com.bravira.barcelona.fragment.StandingsFragment;
import com.bravira.barcelona.fragment.TopNewsFragment;
import com.bravira.barcelona.fragment.TopScorerFragment;
import com.bravira.barcelona.utils.PreferenceUtil;

public class MainActivity extends BaseActivity {
    private RadioGroup groupCategory;
    /**
     * Set once the tab bar height has been fixed, so the global layout listener does not resize it
     * again.
     */
    private boolean configLayoutCategory = false;
    /**
     * Most recently created instance, assigned in onCreate and returned by getInstance.
     */
    public static MainActivity me;

    /**
     * Value read from preference key2 in setupPer; 0 means the privacy dialog has not been shown
     * yet.
     */
    private int privacyShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_layout);
        me = this;
        // The listener is attached before the first fragment opens, but changeBreakingNews is
        // called directly, so the startup tab never takes the ad branch of the listener.
        initLayoutConfig();
        changeBreakingNews();
        setupAds();
        // setupPer runs last, after the first fragment has been requested and ads have started.
        setupPer();
    }

    public void setupAds() {
        // Passes the ad container view; onResume calls this again whenever that container has no
        // child views.
        AdmobManager.getInstance().init(this, findViewById(R.id.rootadView));
    }

    public static MainActivity getInstance() {
        return me;
    }

    private void initLayoutConfig() {
        groupCategory = findViewById(R.id.rgbottom);
        groupCategory.setOnCheckedChangeListener(onCheckedChangeCategory);
        ViewTreeObserver vto = groupCategory.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener stays registered and fires on every layout pass, including the pass
                // caused by setLayoutParams below, so this flag limits the resize to once.
                if (configLayoutCategory) return;
                int width = groupCategory.getWidth();
                // Before the first measure the width is 0, and returning without setting the flag
                // lets a later pass try again.
                if (width <= 0) return;
                configLayoutCategory = true;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) groupCategory.getLayoutParams();
                // Five tabs, each kept at a 242:139 width-to-height ratio
                int desiredHeight = (int) Math.ceil(((float) width) / 5 * 139 / 242);
                // Example: a width of 1080 gives 1080 / 5 = 216, then 216 * 139 / 242 = 124.07,
                // which is rounded up to 125 px.
                lp.height = desiredHeight;
                groupCategory.setLayoutParams(lp);
            }
        });

    }

    /**
     * The five tab ids map to the numbers 1 to 5: breaking news, top news, live score, standing
     * and more. When allowShowQCFull is true and mInterstitialAd is non-null, the number goes to
     * showQuangCaoFull_Fragment and no fragment is opened here. Otherwise the matching change
     * method opens its fragment at once. Any other id does nothing.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeCategory = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rb_breakingnews) {
                if (AdmobManager.getInstance().allowShowQCFull) {
                    if (AdmobManager.getInstance().mInterstitialAd != null) {
                        AdmobManager.getInstance().showQuangCaoFull_Fragment(1);
                    } else {
                        changeBreakingNews();
                    }
                } else {
                    changeBreakingNews();
                }

            } else if (checkedId == R.id.rb_topnews) {
                if (AdmobManager.getInstance().allowShowQCFull) {
                    if (AdmobManager.getInstance().mInterstitialAd != null) {
                        AdmobManager.getInstance().showQuangCaoFull_Fragment(2);
                    } else changeTopNews();
                } else {
                    changeTopNews();
                }

            } else if (checkedId == R.id.rb_livescore) {
                if (AdmobManager.getInstance().allowShowQCFull) {
                    if (AdmobManager.getInstance().mInterstitialAd != null) {
                        AdmobManager.getInstance().showQuangCaoFull_Fragment(3);
                    } else changeLiveScore();
                } else {
                    changeLiveScore();
                }
            } else if (checkedId == R.id.rb_standing) {
                if (AdmobManager.getInstance().allowShowQCFull) {
                    if (AdmobManager.getInstance().mInterstitialAd != null) {
                        AdmobManager.getInstance().showQuangCaoFull_Fragment(4);
                    } else changeStanding();
                } else {
                    changeStanding();
                }
            } else if (checkedId == R.id.rb_more) {
                if (AdmobManager.getInstance().allowShowQCFull) {
                    if (AdmobManager.getInstance().mInterstitialAd != null) {
                        AdmobManager.getInstance().showQuangCaoFull_Fragment(5);
                    } else changeMore();
                } else {
                    changeMore();
                }
            }
        }
    };


    public void changeBreakingNews() {
        openFragment(R.id.activity_home_layout_content, BreakingNewsFragment.class, null, true);
    }

    public void changeTopNews() {
        openFragment(R.id.activity_home_layout_content, TopNewsFragment.class, null, true);
    }

    public void changeLiveScore() {
        openFragment(R.id.activity_home_layout_content, LiveScoreFragment.class, null, true);
    }

    public void changeStanding() {
        openFragment(R.id.activity_home_layout_content, StandingsFragment.class, null, true);
    }

    /**
     * The tab listener never calls this, so the top scorer fragment opens only through direct
     * callers.
     */
    public void changeTopScorer() {
        openFragment(R.id.activity_home_layout_content, TopScorerFragment.class, null, true);
    }

    /**
     * The more tab opens SettingFragment.
     */
    public void changeMore() {
        openFragment(R.id.activity_home_layout_content, SettingFragment.class, null, true);
    }

    public void changeDetailBreaking() {
        Intent intent = new Intent(this, DetailBreakingActivity.class);
        startActivity(intent);
        // Called right after startActivity so the slide animations apply to this transition; the
        // main screen is not finished and stays underneath.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void changeDetailTopNews() {
        Intent intent = new Intent(this, DetailTopNewsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewGroup adsLayout = findViewById(R.id.rootadView);
        // Ads are set up again only when the container is empty; this check also runs on the first
        // resume, right after onCreate.
        if (adsLayout.getChildCount() <= 0) {
            setupAds();
        }
    }

    // Shows the privacy dialog only the first time
    private void setupPer() {
        // With no stored value the default 0 applies, and the dialog is shown.
        privacyShown = PreferenceUtil.getPreference(this, "key2", 0);
        if (privacyShown == 0) {
            PrivateDialog p = new PrivateDialog(me);
            // The title feature is requested before show, because window features must be
            // requested before the dialog's content is added.
            p.requestWindowFeature(Window.FEATURE_NO_TITLE);
            p.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams lp = p.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            p.show();
            // The value 1 is stored right after show, whether or not the user later dismisses the
            // dialog, so the dialog is not shown again while it stays 1.
            PreferenceUtil.setPreference(getApplicationContext(), "key2", 1);
        }
    }

}

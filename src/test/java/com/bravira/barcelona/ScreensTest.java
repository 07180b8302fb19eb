/*
 * Robolectric tests of navigation and the other screens: the bottom tabs and the interstitial
 * shown before a tab opens, the privacy dialog on first launch, the live score, standings and top
 * scorer tables with their row colors, the More screen's intents, back handling and the failure
 * paths. Tables are read by building row views straight from the adapter, so rows off screen count
 * too. Faults are chosen with the standin.fault system property and cleared in finally. The
 * one-second clock steps move past the window after an interstitial in which tabs open at once.
 */
package com.bravira.barcelona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravira.barcelona.activity.AdmobManager;
import com.bravira.barcelona.activity.MainActivity;
import com.bravira.barcelona.dialog.CheckInternet;
import com.bravira.barcelona.dialog.PrivateDialog;
import com.bravira.barcelona.fragment.BreakingNewsFragment;
import com.bravira.barcelona.fragment.LiveScoreFragment;
import com.bravira.barcelona.fragment.SettingFragment;
import com.bravira.barcelona.fragment.StandingsFragment;
import com.bravira.barcelona.fragment.TopScorerFragment;
import com.bravira.barcelona.utils.FragmentUtils;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** The texts of the row's views, in id order. */
    static List<String> row(ListView list, int position, int... ids) {
        // Builds a fresh view for the position with no recycled view; each id must name a TextView
        // in it, or the cast fails.
        View row = list.getAdapter().getView(position, null, list);
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    static int rowColor(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list).findViewById(R.id.lnvitri);
        // The color comes from the lnvitri cell, not the whole row. 0 means no background, and a
        // background that is not a ColorDrawable fails the cast.
        return row.getBackground() == null ? 0 : ((ColorDrawable) row.getBackground()).getColor();
    }

    static Fragment open(MainActivity main, int tab, Class<? extends Fragment> screen) throws InterruptedException {
        // The tap may show an interstitial before the screen changes, so the wait lasts until the
        // shown fragment has the wanted class; that fragment is returned.
        main.findViewById(tab).performClick();
        return App.waitFor(() -> screen.isInstance(FragmentUtils.getCurrentFragment(main)) ? FragmentUtils.getCurrentFragment(main) : null);
    }

    /** Taps the screen's reload and waits for the list to get its new rows. */
    static void reload(MainActivity main, ListView list) throws InterruptedException {
        // A reload counts as done when the list gets a new adapter. The button is looked up in the
        // list's parent because each screen has its own imgMainApp.
        Adapter before = list.getAdapter();
        ((View) list.getParent()).findViewById(R.id.imgMainApp).performClick();
        App.waitFor(() -> list.getAdapter() != before ? list : null);
    }

    static List<Dialog> privacyDialogs() {
        List<Dialog> shown = new ArrayList<>();
        // getShownDialogs keeps every dialog shown during the test, dismissed ones too, so this
        // counts showings rather than dialogs on screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PrivateDialog) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    @Test
    public void tabsSwitchScreensAfterTheInterstitialKeepingOneOfEach() throws Exception {
        MainActivity main = App.start();
        App.shownList(main, R.id.lvbreaking);
        Fragment breaking = FragmentUtils.getCurrentFragment(main);
        RadioGroup bar = main.findViewById(R.id.rgbottom);
        // The height must be a fifth of the width times 139/242, rounded up: a width of 1080 gives
        // 216 * 139 / 242 = 124.07, so 125.
        assertEquals((int) Math.ceil(bar.getWidth() / 5f * 139 / 242), bar.getHeight());
        ViewGroup ads = main.findViewById(R.id.rootadView);
        // The banner is the first child of rootadView and must be on screen.
        assertTrue(ads.getChildAt(0) instanceof AdView && ads.getChildAt(0).isShown());

        assertNotNull(AdmobManager.getInstance().mInterstitialAd);
        main.findViewById(R.id.rb_livescore).performClick();
        // The interstitial shows first; the screen opens once it closes.
        assertSame(breaking, FragmentUtils.getCurrentFragment(main));
        // The flag is already false while the interstitial is up and the old screen is still
        // shown.
        assertFalse(AdmobManager.getInstance().allowShowQCFull);
        App.waitFor(() -> FragmentUtils.getCurrentFragment(main) instanceof LiveScoreFragment ? main : null);
        // The first screen is hidden, not removed.
        assertTrue(breaking.isHidden());

        // Within a second of an interstitial, a tab opens at once.
        main.findViewById(R.id.rb_standing).performClick();
        // One idle is enough because no interstitial comes between the tap and the switch here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FragmentUtils.getCurrentFragment(main) instanceof StandingsFragment);

        // The clock moves a full second on, out of that window, so this tab is waited for as the
        // first was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.rb_breakingnews).performClick();
        // The very fragment shown first comes back, not a new one.
        App.waitFor(() -> FragmentUtils.getCurrentFragment(main) == breaking ? main : null);
        // Three tabs visited give three fragments: each screen is created once and is then only
        // shown or hidden.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void privacyPolicyShowsOnTheFirstLaunchOnly() throws Exception {
        App.start();
        // The first launch shows the privacy dialog, with its policy loaded into wvPrivate as
        // data.
        Dialog privacy = privacyDialogs().get(0);
        assertTrue(privacy.isShowing());
        WebView policy = privacy.findViewById(R.id.wvPrivate);
        assertTrue(shadowOf(policy).getLastLoadDataWithBaseURL().data.contains("Privacy Policy"));
        privacy.findViewById(R.id.tvok).performClick();
        assertFalse(privacy.isShowing());

        // A second MainActivity in the same test keeps the app's stored state, and the count of
        // privacy dialogs ever shown stays at 1.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, privacyDialogs().size());
    }

    @Test
    public void liveScoreListsTheTeamsMatchesInStripes() throws Exception {
        MainActivity main = App.start();
        open(main, R.id.rb_livescore, LiveScoreFragment.class);
        ListView list = App.shownList(main, R.id.lvdanhsach);
        int[] cells = {R.id.tvday, R.id.tvfulldate, R.id.tvcup, R.id.tvhome, R.id.tvscore, R.id.tvaway};
        // 5 rows with no heading or footer rows, so getCount is the match count.
        assertEquals(5, list.getCount());
        // A played match at 0 has its score in tvscore; an upcoming one at 3 has a kick-off time
        // in that cell instead.
        assertEquals(List.of("Sat", "05/12/26", "La Liga", "Barcelona", "3 - 1", "Real Betis"), row(list, 0, cells));
        assertEquals(List.of("Thu", "17/12/26", "Copa del Rey", "Cultural Leonesa", "21:00", "Barcelona"), row(list, 3, cells));
        // Rows 0 and 1 take the two stripe colors, vitrichan then vitrile.
        assertEquals(main.getColor(R.color.vitrichan), rowColor(list, 0));
        assertEquals(main.getColor(R.color.vitrile), rowColor(list, 1));
        // Reload leaves 5 rows, not 10: the new rows replace the old.
        reload(main, list);
        assertEquals(5, list.getCount());
    }

    @Test
    public void standingsListTheTableWithItsZonesAndTopScorersOpenFromThere() throws Exception {
        MainActivity main = App.start();
        Fragment standings = open(main, R.id.rb_standing, StandingsFragment.class);
        ListView table = App.shownList(main, R.id.lvdanhsach);
        int[] cells = {R.id.tvvitri, R.id.tvtendoi, R.id.tvsotran, R.id.tvdiem, R.id.tvgd};
        // 20 rows, with the signed goal difference shown as given.
        assertEquals(20, table.getCount());
        assertEquals(List.of("1", "Real Madrid", "2", "6", "+4"), row(table, 0, cells));
        assertEquals(List.of("2", "Barcelona", "2", "6", "+3"), row(table, 1, cells));
        assertEquals(List.of("20", "Getafe", "2", "0", "-4"), row(table, 19, cells));
        // Only row 1's team name is drawn in bg_blue; row 0's is not.
        TextView barcelona = table.getAdapter().getView(1, null, table).findViewById(R.id.tvtendoi);
        assertEquals(main.getColor(R.color.bg_blue), barcelona.getCurrentTextColor());
        TextView madrid = table.getAdapter().getView(0, null, table).findViewById(R.id.tvtendoi);
        assertNotEquals(main.getColor(R.color.bg_blue), madrid.getCurrentTextColor());
        // Zone colors by position: 0 to 2 top3, 3 top4, 4 top6; then no background at 5 and 16,
        // the ends of the middle band, and xuonghang for 17 to 19.
        int[] zones = {R.color.top3, R.color.top3, R.color.top3, R.color.top4, R.color.top6};
        for (int i = 0; i < zones.length; i++) {
            assertEquals(main.getColor(zones[i]), rowColor(table, i));
        }
        assertEquals(0, rowColor(table, 5));
        assertEquals(0, rowColor(table, 16));
        for (int i = 17; i < 20; i++) {
            assertEquals(main.getColor(R.color.xuonghang), rowColor(table, i));
        }
        reload(main, table);

        // lnnext on the standings screen opens the top scorers in its place.
        standings.getView().findViewById(R.id.lnnext).performClick();
        App.waitFor(() -> FragmentUtils.getCurrentFragment(main) instanceof TopScorerFragment ? main : null);
        ListView scorers = App.shownList(main, R.id.lvdanhsach);
        int[] scorer = {R.id.tvvitri, R.id.tvcauthu, R.id.tvdoibong, R.id.tvbanthang};
        // Tied scorers share a position: two at 1, and the next is 3, not 2.
        assertEquals(List.of("1", "Ollie Marsh", "Aston Villa", "3"), row(scorers, 0, scorer));
        assertEquals(List.of("1", "Sam Okafor", "Liverpool", "3"), row(scorers, 1, scorer));
        assertEquals(List.of("3", "Callum Price", "Brentford", "2"), row(scorers, 2, scorer));
        reload(main, scorers);
    }

    @Test
    public void pagesWithACellMissingStillListTheirRows() throws Exception {
        MainActivity main = App.start();
        App.shownList(main, R.id.lvbreaking);
        // partial is set only after the news list is shown, so it affects just the table pages
        // fetched below.
        System.setProperty("standin.fault", "partial");
        try {
            open(main, R.id.rb_livescore, LiveScoreFragment.class);
            ListView list = App.shownList(main, R.id.lvdanhsach);
            int[] cells = {R.id.tvday, R.id.tvfulldate, R.id.tvcup, R.id.tvhome, R.id.tvscore, R.id.tvaway};
            assertEquals(5, list.getCount());
            assertEquals(List.of("Thu", "17/12/26", "Copa del Rey", "Cultural Leonesa", "21:00", "Barcelona"), row(list, 3, cells));

            // A second past the first tab's interstitial before the next tab opens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            open(main, R.id.rb_standing, StandingsFragment.class);
            ListView table = App.shownList(main, R.id.lvdanhsach);
            // The last row, short of its goal difference, is left out.
            assertEquals(19, table.getCount());
            assertEquals(List.of("19", "Real Betis", "2", "0", "-3"), row(table, 18, R.id.tvvitri, R.id.tvtendoi, R.id.tvsotran, R.id.tvdiem, R.id.tvgd));

            // changeTopScorer is called directly instead of going through lnnext.
            main.changeTopScorer();
            ListView scorers = App.shownList(main, R.id.lvdanhsach);
            // Twelve scorers; the last, short of its goals, is left out.
            assertEquals(11, scorers.getCount());
        } finally {
            System.clearProperty("standin.fault");
        }
    }

    @Test
    public void aScreenLeftBeforeItsPageArrivesLeavesItsNewInstanceToLoad() throws Exception {
        // MainActivity is built without SplashActivity or App.start, so SiteServer is started here
        // and allowShowQCFull is left as it is.
        SiteServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Older news asked for, then the screen turned (offline, so its new instance loads
        // nothing) while they are on their way: the day headings stay the first page's.
        NewsTest.scrollToEnd(App.shownList(controller.get(), R.id.lvbreaking));
        ConnectivityManager network = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // Half a second of real time, so the request for the next page is under way when the
        // activity is recreated.
        Thread.sleep(500);
        controller.recreate();
        // arrTime is static and outlives the recreation; it must still hold only the first page's
        // two day headings.
        assertEquals(List.of("Tuesday 15 December", "Monday 14 December"), BreakingNewsFragment.arrTime);
        shadowOf(network).setActiveNetworkInfo(online);
        // Reload, then the screen goes (turned, say) before the page arrives.
        FragmentUtils.getCurrentFragment(controller.get()).getView().findViewById(R.id.imgMainApp).performClick();
        // Recreated straight after the tap; the new instance must still reach a shown list.
        controller.recreate();
        App.shownList(controller.get(), R.id.lvbreaking);

        open(controller.get(), R.id.rb_livescore, LiveScoreFragment.class);
        App.shownList(controller.get(), R.id.lvdanhsach);
        FragmentUtils.getCurrentFragment(controller.get()).getView().findViewById(R.id.imgMainApp).performClick();
        controller.recreate();
        // After a reload and a recreation, the live score list still shows 5 rows.
        assertEquals(5, App.shownList(controller.get(), R.id.lvdanhsach).getCount());
    }

    @Test
    public void moreRowsShareRateMailMoreAppsAndPrivacy() throws Exception {
        MainActivity main = App.start();
        SettingFragment more = (SettingFragment) open(main, R.id.rb_more, SettingFragment.class);
        View screen = more.getView();

        // rlchiase offers a text/plain chooser titled share, with share_title as subject and text
        // ending in the store link.
        screen.findViewById(R.id.rlchiase).performClick();
        Intent share = App.chosen(main, main.getString(R.string.share));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.share_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.bravira.barcelona"));

        // rldanhgia starts a plain VIEW of the store page, with no chooser.
        screen.findViewById(R.id.rldanhgia).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.bravira.barcelona", rate.getDataString());

        // rlphanhoi offers a mailto chooser addressed to email_support, with feedback_title as
        // subject.
        screen.findViewById(R.id.rlphanhoi).performClick();
        Intent mail = App.chosen(main, "Send email...");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals(main.getString(R.string.email_support), mail.getData().getSchemeSpecificPart());
        assertEquals(main.getString(R.string.feedback_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // By default Robolectric records any started intent without resolving it, so the market
        // intent is the one recorded.
        screen.findViewById(R.id.rlmoreapp).performClick();
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());
        // With no store app, the web page opens instead.
        shadowOf(main.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Example+Studio"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent now resolves. With checkActivities on, starting the market intent
        // throws ActivityNotFoundException, and the screen opens the web page instead.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        screen.findViewById(R.id.rlmoreapp).performClick();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
        // vMoreApp given the web address opens it the same way.
        more.vMoreApp("http://play.google.com/store/search?q=pub:Example+Studio");
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());

        // The launch's dialog is dismissed first; rlprivate then shows a second one, making 2
        // shown in the test.
        privacyDialogs().get(0).dismiss();
        screen.findViewById(R.id.rlprivate).performClick();
        assertEquals(2, privacyDialogs().size());
        assertTrue(privacyDialogs().get(1).isShowing());
    }

    @Test
    public void firstBackAsksForASecond() throws Exception {
        MainActivity main = App.start();
        // Both down and up are sent, as for one key press; a single press only shows the toast and
        // keeps the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    static void failureShowsTvdata(MainActivity main) throws InterruptedException {
        ListView list = App.shownList(main, R.id.lvdanhsach);
        // The screen's own views share the list's parent, where reload, tvdata and lntitle are
        // looked up.
        View screen = (View) list.getParent();
        System.setProperty("standin.fault", "down");
        try {
            screen.findViewById(R.id.imgMainApp).performClick();
            // With the site down, the reload must swap the list and lntitle for tvdata.
            App.waitFor(() -> screen.findViewById(R.id.tvdata).isShown() ? screen : null);
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.lntitle).getVisibility());
        } finally {
            System.clearProperty("standin.fault");
        }
    }

    @Test
    public void errorPaths() throws Exception {
        MainActivity main = App.start();
        open(main, R.id.rb_livescore, LiveScoreFragment.class);
        ListView scores = App.shownList(main, R.id.lvdanhsach);

        // A fixtures page without its table: the toast.
        System.setProperty("standin.fault", "maintenance");
        try {
            ((View) scores.getParent()).findViewById(R.id.imgMainApp).performClick();
            // Returns once any toast has been shown.
            App.waitFor(() -> ShadowToast.getTextOfLatestToast());
            assertEquals("This functionality is being updated", ShadowToast.getTextOfLatestToast());
            // The list lays out its rows again, as when the user touches it after using keys.
            scores.onTouchModeChanged(true);
        } finally {
            System.clearProperty("standin.fault");
        }

        // Back on a working site, a reload restores the rows before the failure checks.
        reload(main, scores);
        // An HTTP failure shows tvdata in place of the list, on each table screen.
        failureShowsTvdata(main);
        // A second passes, out of the window after an interstitial, before the next tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        open(main, R.id.rb_standing, StandingsFragment.class);
        failureShowsTvdata(main);
        // Top scorers are reached through changeTopScorer and checked the same way.
        main.changeTopScorer();
        failureShowsTvdata(main);

        // Offline: share, rate and feedback show the CheckInternet dialog and start nothing.
        SettingFragment more = (SettingFragment) open(main, R.id.rb_more, SettingFragment.class);
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // Offline, each row must show the dialog and start no activity; the dialog is dismissed
        // before the next row.
        for (int row : new int[] {R.id.rlchiase, R.id.rldanhgia, R.id.rlphanhoi}) {
            more.getView().findViewById(row).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof CheckInternet);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}

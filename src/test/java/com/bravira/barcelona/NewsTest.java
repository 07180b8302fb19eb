/*
 * Robolectric tests of the news screens run against SiteServer: the breaking-news list with its
 * day headings and paging by scroll, reload and pull to refresh, the detail screens, top stories,
 * and the offline and failing-site paths. Each test starts through App.start and waits with
 * App.waitFor. Faults are chosen with the standin.fault system property, which is cleared again
 * after use so later steps see a working site. Rows are read from the adapter, so rows off screen
 * count too, and scrolling uses real touch events so LoadMoreListView sees a user scroll.
 */
package com.bravira.barcelona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravira.barcelona.activity.AdmobManager;
import com.bravira.barcelona.activity.DetailBreakingActivity;
import com.bravira.barcelona.activity.DetailTopNewsActivity;
import com.bravira.barcelona.activity.MainActivity;
import com.bravira.barcelona.dialog.CheckInternet;
import com.bravira.barcelona.fragment.BreakingNewsFragment;
import com.bravira.barcelona.fragment.TopNewsFragment;
import com.bravira.barcelona.utils.FragmentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Last row of the first page; refresh tests check it to tell page one from a later page.
     */
    private static final String FIRST_PAGE_END = "Coach praises young midfield after Valencia win";

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Once a footer is added, the list's adapter wraps the data and its count includes the
        // footer. Subtracting the footer leaves the data rows, and the cast needs each of them to
        // be a TextView.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    static boolean isHeader(ListView list, int position) {
        // A fresh view with no recycled view, so its background shows how the adapter styles this
        // position.
        View row = list.getAdapter().getView(position, null, list);
        // A heading is recognized only by a ColorDrawable background in bg_blue; any other
        // background counts as an item.
        return row.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) row.getBackground()).getColor() == row.getContext().getColor(R.color.bg_blue);
    }

    /** Drags the list up by a long way, as a finger would. */
    static void scrollToEnd(ListView list) {
        // All events share one timestamp. The finger goes down at y 250 and moves up in 87 steps
        // of 20 px to -1480, far past the touch slop, so the list scrolls by touch and reports a
        // non-idle state, which LoadMoreListView needs before it asks for more.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 250, 0));
        for (int y = 240; y > -1500; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, -1500, 0));
    }

    /** As when the user pulls the list down: the spinner turns and the layout calls its listener. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        // setRefreshing(true) only shows the spinner and never calls the listener, so mListener,
        // the layout's private field, is read by reflection and called as a real pull would.
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    static int rowsAfterScroll(ListView list, int before) throws InterruptedException {
        scrollToEnd(list);
        // Returns the new row count once it exceeds before; if no rows come, waitFor fails after
        // its time.
        return App.waitFor(() -> rows(list).size() > before ? rows(list).size() : null);
    }

    @Test
    public void breakingNewsListsTheFeedPageByPageUntilItsEnd() throws Exception {
        // First page: 8 rows, with headings at 0 and 6, five items under the first and one under
        // the second.
        ListView list = App.shownList(App.start(), R.id.lvbreaking);
        List<String> rows = rows(list);
        assertEquals(8, rows.size());
        assertEquals("Tuesday 15 December", rows.get(0));
        assertEquals("Barcelona open new training pitch at the youth academy", rows.get(1));
        assertEquals("Monday 14 December", rows.get(6));
        assertEquals(FIRST_PAGE_END, rows.get(7));
        assertTrue(isHeader(list, 0));
        assertFalse(isHeader(list, 1));
        assertTrue(isHeader(list, 6));

        // The second page starts with the heading that ended the first: it is dropped.
        rowsAfterScroll(list, 8);
        // 8 + 7 = 15. The next page began with the heading that closed page one, so its first four
        // items join that heading, and a new heading lands at 12.
        rows = rows(list);
        assertEquals(15, rows.size());
        assertEquals("Barcelona deny talks over striker loan", rows.get(8));
        assertEquals("Sunday 13 December", rows.get(12));
        assertTrue(isHeader(list, 12));
        // The footer spinner is gone again, so onLoadMoreComplete ran after the page was added.
        assertEquals(View.GONE, list.findViewById(R.id.load_more_progressBar).getVisibility());

        // A third page adds 5 rows, making 20.
        assertEquals(20, rowsAfterScroll(list, 15));
        assertEquals("Barcelona museum to stay open late over the holidays", rows(list).get(19));
        // A fourth scroll finds no more rows: the toast shows and the count stays 20.
        scrollToEnd(list);
        assertEquals("All information downloaded.", ShadowToast.getTextOfLatestToast());
        assertEquals(20, rows(list).size());
    }

    @Test
    public void pagesWithoutHeadingsOrTimesOrFeedKeepTheListAndItsPaging() throws Exception {
        // In the noheadings case the first page has 6 rows and the next adds 6, so paging works
        // without any heading.
        System.setProperty("standin.fault", "noheadings");
        try {
            ListView list = App.shownList(App.start(), R.id.lvbreaking);
            assertEquals(6, rows(list).size());
            assertEquals(12, rowsAfterScroll(list, 6));
            System.setProperty("standin.fault", "partial");
            // Without times there is no cursor: paging ends at once.
            MainActivity main = App.start();
            ListView first = App.shownList(main, R.id.lvbreaking);
            // The usual 8 rows, but the first scroll to the end ends paging with the toast.
            assertEquals(8, rows(first).size());
            scrollToEnd(first);
            assertEquals("All information downloaded.", ShadowToast.getTextOfLatestToast());
            SwipeRefreshLayout swipe = main.findViewById(R.id.activity_main_swipe_refresh_layout);
            // A pull must end its spinner and leave the same 8 rows.
            pull(swipe);
            App.waitFor(() -> swipe.isRefreshing() ? null : swipe);
            assertEquals(8, rows(first).size());
        } finally {
            System.clearProperty("standin.fault");
        }

        // A new app on a working site; maintenance is set only after the first page shows, so only
        // the next page request meets it.
        ListView list = App.shownList(App.start(), R.id.lvbreaking);
        View spinner = list.findViewById(R.id.load_more_progressBar);
        System.setProperty("standin.fault", "maintenance");
        try {
            scrollToEnd(list);
            // The spinner hiding marks the failed load as finished; the list stays shown with its
            // 8 rows instead of giving way to tvdata.
            App.waitFor(() -> spinner.getVisibility() == View.GONE ? spinner : null);
            assertTrue(list.isShown());
            assertEquals(8, rows(list).size());
            System.setProperty("standin.fault", "partial");
            // The same list can page again afterwards: 8 + 7 = 15 rows, then the next scroll ends
            // paging with the toast.
            assertEquals(15, rowsAfterScroll(list, 8));
            scrollToEnd(list);
            assertEquals("All information downloaded.", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("standin.fault");
        }
    }

    @Test
    public void reloadAndPullToRefreshLoadTheFirstPageAgain() throws Exception {
        MainActivity main = App.start();
        ListView list = App.shownList(main, R.id.lvbreaking);
        // A second page first, so dropping back to 8 rows shows that the first page was loaded
        // again.
        rowsAfterScroll(list, 8);
        main.findViewById(R.id.imgMainApp).performClick();
        App.waitFor(() -> rows(list).size() == 8 ? list : null);

        rowsAfterScroll(list, 8);
        SwipeRefreshLayout swipe = main.findViewById(R.id.activity_main_swipe_refresh_layout);
        pull(swipe);
        // Both must hold: the first page is back and the refresh spinner has stopped.
        App.waitFor(() -> rows(list).size() == 8 && !swipe.isRefreshing() ? list : null);
        assertEquals(FIRST_PAGE_END, rows(list).get(7));
    }

    @Test
    public void headlineOpensItsFullTextWhichReloadsSharesAndCloses() throws Exception {
        MainActivity main = App.start();
        ListView list = App.shownList(main, R.id.lvbreaking);
        // An interstitial is loaded: it shows first, the detail screen opens once it closes.
        assertNotNull(AdmobManager.getInstance().mInterstitialAd);
        // Position 1 is the first headline, since position 0 is a heading.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The intent appears only after the interstitial closes, so it is waited for.
        Intent open = App.waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(DetailBreakingActivity.class.getName(), open.getComponent().getClassName());

        // Robolectric records started activities without launching them, so the detail screen is
        // built from the captured intent.
        DetailBreakingActivity detail = Robolectric.buildActivity(DetailBreakingActivity.class, open).setup().get();
        WebView page = detail.findViewById(R.id.wvDetailTamly);
        // getLastLoadDataWithBaseURL stays null until the article has been fetched and loaded.
        String html = App.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL()).data;
        assertTrue(html.contains("Academy director Marta Soler said"));
        // The HTML is rewritten before display: a filtered text is gone, no plain href is left
        // because each became hrefa, and iframe tags became iframea.
        assertFalse(html.contains("Let's block ads!"));
        assertFalse(html.contains("href="));
        assertTrue(html.contains("hrefa=\"http://www.newsnow.co.uk/A/1008\""));
        assertTrue(html.contains("<iframea src="));
        assertEquals(View.GONE, detail.findViewById(R.id.tvdata).getVisibility());

        // The WebView is blanked first, so the wait below succeeds only once reload loads the
        // article again.
        page.loadDataWithBaseURL(null, "", "text/html", "charset=UTF-8", null);
        detail.findViewById(R.id.imgreload).performClick();
        App.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Marta Soler") ? page : null);

        // imgsearch shares the article. The chooser carries share_title, and the text starts with
        // the article's opening and ends with a line giving the app's store link.
        detail.findViewById(R.id.imgsearch).performClick();
        Intent send = App.chosen(detail, detail.getString(R.string.share_title));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("The club opened a second full-size pitch"));
        assertTrue(text.endsWith("Link to download the app: https://play.google.com/store/apps/details?id=com.bravira.barcelona"));

        detail.findViewById(R.id.imgDetailBack).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void topStoriesListTopicsAndOpenTheirDetailScreen() throws Exception {
        MainActivity main = App.start();
        App.shownList(main, R.id.lvbreaking);
        // Top stories reuse the list id lvbreaking, so shownList now finds the list in the newly
        // shown fragment.
        main.findViewById(R.id.rb_topnews).performClick();
        ListView list = App.shownList(main, R.id.lvbreaking);
        // Rows are grouped by topic: headings at 0 and 4, with three items under the first.
        List<String> rows = rows(list);
        assertEquals("Club news", rows.get(0));
        assertEquals("Barcelona open new training pitch at the youth academy", rows.get(1));
        assertEquals("Match reports", rows.get(4));
        assertTrue(isHeader(list, 0));
        assertFalse(isHeader(list, 1));
        assertTrue(isHeader(list, 4));

        // Position 5 is the first item under the second topic.
        list.performItemClick(list.getChildAt(5), 5, 5);
        Intent open = App.waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(DetailTopNewsActivity.class.getName(), open.getComponent().getClassName());
        DetailTopNewsActivity detail = Robolectric.buildActivity(DetailTopNewsActivity.class, open).setup().get();
        assertEquals("TOP STORIES DETAILS", ((TextView) detail.findViewById(R.id.tvTitleBar)).getText().toString());
        WebView page = detail.findViewById(R.id.wvDetailTamly);
        String html = App.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL()).data;
        assertTrue(html.contains("A header from Iker Balmes in the 88th minute"));
    }

    @Test
    public void errorPaths() throws Exception {
        // A heading row opens nothing.
        MainActivity main = App.start();
        ListView list = App.shownList(main, R.id.lvbreaking);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // idle runs all queued work, so any start would be recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Offline, a scroll to the end shows the CheckInternet dialog, and the spinner stops.
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which
        // SmartNetworkUtility.isConnected reports as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        scrollToEnd(list);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckInternet);
        assertEquals(View.GONE, list.findViewById(R.id.load_more_progressBar).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        // The saved info is put back so the later steps run online.
        shadowOf(network).setActiveNetworkInfo(online);

        // A failed fetch shows tvdata; Reload, once the site answers, shows the article, whose
        // address keeps its own query.
        BreakingNewsFragment.datasend = "http://www.newsnow.co.uk/A/?src=ln&id=1015";
        System.setProperty("standin.fault", "down");
        DetailBreakingActivity detail = Robolectric.buildActivity(DetailBreakingActivity.class).setup().get();
        App.waitFor(() -> detail.findViewById(R.id.tvdata).isShown() ? detail : null);
        WebView page = detail.findViewById(R.id.wvDetailTamly);
        assertEquals(View.GONE, page.getVisibility());
        // Cleared before the tap, so the reload reaches a working site.
        System.clearProperty("standin.fault");
        detail.findViewById(R.id.imgreload).performClick();
        String html = App.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL()).data;
        assertTrue(html.contains("A header from Iker Balmes"));
        assertTrue(page.isShown());
        assertEquals(View.GONE, detail.findViewById(R.id.tvdata).getVisibility());

        // A news page without its feed shows tvdata.
        System.setProperty("standin.fault", "maintenance");
        try {
            // A reload during maintenance: tvdata takes the list's place.
            main.findViewById(R.id.imgMainApp).performClick();
            App.waitFor(() -> main.findViewById(R.id.tvdata).isShown() ? main : null);
            assertEquals(View.GONE, list.getVisibility());
        } finally {
            System.clearProperty("standin.fault");
        }

        // Offline: the CheckInternet dialog, which tvok closes.
        shadowOf(network).setActiveNetworkInfo(null);
        main.findViewById(R.id.imgMainApp).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckInternet);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Offline, a pull shows the dialog too, and the spinner stops.
        pull(main.findViewById(R.id.activity_main_swipe_refresh_layout));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.activity_main_swipe_refresh_layout)).isRefreshing());
        // Top stories has its own SwipeRefreshLayout under the same id, so it is looked up in the
        // shown fragment rather than in the activity.
        main.findViewById(R.id.rb_topnews).performClick();
        SwipeRefreshLayout top = App.waitFor(() -> FragmentUtils.getCurrentFragment(main) instanceof TopNewsFragment
                ? FragmentUtils.getCurrentFragment(main).getView().findViewById(R.id.activity_main_swipe_refresh_layout) : null);
        pull(top);
        // Checked with no idle after the pull, so offline the spinner must already have stopped
        // within the pull itself.
        assertFalse(top.isRefreshing());
    }
}

/*
 * start brings up SiteServer, runs SplashActivity and builds MainActivity from the intent it
 * launches. Every wait goes through waitFor, which steps the main looper clock so posted and
 * delayed work runs, while real sleeps give background fetches time to answer.
 */
package com.bravira.barcelona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bravira.barcelona.activity.AdmobManager;
import com.bravira.barcelona.activity.MainActivity;
import com.bravira.barcelona.activity.SplashActivity;
import com.bravira.barcelona.utils.FragmentUtils;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.Supplier;

import standin.SiteServer;

/** The host's part: starts the app from SplashActivity against the sites stand-in, as a user does. */
public final class App {

    public static MainActivity start() throws Exception {
        SiteServer.start();
        // As in a new process: no interstitial was shown in the last second.
        AdmobManager.getInstance().allowShowQCFull = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity stays null until the splash screen starts its next activity, so
        // the clock is stepped until it does.
        Intent main = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** The list listId of the screen shown, once it has rows. */
    public static ListView shownList(MainActivity main, int listId) throws InterruptedException {
        return waitFor(() -> {
            Fragment shown = FragmentUtils.getCurrentFragment(main);
            ListView list = shown == null || shown.getView() == null ? null : shown.getView().findViewById(listId);
            // A list holding only its footer has getCount equal to getFooterViewsCount, so it
            // counts as loaded only with at least one real row.
            return list != null && list.isShown() && list.getCount() > list.getFooterViewsCount() ? list : null;
        });
    }

    /** The intent that the activity last offered through a chooser titled title. */
    public static Intent chosen(Activity activity, String title) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next
        // started one; with none it is null and getAction throws.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Runs the main looper, stepping the clock by 10 ms, until value gives non-null (10 s at most). */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // 500 rounds step the looper clock by 5 s in all, while the 20 ms sleeps give about 10 s
        // of real time.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T result = value.get();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        // assertNotNull on null always throws AssertionError with this message; the return after
        // it is never reached but is needed to compile.
        assertNotNull("waited 10 s in vain", null);
        return null;
    }
}

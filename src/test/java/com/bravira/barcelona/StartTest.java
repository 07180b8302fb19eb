package com.bravira.barcelona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bravira.barcelona.activity.MainActivity;
import com.bravira.barcelona.activity.SplashActivity;
import com.bravira.barcelona.fragment.BreakingNewsFragment;
import com.bravira.barcelona.utils.FragmentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import standin.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWaitsThenHandsOverToMainWhichShowsBreakingNews() throws Exception {
        SiteServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // LoadDB runs at once, so the splash's own wait is all that is left.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Idling runs only tasks already due, without moving the clock, so a delayed hand-over
        // stays pending here.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Passes only if the splash's delay fits in 300 ms; otherwise next is null and the
        // following line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(FragmentUtils.getCurrentFragment(main) instanceof BreakingNewsFragment);
        assertEquals(R.id.activity_home_layout_content, FragmentUtils.getCurrentFragment(main).getId());
    }
}

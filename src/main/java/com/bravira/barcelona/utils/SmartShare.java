/*
 * Builds an ACTION_SEND intent with the text as EXTRA_TEXT and starts it wrapped in a chooser, so
 * the user picks the target app each time.
 */
package com.bravira.barcelona.utils;

import android.app.Activity;
import android.content.Intent;

public class SmartShare {

    /**
     * Shares text as text/plain through a chooser titled title.
     */
    public static void share(Activity activity, String text, String title) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(sendIntent, title));
    }
}

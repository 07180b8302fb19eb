/*
 * Shows a splash layout and runs an AsyncTask whose background step returns true at once. It then
 * opens MainActivity with a slide animation and finishes itself. The Runnable is timed so the
 * splash stays up for MIN_TIME milliseconds counted from onCreate, and onDestroy removes it if it
 * is still pending.
 */
package com.bravira.barcelona.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.bravira.barcelona.R;

public class SplashActivity extends Activity {

    /**
     * Minimum splash time in milliseconds.
     */
    private int MIN_TIME = 300;
    private long preTime;
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread.
     */
    private Handler h = new Handler();
    private Runnable goToMain = new Runnable() {

        @Override
        public void run() {
            Intent i = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            // finish removes the splash, so pressing back in MainActivity does not return to it.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preTime = System.currentTimeMillis();
        new LoadDB().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once the splash is gone, the main screen no longer opens.
        h.removeCallbacks(goToMain);
    }

    private class LoadDB extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            long elapsedTime = System.currentTimeMillis() - preTime;
            // Example: after 120 ms, difTime is 180 and the jump waits 180 ms; after 400 ms,
            // difTime is -100 and the jump is posted at once.
            long difTime = MIN_TIME - elapsedTime;

            // Keep the splash visible for at least MIN_TIME ms
            if (difTime <= 0) {
                h.post(goToMain);
            } else {
                h.postDelayed(goToMain, difTime);
            }

        }
    }
}

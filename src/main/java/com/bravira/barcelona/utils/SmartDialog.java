/*
 * A single static ProgressDialog. Showing always hides and drops the one before; hiding dismisses
 * only a dialog that is showing and then clears the field, so an extra or early hide does nothing.
 */
package com.bravira.barcelona.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.bravira.barcelona.R;

/**
 * One progress dialog for the whole app: showing a new one closes the one before.
 */
public class SmartDialog {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Activity activity) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}

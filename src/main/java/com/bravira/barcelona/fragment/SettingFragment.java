/*
 * Settings screen whose five rows each launch an outside action: share the app's store link, open
 * its store page for rating, compose a support email, browse the publisher's store listings, or
 * show a privacy dialog. onCreateView inflates the layout and initUI makes this fragment the click
 * listener of every row; onClick then dispatches on the clicked view's id. The share, rate and
 * feedback rows first check connectivity and show a centered CheckInternet dialog when offline,
 * while the more-apps and privacy rows go ahead without that check.
 */
package com.bravira.barcelona.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bravira.barcelona.R;
import com.bravira.barcelona.activity.MainActivity;
import com.bravira.barcelona.dialog.CheckInternet;
import com.bravira.barcelona.dialog.PrivateDialog;
import com.bravira.barcelona.utils.SmartNetworkUtility;

public class SettingFragment extends Fragment implements View.OnClickListener {
    public SettingFragment() {
    }

    private View parentView;
    private MainActivity parentActivity;
    /**
     * Row containers that act only as click targets; they are bound and given this listener once,
     * in initUI.
     */
    private RelativeLayout rlchiase, rldanhgia, rlphanhoi, rlmoreapp, rlprivate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Setting Layout
        parentView = inflater.inflate(R.layout.fragment_setting, container,
                false);
        // The cast requires the host to be MainActivity; it supplies the package name and context
        // used by the intents below.
        parentActivity = (MainActivity) getActivity();

        initUI(parentView);
        return parentView;
    }

    private void initUI(View view) {
        rlchiase = view.findViewById(R.id.rlchiase);
        rldanhgia = view.findViewById(R.id.rldanhgia);
        rlphanhoi = view.findViewById(R.id.rlphanhoi);
        rlmoreapp = view.findViewById(R.id.rlmoreapp);
        rlprivate = view.findViewById(R.id.rlprivate);

        rlchiase.setOnClickListener(this);
        rldanhgia.setOnClickListener(this);
        rlphanhoi.setOnClickListener(this);
        rlmoreapp.setOnClickListener(this);
        rlprivate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rlchiase:
                // Share: an ACTION_SEND of type text/plain carries the subject and a store link
                // built from the running package name, so package com.bravira.barcelona yields a
                // link ending in details?id=com.bravira.barcelona.
                if (SmartNetworkUtility.isConnected(parentActivity)) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
                            .getString(R.string.share_title));
                    sendIntent
                            .putExtra(
                                    Intent.EXTRA_TEXT,
                                    "Applications \"Breaking News For Barcelona\": https://play.google.com/store/apps/details?id="
                                            + parentActivity.getPackageName());
                    // The chooser lets the user pick which app receives the shared text instead of
                    // using a default.
                    startActivity(Intent.createChooser(sendIntent,
                            getResources().getString(R.string.share)));
                } else {
                    CheckInternet alert = new CheckInternet(parentActivity);
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.setCanceledOnTouchOutside(true);
                    // center the dialog
                    WindowManager.LayoutParams wmlp = alert.getWindow().getAttributes();
                    wmlp.gravity = Gravity.CENTER;

                    alert.show();
                }
                break;
            case R.id.rldanhgia:
                if (SmartNetworkUtility.isConnected(parentActivity)) {
                    // Rating opens the https store URL with ACTION_VIEW, so the system hands it to
                    // a store app or a browser, whichever can handle it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id="
                                    + parentActivity.getPackageName())));
                } else {
                    CheckInternet alert = new CheckInternet(parentActivity);
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.setCanceledOnTouchOutside(true);
                    // center the dialog
                    WindowManager.LayoutParams wmlp = alert.getWindow().getAttributes();
                    wmlp.gravity = Gravity.CENTER;

                    alert.show();
                }

                break;
            case R.id.rlphanhoi:
                if (SmartNetworkUtility.isConnected(parentActivity)) {
                    // ACTION_SENDTO with a mailto URI limits handlers to email apps; the address
                    // comes from the email_support string resource and the subject from
                    // feedback_title.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", getResources().getString(
                                    R.string.email_support), null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources()
                            .getString(R.string.feedback_title));
                    startActivity(Intent.createChooser(intent, "Send email..."));
                } else {
                    CheckInternet alert = new CheckInternet(parentActivity);
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.setCanceledOnTouchOutside(true);
                    // center the dialog
                    WindowManager.LayoutParams wmlp = alert.getWindow().getAttributes();
                    wmlp.gravity = Gravity.CENTER;

                    alert.show();
                }

                break;
            case R.id.rlmoreapp:
                try {
                    // Open the publisher's page in the Play Store app
                    parentActivity
                            .startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://search?q=pub:Example+Studio")));
                } catch (ActivityNotFoundException anfe) {
                    // if Play Store Not Intent then open web version
                    parentActivity
                            .startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/search?q=pub:Example+Studio")));
                }
                break;
            case R.id.rlprivate:
                // The privacy dialog needs no network, so it is shown without a connectivity
                // check; unlike CheckInternet, its title feature is left at the default.
                PrivateDialog pri = new PrivateDialog(parentActivity);
                pri.setCanceledOnTouchOutside(true);

                // center the dialog
                WindowManager.LayoutParams wmlp = pri.getWindow().getAttributes();

                // As with CheckInternet, gravity is written to the window attributes before show()
                // to center the dialog.
                wmlp.gravity = Gravity.CENTER;
                pri.show();
                break;
            default:
                break;
        }

    }

    /**
     * Opens any given URL with ACTION_VIEW from this fragment; if no app can handle it,
     * startActivity throws ActivityNotFoundException, which nothing here catches.
     */
    public void vMoreApp(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

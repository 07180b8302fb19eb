/*
 * Base FragmentActivity that adds a double-press back exit, tag-based fragment switching and a
 * progress dialog. openFragment uses the fragment's class name as its tag. If no fragment of that
 * class is added, it creates one and adds it above the hidden current fragment. If one is already
 * added, it shows that fragment and hides every other one. The dialog methods share the
 * progressDialog field, so hideProgressDialog has to follow showProgressDialog.
 */
package com.bravira.barcelona.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bravira.barcelona.R;
import com.bravira.barcelona.utils.FragmentUtils;

import java.util.List;

public class BaseActivity extends FragmentActivity {

    /**
     * Set to this in onCreate and used as the context for the progress dialog.
     */
    protected Context baseActivity;
    protected ProgressDialog progressDialog;

    /**
     * Time of the previous back press in ms. It is 0 before the first press, so the first press
     * always gives a gap of 3 or more seconds and only shows the toast.
     */
    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        long backPressTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds. Presses 2900 ms apart give 2 and exit;
        // presses 3100 ms apart give 3 and only show the toast.
        long timeDuration = (backPressTime - lastBackPressTime) / 1000;
        // exit when back is pressed twice within 3 seconds
        if (timeDuration < 3) {
            System.exit(1);
        } else {
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_LONG).show();
        }
        // Updated on every press, so the next press is timed against this one.
        lastBackPressTime = backPressTime;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * layoutID is the container a new fragment goes into. A non-null bundle becomes the new
     * fragment's arguments, and isAddBackStack also pushes the add under the same tag. The reuse
     * branch ignores both bundle and isAddBackStack.
     */
    public void openFragment(int layoutID, Class<? extends Fragment> clsName, Bundle bundle, boolean isAddBackStack) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        String tag = clsName.getName();
        Fragment newFragment;
        try {
            if (!isFragmentAdded(tag)) {
                // Reflection needs an accessible no-argument constructor. If it fails, the catch
                // blocks below only print the trace and nothing is committed.
                newFragment = clsName.newInstance();
                if (bundle != null) {
                    newFragment.setArguments(bundle);
                }
                // The current fragment is hidden rather than removed, so its state survives and it
                // can be shown again.
                Fragment currentFragment = FragmentUtils.getCurrentFragment(this);
                if (currentFragment != null) {
                    ft.hide(currentFragment);
                }
                ft.add(layoutID, newFragment, tag);

                // add to back stack
                if (isAddBackStack) {
                    ft.addToBackStack(tag);
                }

                // commitAllowingStateLoss lets the commit run even after state is saved, but the
                // change may then be lost if the activity is restored.
                ft.commitAllowingStateLoss();
            } else {
                showFragment(tag, ft);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * check fragment has been added
     *
     * @param tag: class name (tag)
     * @return true if a fragment with this tag is added and not being removed, otherwise false
     */
    private Boolean isFragmentAdded(String tag) {
        List<Fragment> listFragment = getSupportFragmentManager().getFragments();
        if (listFragment != null) {
            // Walks from the last entry down and returns on the first match. Fragments that are
            // being removed are skipped, so a class can be added again while its old instance is
            // leaving.
            for (int idx = listFragment.size() - 1; idx > -1; idx--) {
                Fragment fragment = listFragment.get(idx);
                if (fragment != null) {
                    if (fragment.getClass().getName().equals(tag) && !fragment.isRemoving()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * show fragment
     *
     * @param tag                   is fragment tag (class name)
     * @param transaction transaction used to show and hide the fragments
     */
    private void showFragment(String tag, FragmentTransaction transaction) {
        List<Fragment> listFragment = getSupportFragmentManager().getFragments();
        if (listFragment != null) {
            for (Fragment fragment : listFragment) {
                if (fragment != null) {
                    if (fragment.getClass().getName().equals(tag)) {
                        // Every fragment of the tag's class is shown and all others are hidden,
                        // all in the caller's single transaction.
                        transaction.show(fragment);
                    } else {
                        transaction.hide(fragment);
                    }
                }
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = this;
    }

    public void showProgressDialog() {
        // Each call creates a new dialog and replaces the field, so hideProgressDialog cancels
        // only the latest one.
        progressDialog = new ProgressDialog(baseActivity,
                R.style.MyTheme);
        progressDialog.setCancelable(true);
        progressDialog
                .setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        progressDialog.show();
    }

    /*
     * hide progress dialog
     */
    public void hideProgressDialog() {
        // Needs a prior showProgressDialog, since progressDialog is assigned only there.
        progressDialog.cancel();
    }
}

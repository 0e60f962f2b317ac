/*
 * Tracks one screen's connection: checkInternet registers a connectivity receiver once and checks
 * at once, and each broadcast runs the same showOrHide. showOrHide closes the dialog when online
 * and otherwise shows one non-cancelable dialog, built on first need and reused. ondestory must be
 * called as the activity goes away to dismiss the dialog and unregister the receiver; after it,
 * checkInternet can start the watch again.
 */
package hojo.playhojo.forU;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * Watches the connection for a screen and shows a dialog while it is lost. The dialog goes when
 * the connection is back, or on Retry when it is.
 */
public class networkError {
    private Dialog dialog;
    private BroadcastReceiver receiver;

    public void checkInternet(final Activity activity) {
        // The null check keeps a repeated call, such as one per resume, from registering a second
        // receiver.
        if (receiver == null) {
            // Every change of the connection shows or closes the dialog.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    showOrHide(activity);
                }
            };
            try {
                activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        // Checks now as well, so a screen opened while offline shows the dialog without waiting
        // for a change.
        showOrHide(activity);
    }

    public void cancelDailogBox() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void ondestory(Activity activity) {
        cancelDailogBox();
        // Dropped so the next dialog is built for the current activity, not one whose window is
        // gone.
        dialog = null;
        if (receiver != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Cleared so a later checkInternet registers a fresh receiver.
            receiver = null;
        }
    }

    private boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    private void showOrHide(final Activity activity) {
        if (isConnected(activity)) {
            cancelDailogBox();
            return;
        }
        // Nothing is shown for a finishing activity, and an open dialog is not shown again when
        // broadcasts repeat.
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        if (dialog == null) {
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(activity).inflate(R.layout.network_error, null);
            dialog = new Dialog(activity, R.style.CustomAlertDialog);
            dialog.setContentView(view);
            // Back cannot close it; only a regained connection does, by broadcast or by Retry.
            dialog.setCancelable(false);
            view.findViewById(R.id.retryButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While still offline, Retry leaves the dialog open.
                    if (isConnected(activity)) {
                        cancelDailogBox();
                    }
                }
            });
        }
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}

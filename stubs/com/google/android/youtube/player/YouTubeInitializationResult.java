// Stand-in for the YouTube player API's YouTubeInitializationResult: why a player could not start, whether the
// user can fix it, and a dialog telling them so. The stand-in player always starts.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Only some of the YouTube API's results are listed here.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    NETWORK_ERROR,
    SERVICE_MISSING,
    SERVICE_VERSION_UPDATE_REQUIRED,
    SERVICE_DISABLED,
    DEVELOPER_KEY_INVALID;

    /** True when the user can fix it by installing, updating or enabling the YouTube app. */
    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING || this == SERVICE_VERSION_UPDATE_REQUIRED || this == SERVICE_DISABLED;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        String message;
        switch (this) {
            case SERVICE_MISSING:
                message = "Get the YouTube app to play this video.";
                break;
            case SERVICE_VERSION_UPDATE_REQUIRED:
                message = "Update the YouTube app to play this video.";
                break;
            case SERVICE_DISABLED:
                message = "Enable the YouTube app to play this video.";
                break;
            default:
                message = "The video player could not start (" + name() + ").";
                break;
        }
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

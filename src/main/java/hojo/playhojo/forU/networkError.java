package hojo.playhojo.forU;

import android.app.Activity;

/**
 * Watches the connection for a screen and shows a dialog while it is lost.
 */
public class networkError {

    public void checkInternet(Activity activity) {
    }

    public void cancelDailogBox() {
    }

    public void ondestory(Activity activity) {
    }
}

package hojo.playhojo.forU.movies.player;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hojo.playhojo.forU.R;

/**
 * Plays a title from its Drive link (the "url" extra, "https://drive.google.com/open?id=<id>")
 * on the file's preview page, which holds Drive's own video player. Back returns to the screen
 * that opened it.
 */
public class DrivePlayer extends AppCompatActivity {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window goes full screen before the content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_player);
        // Hides the status and navigation bars. Without an immersive flag, any touch brings the
        // navigation bar back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // With no extras the WebView loads the empty string.
        String url = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url", "");
        }
        // A link that names no file id is opened as it is.
        String fileId = Uri.parse(url).getQueryParameter("id");
        if (fileId != null && !fileId.equalsIgnoreCase("")) {
            url = "https://drive.google.com/file/d/" + fileId + "/preview";
        }

        webView = (WebView) findViewById(R.id.driveWebView);
        // The preview page's video player needs JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets the video start without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Keeps the page's own navigation inside this screen instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with webView.onResume below.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the page's player; a WebView left alive keeps playing the sound.
        webView.destroy();
        super.onDestroy();
    }
}

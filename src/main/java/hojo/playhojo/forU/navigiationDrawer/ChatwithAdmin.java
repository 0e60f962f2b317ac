package hojo.playhojo.forU.navigiationDrawer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The drawer's Chat With Admin screen.
 */
public class ChatwithAdmin extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

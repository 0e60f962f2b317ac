package hojo.playhojo.forU.movies.player;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Plays a title from its Drive link.
 */
public class DrivePlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

package hojo.playhojo.forU.movies.movie;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The drawer's Watch Later List.
 */
public class watchLaterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

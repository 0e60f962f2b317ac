package hojo.playhojo.forU.movies.movie;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The drawer's Recent List.
 */
public class recentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

package hojo.playhojo.forU.movies.movie;

import android.support.v4.app.Fragment;

/**
 * The "Movies" tab.
 */
public class movieFragment extends Fragment {

    public movieFragment() {
    }
}

package hojo.playhojo.forU.movies.movie.home;

import android.support.v4.app.Fragment;

/**
 * The "Just Added" tab.
 */
public class home extends Fragment {

    public home() {
    }
}

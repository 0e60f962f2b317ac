package hojo.playhojo.forU.movies.movie.shortMovies;

import android.support.v4.app.Fragment;

/**
 * The "Short Movies" tab.
 */
public class shortMoviesActivity extends Fragment {

    public shortMoviesActivity() {
    }
}

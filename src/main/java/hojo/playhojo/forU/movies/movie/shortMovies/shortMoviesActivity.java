package hojo.playhojo.forU.movies.movie.shortMovies;

import hojo.playhojo.forU.movies.movie.home.justAddedMessages;
import hojo.playhojo.forU.movies.movie.movieFragment;

/**
 * The "Short Movies" tab: the titles of the cached AllDataList whose Industry is "short movie";
 * shown again whenever the main screen's load stores the list.
 */
public class shortMoviesActivity extends movieFragment {

    public shortMoviesActivity() {
    }

    @Override
    protected boolean shows(justAddedMessages message) {
        // Case is ignored, so "Short Movie" matches as well. A null Industry never matches.
        return "short movie".equalsIgnoreCase(message.getIndustry());
    }

    @Override
    protected int backFlag() {
        return 2;
    }
}

package hojo.playhojo.forU.movies.webseries;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * The "Web Series" tab. Its list of series is shared with the detail screen's recommendations.
 */
public class webseriesActivity extends Fragment {
    private static List<webContact> recemenderList;

    public webseriesActivity() {
    }

    public static List<webContact> getRecemenderList() {
        return recemenderList;
    }
}

/*
 * Decodes the cached "AllDataList" JSON, keeps the entries for which shows() is true, and hands
 * them to a MoreListAdapter with backFlag(). A listener registered in onCreateView and removed in
 * onDestroyView runs this again whenever that key is written. shows and backFlag are protected, so
 * a subclass can reuse the whole flow with another filter and flag.
 */
package hojo.playhojo.forU.movies.movie;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import hojo.playhojo.forU.R;
import hojo.playhojo.forU.movies.MoreListAdapter;
import hojo.playhojo.forU.movies.movie.home.justAddedMessages;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The "Movies" tab: the movies of the cached AllDataList (Industry neither "webSeries" nor
 * "short movie"); shown again whenever the main screen's load stores the list.
 */
public class movieFragment extends Fragment {
    private RecyclerView recyclerView;
    private SharedPreferences sharedPreferences;
    /**
     * Held in a field because SharedPreferences keeps only weak references to its listeners.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener cacheListener;

    public movieFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.movieList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sharedPreferences = getActivity().getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        cacheListener = new SharedPreferences.OnSharedPreferenceChangeListener() {/////////Refresh or the first load stored a new list
            @Override
            public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
                // Only the full catalogue key matters here; writes to other keys in "AllValues"
                // are ignored.
                if ("AllDataList".equals(key)) {
                    showMovies();
                }
            }
        };
        sharedPreferences.registerOnSharedPreferenceChangeListener(cacheListener);
        showMovies();
        return view;
    }

    @Override
    public void onDestroyView() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(cacheListener);
        super.onDestroyView();
    }

    private void showMovies() {
        List<justAddedMessages> allDataList = null;
        try {
            String json = sharedPreferences.getString("AllDataList", null);
            Type type = new TypeToken<List<justAddedMessages>>() {
            }.getType();
            if (json != null) {
                // A JSON "null" also leaves allDataList null; both that and a missing key end up
                // as an empty list below.
                allDataList = new Gson().fromJson(json, type);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        List<justAddedMessages> movieList = new ArrayList<>();
        if (allDataList != null) {
            for (justAddedMessages message : allDataList) {
                if (shows(message)) {
                    movieList.add(message);
                }
            }
        }
        // A new adapter each time, so the rows follow the latest stored list.
        recyclerView.setAdapter(new MoreListAdapter(getActivity(), movieList, backFlag()));
    }

    /** Whether this tab lists the title. */
    protected boolean shows(justAddedMessages message) {
        // Both comparisons ignore case. A null Industry passes both tests, since
        // equalsIgnoreCase(null) is false, so a title without one is listed as a movie. "Web
        // Series" with a space is listed too, because only "webSeries" matches.
        return !"webSeries".equalsIgnoreCase(message.getIndustry()) && !"short movie".equalsIgnoreCase(message.getIndustry());
    }

    /** The main screen's "flag" for this tab, handed to the rows. */
    protected int backFlag() {
        // 0 here; MoreListAdapter puts it under "backFlag" or "recentBackFlag" of the opened
        // title.
        return 0;
    }
}

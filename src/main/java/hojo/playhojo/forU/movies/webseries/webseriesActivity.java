/*
 * The web-series tab. It rebuilds the banner and a three-column grid from JSON lists cached in the
 * AllValues preferences. A preference listener calls showSeries again whenever either list is
 * stored, and it is registered in onCreateView and removed in onDestroyView. showSeries also
 * publishes the grid list through the static recemenderList. A tap on a card or the banner goes
 * through openSeries, which looks up the series' first episode in the cached AllDataList and
 * starts the detail screen.
 */
package hojo.playhojo.forU.movies.webseries;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import hojo.playhojo.forU.R;
import hojo.playhojo.forU.movies.movie.home.justAddedMessages;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The "Web Series" tab: the webSeriesTopPoster banner and the series of webSeriesStartList, as the
 * main screen's load caches them; shown again whenever the load stores them. Its list of series is
 * shared with the detail screen's recommendations. A card or the banner opens its series on the
 * first season's first episode.
 */
public class webseriesActivity extends Fragment {
    /**
     * Static, so other screens can read it through getRecemenderList. It is replaced on every
     * showSeries and is null while nothing is cached.
     */
    private static List<webContact> recemenderList;
    private ImageView banner;
    private RecyclerView recyclerView;
    private SharedPreferences sharedPreferences;
    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly; a listener
     * stored only in a local would be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener cacheListener;

    public webseriesActivity() {
    }

    public static List<webContact> getRecemenderList() {
        return recemenderList;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_series, container, false);
        banner = (ImageView) view.findViewById(R.id.webSeriesBanner);
        recyclerView = (RecyclerView) view.findViewById(R.id.webSeriesList);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The click is set on each child as it attaches, and the position is looked up at tap
        // time, so recycled views still open the right entry.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {/////a tapped card opens its series
            @Override
            public void onChildViewAttachedToWindow(final View child) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = recyclerView.getChildAdapterPosition(child);
                        // The guard rejects -1 (no adapter position, for example during a layout
                        // change) and taps that arrive before any list was cached.
                        if (recemenderList != null && position >= 0 && position < recemenderList.size()) {
                            webContact contact = recemenderList.get(position);
                            openSeries(contact.getKey(), contact.getPosterHorizontalUrl(), contact.getDrivePosterHorizontalUrl(), contact.getSeasonName());
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
        sharedPreferences = getActivity().getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        cacheListener = new SharedPreferences.OnSharedPreferenceChangeListener() {/////////Refresh or the first load stored new lists
            @Override
            public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
                if ("webSeriesStartList".equals(key) || "webSeriesTopPoster".equals(key)) {
                    showSeries();
                }
            }
        };
        // Must be paired with the unregister in onDestroyView; otherwise a destroyed view would
        // keep being refreshed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(cacheListener);
        // Shows whatever is already cached, without waiting for a change.
        showSeries();
        return view;
    }

    @Override
    public void onDestroyView() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(cacheListener);
        super.onDestroyView();
    }

    /**
     * Reads both lists fresh from preferences. Only the first banner entry is used, and with no
     * banner entry the banner's image and click are left as they were.
     */
    private void showSeries() {
        List<justAddedMessages> bannerList = readList("webSeriesTopPoster", new TypeToken<List<justAddedMessages>>() {
        }.getType());
        if (bannerList != null && bannerList.size() > 0) {
            final justAddedMessages message = bannerList.get(0);
            try {
                // Picasso rejects an empty or blank URL with IllegalArgumentException; the catch
                // leaves the banner without that image.
                Picasso.with(getActivity()).load(message.getImageUrlHorizontal())
                        .placeholder(R.drawable.banner_hoirzontal_image)
                        .error(R.drawable.banner_hoirzontal_image).into(banner);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSeries(message.getKey(), message.getImageUrlHorizontal(), message.getDriveImageUrlHorizontal(), message.getPath());
                }
            });
        }
        List<webContact> list = readList("webSeriesStartList", new TypeToken<List<webContact>>() {
        }.getType());
        recemenderList = list != null && list.size() > 0 ? list : null;/////null while nothing is cached, so webDetailActivity finds its own
        // A null list is passed as is, and the adapter then shows no cards. The adapter is created
        // with flag 0, the grid mode.
        recyclerView.setAdapter(new webAdapter(getActivity(), list, 0, false));
    }

    /**
     * Returns null when the name is absent or the JSON is malformed. Gson can also return null for
     * stored "null", so every caller checks for null.
     */
    private <T> List<T> readList(String name, Type type) {
        try {
            String json = sharedPreferences.getString(name, null);
            if (json != null) {
                return new Gson().fromJson(json, type);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * webDetailActivity on the series' first season, episode 1: the season is the one of the
     * series' first episode in the cached AllDataList (the path given is kept when there is none).
     */
    private void openSeries(String key, String horizontalImage, String driveHorizontalImage, String path) {
        // When no episode matches, videoUrl and activity stay empty and the title falls back to
        // the key.
        String videoUrl = "", activity = "", fullName = key;
        List<justAddedMessages> allDataList = readList("AllDataList", new TypeToken<List<justAddedMessages>>() {
        }.getType());
        if (key != null && allDataList != null) {
            for (justAddedMessages message : allDataList) {
                // The first entry in cached order wins. Keys are compared case-insensitively, and
                // entries whose latest is "FALSE" in any case are skipped.
                if (key.equalsIgnoreCase(message.getKey()) && !"FALSE".equalsIgnoreCase(message.getLatest())) {
                    path = message.getPath();
                    videoUrl = message.getVideoUrl();
                    activity = message.getActivity();
                    fullName = message.getMovieName();
                    break;
                }
            }
        }
        Intent intent = new Intent(getActivity(), webDetailActivity.class);
        intent.putExtra("url", horizontalImage);
        intent.putExtra("DriveUrl", driveHorizontalImage);
        intent.putExtra("key", key);
        // The series always opens on episode "1".
        intent.putExtra("episodeNo", "1");
        intent.putExtra("flag", "0");
        intent.putExtra("path", path);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("activity", activity);
        intent.putExtra("fullName", fullName);
        intent.putExtra("recentBackFlag", 1);/////1 is the main screen's "flag" for this tab
        startActivity(intent);
    }
}

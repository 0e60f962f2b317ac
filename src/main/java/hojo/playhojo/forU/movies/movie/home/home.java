/*
 * Reads three Gson-encoded lists from the "AllValues" preferences and shows them: the first banner
 * entry's horizontal poster, plus two MoreListAdapter lists with back flag 3. showLists runs once
 * when the view is created and again from a preference listener whenever one of the three keys
 * changes. The listener is registered in onCreateView and removed in onDestroyView, so it only
 * runs while the views exist. A missing or unreadable key shows as an empty list.
 */
package hojo.playhojo.forU.movies.movie.home;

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
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import hojo.playhojo.forU.R;
import hojo.playhojo.forU.movies.MoreListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The "Just Added" tab: the MovieHomePoster banner, the latestListShow list and the justAdded list,
 * as the main screen's load caches them in "AllValues"; shown again whenever the load stores them.
 */
public class home extends Fragment {
    private ImageView banner;
    private RecyclerView latestList, justAddedList;
    private SharedPreferences sharedPreferences;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; a listener
     * held only in a local could be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener cacheListener;

    public home() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        banner = (ImageView) view.findViewById(R.id.homeBanner);
        latestList = (RecyclerView) view.findViewById(R.id.latestList);
        latestList.setLayoutManager(new LinearLayoutManager(getActivity()));
        justAddedList = (RecyclerView) view.findViewById(R.id.justAddedList);
        justAddedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        sharedPreferences = getActivity().getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        cacheListener = new SharedPreferences.OnSharedPreferenceChangeListener() {/////////Refresh or the first load stored new lists
            @Override
            public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
                // Other keys in the same file change too; only these three feed this screen.
                if ("MovieHomePoster".equals(key) || "latestListShow".equals(key) || "justAdded".equals(key)) {
                    showLists();
                }
            }
        };
        sharedPreferences.registerOnSharedPreferenceChangeListener(cacheListener);
        showLists();
        return view;
    }

    @Override
    public void onDestroyView() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(cacheListener);
        super.onDestroyView();
    }

    private void showLists() {
        List<justAddedMessages> bannerList = readList("MovieHomePoster");
        // With no banner entry, the banner keeps its previous image and click listener.
        if (bannerList.size() > 0) {
            // Only the first entry is used; any others are ignored.
            final justAddedMessages message = bannerList.get(0);
            try {
                Picasso.with(getActivity()).load(message.getImageUrlHorizontal())
                        .placeholder(R.drawable.banner_hoirzontal_image)
                        .error(R.drawable.banner_hoirzontal_image).into(banner);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the banner's title exactly as one of its rows would, with the same
                    // flag 3.
                    MoreListAdapter.openTitle(getActivity(), message, 3);
                }
            });
        }
        latestList.setAdapter(new MoreListAdapter(getActivity(), readList("latestListShow"), 3));/////3 is the main screen's "flag" for this tab
        // Each call builds new adapters, so a cache change replaces both lists wholesale.
        justAddedList.setAdapter(new MoreListAdapter(getActivity(), readList("justAdded"), 3));
    }

    private List<justAddedMessages> readList(String name) {
        List<justAddedMessages> list = null;
        try {
            String json = sharedPreferences.getString(name, null);
            Type type = new TypeToken<List<justAddedMessages>>() {
            }.getType();
            if (json != null) {
                list = new Gson().fromJson(json, type);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // A missing key, a parse error or a JSON "null" leaves list null, so callers always get a
        // list.
        return list == null ? new ArrayList<justAddedMessages>() : list;
    }
}

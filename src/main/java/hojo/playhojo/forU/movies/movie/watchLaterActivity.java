/*
 * Shows the user's saved titles from the realtime database, newest first. onCreate wires the views
 * and calls getWatchLaterList. That method first makes sure the "recent" base path is cached in
 * the AllValues preferences. If it is not, it does a one-time read, stores the path and calls
 * itself again. Once the path is known it attaches a live listener whose every snapshot is rebuilt
 * into a list and handed to showList. onDestroy detaches that listener.
 */
package hojo.playhojo.forU.movies.movie;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import hojo.playhojo.forU.R;
import hojo.playhojo.forU.movies.MoreListAdapter;
import hojo.playhojo.forU.movies.movie.home.justAddedMessages;

/**
 * The drawer's Watch Later List: the titles saved at <recent>HojoPlaylist/<refer number> by the Save
 * of detailActivity and webDetailActivity, newest first, kept live so a title removed there leaves.
 */
public class watchLaterActivity extends AppCompatActivity {
    /**
     * Holds the list of saved titles; showList gives it a new adapter on every snapshot.
     */
    private RecyclerView recyclerView;
    private TextView emptyText;
    private ProgressBar loadingBar;
    /**
     * Stays null until the base path is known and the live listener is attached; onDestroy checks
     * it for that reason.
     */
    private Firebase refHojoPlaylist;
    /**
     * Kept so onDestroy can detach the same listener that addValueEventListener returned.
     */
    private ValueEventListener playlistListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_later);
        recyclerView=(RecyclerView)findViewById(R.id.watchLaterRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        emptyText=(TextView)findViewById(R.id.emptyText);
        loadingBar=(ProgressBar)findViewById(R.id.loadingBar);
        RelativeLayout backButton=(RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getWatchLaterList();
    }

    /**
     * Runs in two passes when the path is not cached: the first pass only fetches and stores
     * "recent" and returns, and the second pass (the recursive call) attaches the live listener.
     */
    private void getWatchLaterList(){
        try {
            Firebase.setAndroidContext(this);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        SharedPreferences prefs=getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        String myReferalNo=prefs.getString("myRefer","PRI98036");
        // The same rule as the Save, delete and check of the movie screens: only an all-digit
        // refer number longer than two characters is used, anything else is the default.
        if(!(myReferalNo.matches("[0-9]+") && myReferalNo.length() > 2)){
            myReferalNo="PRI98036";
        }
        final String referNo=myReferalNo;
        // "false" marks the base path as not cached yet, and it is also the default when the
        // preference is absent.
        String recentPath="false";
        try{
            recentPath=prefs.getString("recent","false");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if(recentPath.equalsIgnoreCase("false")){//////////path not cached yet so we read it first
            Firebase reference=new Firebase("https://paths-db.example/path");
            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        SharedPreferences.Editor editor=getSharedPreferences("AllValues",MODE_PRIVATE).edit();
                        // A missing "recent" child makes getValue() null, so toString throws and
                        // the catch below shows an empty list.
                        editor.putString("recent",dataSnapshot.child("recent").getValue().toString());
                        editor.apply();
                        // apply() updates the in-memory preferences at once, so this second call
                        // reads the stored path and takes the listener branch.
                        getWatchLaterList();
                    }catch (NullPointerException e){
                        e.printStackTrace();
                        // Clears the loading bar and shows the empty text, so a failed path read
                        // does not leave the screen blank.
                        showList(new ArrayList<justAddedMessages>());
                    }
                }
                @Override
                public void onCancelled(FirebaseError firebaseError) {
                }
            });
            return;
        }
        // recentPath must end with a separator. For refer number 12345 the node read is
        // <recent>HojoPlaylist/12345.
        refHojoPlaylist=new Firebase(recentPath+"HojoPlaylist/"+referNo);
        // Keeps a local copy of this node in sync, so the list can come from that copy when there
        // is no connection.
        refHojoPlaylist.keepSynced(true);
        // Fires once with the whole node and again on every change, so a title removed elsewhere
        // disappears here.
        playlistListener=refHojoPlaylist.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The list is rebuilt from scratch on each event, so no entries from the previous
                // snapshot remain.
                List<justAddedMessages> savedList=new ArrayList<>();
                for (DataSnapshot savedSnapshot : dataSnapshot.getChildren()) {
                    try {
                        // The child names must match the stored keys exactly, including
                        // "catergory" and "ImageUrlVerical". If any one child is missing, the
                        // NullPointerException skips only that entry.
                        justAddedMessages saved = new justAddedMessages(savedSnapshot.child("catergory").getValue().toString(), savedSnapshot.child("activity").getValue().toString(),
                                savedSnapshot.child("ImageUrlHorizontal").getValue().toString(), savedSnapshot.child("ImageUrlVerical").getValue().toString(),
                                savedSnapshot.child("movieName").getValue().toString(), savedSnapshot.child("rating").getValue().toString(),
                                savedSnapshot.child("videoUrl").getValue().toString(), savedSnapshot.child("htmlFile").getValue().toString(),
                                savedSnapshot.child("Industry").getValue().toString(), savedSnapshot.child("latest").getValue().toString(),
                                savedSnapshot.child("latestCatergory").getValue().toString(), savedSnapshot.child("key").getValue().toString(),
                                savedSnapshot.child("path").getValue().toString(), savedSnapshot.child("driveImageUrlHorizontal").getValue().toString(),
                                savedSnapshot.child("driveImageUrlVertical").getValue().toString());
                        // Inserting at the front reverses the order: children A, B, C become C, B,
                        // A.
                        savedList.add(0, saved);//////////the last key is the newest save so it comes first
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                showList(savedList);
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }

    /**
     * Replaces the adapter instead of updating it, and shows the empty text only when the list has
     * no entries.
     */
    private void showList(List<justAddedMessages> savedList){
        try {
            loadingBar.setVisibility(View.GONE);
            recyclerView.setAdapter(new MoreListAdapter(watchLaterActivity.this, savedList, 2));
            emptyText.setVisibility(savedList.size()==0 ? View.VISIBLE : View.GONE);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * The guard covers the case where the activity closes before the path read finished and no
     * live listener was ever attached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(refHojoPlaylist!=null && playlistListener!=null){
            refHojoPlaylist.removeEventListener(playlistListener);
        }
    }
}

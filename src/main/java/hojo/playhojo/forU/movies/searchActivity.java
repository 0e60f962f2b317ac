/*
 * Provides a movie search screen: it shows the cached movie list, offers autocomplete over
 * playable titles, and lists the movies whose name matches the picked suggestion. Data moves from
 * a Gson-encoded list in the AllValues preferences into three parallel structures (productList,
 * searchList and arrayList), which feed the suggestion adapter and the results adapter. An online
 * load starts when the cache is empty, while the static first-time flag is set, or on
 * pull-to-refresh before any online load has succeeded. whichDatabaseUse reads a settings node
 * from Firebase once, saves its paths, and then fetches the full list either from Firebase or from
 * an HTTP backend. Both fetchers rewrite the cache, rebuild the same structures, and clear the
 * flags.
 */
package hojo.playhojo.forU.movies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import hojo.playhojo.forU.R;
import hojo.playhojo.forU.movies.movie.home.justAddedMessages;
import hojo.playhojo.forU.movies.webseries.webDetailActivity;
import hojo.playhojo.forU.networkError;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in the fields below. Each loader replaces these fields with new objects
 * rather than editing them in place, so an adapter built earlier keeps the lists it was given
 * until a new adapter is set.
 */
public class searchActivity extends AppCompatActivity {

    /**
     * Helper whose checkInternet, cancelDailogBox and ondestory calls are tied to onStart, onPause
     * and onStop.
     */
    private networkError internetCheck = new networkError();

    //for search keyword
    private AppCompatAutoCompleteTextView searchText;
    private RelativeLayout backButton;
    private ImageView micButton;
    private TextView commentText;
    private RelativeLayout betweenLayout;
    private ProgressBar loadingBar;
    private RelativeLayout scrollUpImage;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds only the most recent refresh timer. Each pull-to-refresh creates a new one, and
     * onDestroy cancels whichever timer this field points to.
     */
    private CountDownTimer loadDataTimer;
    /**
     * True until an online load (Firebase or backend) finishes rebuilding the lists. While it is
     * true, pull-to-refresh starts a new online load; afterwards a pull only stops the spinner.
     */
    private boolean scrollToDataLoadOrNot=true;
    /**
     * Makes the scroll listener ignore the first downward scroll event. It is never set back to
     * true, so only that single event is ignored for the activity's lifetime.
     */
    private boolean firstTime = true;

    /**
     * Autocomplete adapter over arrayList. Every successful load rebuilds it and sets it on
     * searchText.
     */
    private CustomerAdapter customerAdapter=null;
    /**
     * Holds one searchList item per playable movie, in the same order as productList; this is the
     * data behind the suggestion dropdown.
     */
    private ArrayList<searchList> arrayList = null;

    //playable movies and their names, kept at the same index
    private  List<justAddedMessages> productList;
    /**
     * Sized to the whole loaded list but filled only for playable entries, so slots past the
     * playable count stay null. The item-click search depends on equalsIgnoreCase returning false
     * for those null slots.
     */
    private  String[] searchList;

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Adapter currently on recyclerView. Typing replaces it with an empty one, picking a
     * suggestion replaces it with the matches, and each load replaces it with the full list.
     */
    private RecyclerView.Adapter adapter;

    //for voice listener
    private final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * Wires every view and calls readDataFromDatabase last, so the cached list appears as soon as
     * the screen is built. The lint suppression covers the touch listeners, which never call
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.refreshList);

        //for microphone Button
        micButton=(ImageView)findViewById(R.id.mac);
        //for bottom view
        betweenLayout=(RelativeLayout)findViewById(R.id.betweenLayout);

        // Hidden at start and again whenever the field is cleared. The same view is also handed to
        // CustomerAdapter.
        commentText =(TextView)findViewById(R.id.recontNotFoundText);
        commentText.setVisibility(View.GONE);

        //for loading circle
        loadingBar=(ProgressBar)findViewById(R.id.loadingBar);
        // MULTIPLY blends the spinner drawable with the colour. The bar stays visible until the
        // cache yields at least one entry or an online load completes its rebuild.
        loadingBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white_light), PorterDuff.Mode.MULTIPLY);
        loadingBar.setVisibility(View.VISIBLE);

        recyclerView=(RecyclerView)findViewById(R.id.searchRecylerView);

        searchText= (AppCompatAutoCompleteTextView) findViewById(R.id.enterTxt);

                //for back button
        backButton=(RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from this screen always goes through onBackPressed below, which opens
                // playerActivity instead of only popping the stack.
                onBackPressed();
            }
        });

        // Vertical and not reversed, so item 0 is at the top, which is where the scroll-up button
        // returns.
        layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(false);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The online loaders never clear the spinner. Only the timer below, the else
                // branch, or onStop turn it off.
                refreshLayout.setRefreshing(true);

                //for countdown timer
                loadDataTimer=new CountDownTimer(10000,1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        refreshLayout.setRefreshing(false);
                    }
                };
                loadDataTimer.start();

                // Once an online load has succeeded, the flag is false and a later pull just hides
                // the spinner. The timer still runs, and its onFinish clears a spinner that is
                // already off.
                if(scrollToDataLoadOrNot)
                {
                    //for get data from database
                    whichDatabaseUse();
                }
                else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        //color for progress dialog
        refreshLayout.setColorScheme(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );

        //if bottom view touch then hide keyboard
        betweenLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoftKeyboard(searchActivity.this);
                // Returning false leaves the touch unconsumed, so the view's normal handling, such
                // as scrolling or clicking, still happens after the keyboard is hidden.
                return false;
            }
        });

        // Touching the list also hides the keyboard, so scrolling through the results does not
        // leave the keyboard covering them.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoftKeyboard(searchActivity.this);
                return false;
            }
        });

        //for voice listener
        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spoken text comes back in onActivityResult under REQ_CODE_SPEECH_INPUT.
                promptSpeechInput();
            }
        });

        //if search text view touch then hide keyboard
        searchText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoftKeyboard(searchActivity.this);
                return false;
            }
        });

        //for search key word
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //for recycler view
                List<justAddedMessages> list=new ArrayList<>();
                try {
                    // Any edit first clears the results by installing an adapter over an empty
                    // list. Matches appear again only after a suggestion is picked in onItemClick.
                    adapter=new MoreListAdapter(searchActivity.this,list,22);
                    recyclerView.setAdapter(adapter);
                }catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
                // When the field is cleared, readDataFromDatabase restores the full cached list
                // and rebuilds the suggestions. It may also start an online load if the static
                // first-time flag is still set.
                if(searchText.getText().toString().toLowerCase().isEmpty())
                {
                    commentText.setVisibility(View.GONE);
                    readDataFromDatabase();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The scroll-change listener only exists from API 23 onward, hence the version check. The
        // listener body is empty.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            searchText.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                }
            });
        }

        // Runs when a dropdown suggestion is picked. The text that gets matched is whatever the
        // field holds at that moment.
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                hideSoftKeyboard(searchActivity.this);

                // Starts empty, so a failed read of the field falls into the empty-field toast
                // below.
                String name="";
                try {
                    name=searchText.getText().toString().toLowerCase();
                }catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
                try{
                    if(name.isEmpty())
                    {
                        Toast.makeText(searchActivity.this,"Text Field is empty please try something",Toast.LENGTH_LONG).show();
                    } else {
                        List<justAddedMessages> list=new ArrayList<>();
                        try {
                            // Linear scan over every slot. Each index whose name equals the text,
                            // ignoring case, is added, so two movies with the same title both
                            // appear. Example: with text "abc" and searchList ["ABC", "xyz",
                            // null], only productList.get(0) is added.
                            for(int j=0;j<searchList.length;j++)
                            {
                                try {
                                    if(name.equalsIgnoreCase(searchList[j])) {
                                        // Index j is valid for productList because each loader
                                        // appends to productList and fills searchList at the same
                                        // step.
                                        justAddedMessages movie = productList.get(j);

                                        String catergoryData=movie.getCatergory();
                                        String activityData=movie.getActivity();
                                        String imageUrlData=movie.getImageUrlHorizontal();
                                        String imageUrlVerticalData=movie.getImageUrlVertical();
                                        // The name comes from searchList rather than from the
                                        // entry's getter. Both were filled from the same entry, so
                                        // they hold the same value.
                                        String movieNameData=searchList[j];
                                        String ratingData=movie.getRating();
                                        String videoUrlData=movie.getVideoUrl();
                                        String htmlFileData=movie.getHtmlFile();
                                        String industryData=movie.getIndustry();
                                        String latestData=movie.getLatest();
                                        String latestCatergoryData=movie.getLatestCatergory();
                                        String keyName=movie.getKey();
                                        String pathName=movie.getPath();
                                        String driveUrlHorizontal=movie.getDriveImageUrlHorizontal();
                                        String driveUrlVertical=movie.getDriveImageUrlVertical();
                                        // Uses the 15-argument constructor, without the id that
                                        // the loaders pass first.
                                        list.add(new justAddedMessages(catergoryData,activityData,imageUrlData,imageUrlVerticalData,movieNameData,ratingData,videoUrlData,htmlFileData,industryData,latestData,latestCatergoryData,keyName,pathName,driveUrlHorizontal,driveUrlVertical));
                                    }
                                }catch (ArrayIndexOutOfBoundsException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            //for recycler view
                            try {
                                // With no exact match the list is empty, which leaves the result
                                // area blank.
                                adapter=new MoreListAdapter(searchActivity.this,list,22);
                                recyclerView.setAdapter(adapter);
                            }catch (NullPointerException e)
                            {
                                e.printStackTrace();
                            }
                        }catch (ArrayIndexOutOfBoundsException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
            }
        });

        //scroll up button
        scrollUpImage= (RelativeLayout) findViewById(R.id.scrollUpImage);
        // Hidden at start. The scroll listener shows it only while the user scrolls down.
        scrollUpImage.setVisibility(View.GONE);
        scrollUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The smooth scroll is followed by an immediate jump. scrollToPosition stops the
                // animation that was just started, so the list reaches the top at once.
                recyclerView.smoothScrollToPosition(0);
                recyclerView.scrollToPosition(0);
            }
        });

        //scroll action
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // dy is the vertical change of this scroll step, positive toward later items.
                // Example: after creation, the first step with dy=12 only clears firstTime, the
                // next step with dy=8 shows the button, and any step with dy<=0 hides it.
                if(dy>0) {
                    if(firstTime)
                    {
                        firstTime=false;
                    } else {
                        scrollUpImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    scrollUpImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        //for get data from offline
        readDataFromDatabase();
    }

    /**
     * Showing speech input dialog
     * */
    private void promptSpeechInput() {
        // The free-form model suits arbitrary spoken titles, as opposed to short web-search
        // phrases.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            // If no app on the device handles speech recognition, this throws
            // ActivityNotFoundException and the user sees a short toast instead.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receiving speech input
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the speech request is handled. Any other request code passes through the switch
        // with no action.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled dialog or absent data leaves the field unchanged.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first result is the recognizer's top guess. Setting it fires the text
                    // watcher, which clears the results list.
                    searchText.setText(result.get(0));
                }
                break;
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        internetCheck.checkInternet(this);
    }

    @Override
    protected void onStop() {
        internetCheck.ondestory(this);
        try {
            // The spinner is turned off here so it is not still showing when the screen comes
            // back. The 10 s timer keeps running until onDestroy cancels it.
            if(refreshLayout!=null) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
            super.onStop();
        }catch (IllegalArgumentException e)
        {
            // The superclass onStop must still run, so the catch path also calls it.
            super.onStop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //for network error dialog hide
        internetCheck.cancelDailogBox();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //for cancel count down timer
        if(loadDataTimer!=null)
        {
            // Only the latest timer is cancelled, so its onFinish does not run after the activity
            // is gone.
            loadDataTimer.cancel();
        }
    }

    //for back press
    @Override
    public void onBackPressed() {
        // If an instance of playerActivity is already in the task, CLEAR_TOP removes everything
        // above it. finish() then closes this screen in either case.
        Intent intent=new Intent(this,playerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //for hide key board
    private void hideSoftKeyboard(Activity activity) {
        // getCurrentFocus returns null when no view has focus. The resulting NullPointerException
        // is caught and the keyboard is left as it is. Below KitKat the hide call is skipped
        // entirely.
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the screen from the JSON cached under AllDataList in the AllValues preferences,
     * then schedules or starts an online load when needed. arrayList and productList are replaced
     * with new lists first, so the fields are reset even when the cache is empty, though the
     * adapters keep what they were built with in that case.
     */
    private void readDataFromDatabase() {

        arrayList=new ArrayList<>();
        productList=new ArrayList<>();
        List<justAddedMessages> list=new ArrayList<>();

        try {
            SharedPreferences preferences=getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            Gson gson=new Gson();
            // A null default means no cache has been saved yet, which leads to the empty-list path
            // below.
            String json= preferences.getString("AllDataList",null);
            Type type=new TypeToken<List<justAddedMessages>>(){}.getType();
            if(json!=null)
            {
                // A parse failure is caught and leaves list as the empty default. Gson can also
                // return null, for example when the stored text is the JSON literal null, which
                // the check below handles.
                list = gson.fromJson(json, type);
            }
        }catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        } catch (NullPointerException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }

        //if getting null data then add empty list to avoid null pointer
        if(list==null)
        {
            list=new ArrayList<>();
        }

        // Example: entries A (with a video url), B (videoUrl "false") and C (with a video url)
        // give productList [A, C], searchList [A, C, null] and two suggestions. The recycler gets
        // all three entries, because it is built from list.
        if(list.size()>0) {

            int count = 0;

            searchList= new String[list.size()];
            for (int i = 0; i < list.size(); i++) {

                justAddedMessages messages = list.get(i);
                // Entries whose videoUrl is the text FALSE, in any letter case, are left out of
                // productList, searchList and the suggestions.
                if (!messages.getVideoUrl().equalsIgnoreCase("FALSE")) {

                    productList.add(list.get(i));

                    searchList[count] = messages.getMovieName();
                    arrayList.add(new searchList(messages.getMovieName()));
                    count++;

                }
            }

            // Suggestions appear after a single typed character.
            searchText.setThreshold(1);
            try {
                customerAdapter = new CustomerAdapter(this, arrayList, commentText);
                searchText.setAdapter(customerAdapter);
                //recycler view
                adapter=new MoreListAdapter(this,list,22);
                recyclerView.setAdapter(adapter);
            }catch (NullPointerException e)
            {
                e.printStackTrace();
            }
            loadingBar.setVisibility(View.GONE);
        } else {
            //for load data 2 second later
            Handler handler=new Handler();
            // With an empty cache, an online load is retried after 2000 ms. This Handler is
            // created on the main thread, so it posts to the main looper.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //for get data from database
                    whichDatabaseUse();
                }
            },2000);
        }

        // Static flag that both online loaders clear. While it is true, every call here starts an
        // online load, even after the cache has been shown. With an empty cache this means one
        // load now and another after the delay.
        if(webDetailActivity.onlineDataLoadOnlineFirstTime)
        {
            //for get data from database
            whichDatabaseUse();
        }
    }

    //for connect to database
    private void whichDatabaseUse() {
        //for firebase
        try {
            // The Firebase client needs its Android context set before any Firebase reference is
            // built.
            Firebase.setAndroidContext(this);
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        //for get link from firebase
        Firebase firebase=new Firebase("https://your-project-id.firebaseio.com/path");
        // keepSynced keeps a local copy of this node in sync, so later reads can be served from
        // it.
        firebase.keepSynced(true);
        // The settings are read once per call, so each refresh or reload starts one load and no
        // listener stays attached to this screen.
        firebase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    // Each child must exist. getValue() on an absent child returns null and
                    // toString throws, and the catch below ends the callback: nothing is saved and
                    // no loader starts.
                    String webSeries = dataSnapshot.child("webSeries").getValue().toString();
                    String movie = dataSnapshot.child("movie").getValue().toString();
                    String all = dataSnapshot.child("all").getValue().toString();
                    String recentV = dataSnapshot.child("recent").getValue().toString();
                    String mixData = dataSnapshot.child("mixData").getValue().toString();
                    String whichDatabase = dataSnapshot.child("databaseOrNot").getValue().toString();

                    // apply updates the in-memory preferences at once, so getDataFromFirebaseBase,
                    // called right after, already reads the new all value.
                    SharedPreferences preferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("webSeriesPath", webSeries);
                    editor.putString("all", all);
                    editor.putString("recent", recentV);
                    editor.putString("movie", movie);
                    editor.putString("mixData", mixData);
                    editor.putString("whichDataBaseUser", whichDatabase);
                    editor.apply();

                    // Only the text false, in any letter case, selects the Firebase list. Any
                    // other value selects the HTTP backend.
                    if (whichDatabase.equalsIgnoreCase("false")) {
                        getDataFromFirebaseBase();
                    } else {
                        getAllDataFromDatabse();
                    }
                }catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
            }

            // A cancelled read does nothing: no loader runs, and a refresh spinner is left for its
            // timer to clear.
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    //for get data from firebase database
    private void getDataFromFirebaseBase() {

        try {
            Firebase.setAndroidContext(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The value false also marks that no path is known yet, so until whichDatabaseUse has
        // saved a path this method does nothing.
        String allMovieUrl="false";
        try {
            SharedPreferences preferences=getSharedPreferences("AllValues",MODE_PRIVATE);
            allMovieUrl=preferences.getString("all","false");
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        if(!allMovieUrl.equalsIgnoreCase("false")) {
            // allMovie is appended directly to the stored path with no separator added, so the
            // stored value alone decides the final location.
            Firebase database = new Firebase(allMovieUrl + "allMovie");
            database.keepSynced(true);
            // The list is read once per call; it rebuilds every list and saves the cache.
            database.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    arrayList=new ArrayList<>();
                    productList=new ArrayList<>();
                    // Sized from the child count, so every child gets one name slot, including
                    // children that fail to parse.
                    int s = (int) dataSnapshot.getChildrenCount();
                    String[] movieNames = new String[s];
                    List<justAddedMessages> list=new ArrayList<>();

                    int count=0;
                    //for save offline data
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                        // An absent field throws NullPointerException and skips this child, but
                        // count still advances. Example: with three children where the second
                        // lacks rating, movieNames is [n1, n2, n3] while list holds two entries.
                        // If movieName itself is absent, that slot stays null.
                        try {
                            movieNames[count] = snapshot.child("movieName").getValue().toString();

                            String id = snapshot.child("id").getValue().toString();
                            String catergory = snapshot.child("catergory").getValue().toString();
                            String activity = snapshot.child("activity").getValue().toString();
                            String ImageUrlHorizontal = snapshot.child("ImageUrlHorizontal").getValue().toString();
                            String ImageUrlVertical = snapshot.child("ImageUrlVertical").getValue().toString();
                            String movieName = snapshot.child("movieName").getValue().toString();
                            String rating = snapshot.child("rating").getValue().toString();
                            String videoUrl = snapshot.child("videoUrl").getValue().toString();
                            String htmlFile = snapshot.child("htmlFile").getValue().toString();
                            String Industry = snapshot.child("Industry").getValue().toString();
                            String latest = snapshot.child("latest").getValue().toString();
                            String latestCatergory = snapshot.child("latestCatergory").getValue().toString();
                            String keyName = snapshot.child("keyName").getValue().toString();
                            String pathName = snapshot.child("pathName").getValue().toString();
                            String driveImageUrlHorizontal = snapshot.child("driveImageUrlHorizontal").getValue().toString();
                            String driveImageUrlVertical = snapshot.child("driveImageUrlVertical").getValue().toString();

                            justAddedMessages message = new justAddedMessages(id,
                                    catergory,
                                    activity,
                                    ImageUrlHorizontal,
                                    ImageUrlVertical,
                                    movieName,
                                    rating,
                                    videoUrl,
                                    htmlFile,
                                    Industry,
                                    latest,
                                    latestCatergory,
                                    keyName,
                                    pathName,
                                    driveImageUrlHorizontal,
                                    driveImageUrlVertical);

                            //for add data to offline storage
                            list.add(message);

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e)
                        {
                            e.printStackTrace();
                        }
                        // Outside the try, so the name index follows the child position whether or
                        // not parsing succeeded.
                        count++;
                    }

                    try {
                        //for save data to shared preferences
                        SharedPreferences preferences=getSharedPreferences("AllValues",MODE_PRIVATE);
                        SharedPreferences.Editor editor=preferences.edit();
                        Gson gson=new Gson();
                        // The entry list and the name array are saved under separate keys.
                        // AllDataList is the one readDataFromDatabase reads back on the next open.
                        String json=gson.toJson(list);
                        String jsonNames=gson.toJson(movieNames);
                        editor.putString("AllDataList",json);
                        editor.putString("searchNameList",jsonNames);
                        editor.apply();

                        // Same playable filter as in readDataFromDatabase. playableCount keeps
                        // searchList and productList on the same index.
                        searchList= new String[list.size()];
                        int playableCount = 0;
                        for (int i = 0; i < list.size(); i++) {

                            justAddedMessages messages = list.get(i);
                            if (!messages.getVideoUrl().equalsIgnoreCase("FALSE")) {

                                productList.add(list.get(i));

                                searchList[playableCount]=messages.getMovieName();
                                arrayList.add(new searchList(messages.getMovieName()));

                                playableCount++;
                            }
                        }
                        searchText.setThreshold(1);
                        try {
                            customerAdapter = new CustomerAdapter(searchActivity.this, arrayList, commentText);
                            searchText.setAdapter(customerAdapter);
                            //recycler view
                            adapter=new MoreListAdapter(searchActivity.this,list,22);
                            recyclerView.setAdapter(adapter);
                        }catch (NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                        loadingBar.setVisibility(View.GONE);

                        // Clearing both flags marks the online load as done: readDataFromDatabase
                        // stops starting loads and pull-to-refresh stops reloading. The static
                        // flag stays cleared until the process restarts, the field until this
                        // activity is recreated.
                        webDetailActivity.onlineDataLoadOnlineFirstTime=false;
                        scrollToDataLoadOrNot=false;
                    } catch (OutOfMemoryError e)
                    {
                        e.printStackTrace();
                    } catch (NullPointerException e)
                    {
                        e.printStackTrace();
                    } catch (NoSuchMethodError e)
                    {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e)
                    {
                        e.printStackTrace();
                    }
                }

                // A cancelled read leaves the screen and both flags unchanged.
                @Override
                public void onCancelled(FirebaseError firebaseError) {
                }
            });
        }
    }

    //for get data from server
    private void getAllDataFromDatabse() {

        // Posts the saved myRefer value to the backend on a background thread and rebuilds the
        // lists from the JSON reply. A fixed default is used when no value is saved.
        SharedPreferences sharedPreferences;

        sharedPreferences=getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        String myReferNo=sharedPreferences.getString("myRefer","PRI98036");

        // A local class, so it can reach the activity's fields. The lint suppression accepts that
        // the task holds the activity until it finishes.
        @SuppressLint("StaticFieldLeak")
        class backendRequest extends AsyncTask<String, Void, String> {

            /**
             * Used only while onPostExecute parses the reply.
             */
            private JSONObject jsonObject;
            private JSONArray jsonArray;


            @Override
            protected void onPreExecute() {
            }

            @Override
            protected String doInBackground(String... params) {

                // params[0] selects the request. Any other name returns null, which onPostExecute
                // ignores.
                String methodName = params[0];

                if (methodName.equals("getMovieData")) {

                    HttpURLConnection conn = null;
                    try {
                        // params[1] is the reference number; the execute call at the end of the
                        // method passes it second.
                        String referNo = params[1];

                        URL url = new URL("https://media-api.example/app/movieDataGet.php");
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("POST");
                        // doOutput lets the connection send a request body, which is written fully
                        // before the reply is read.
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        OutputStream OS = conn.getOutputStream();

                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
                        // Form-encoded body with a single field, referNo, whose key and value are
                        // both URL-encoded as UTF-8.
                        String dataPost = URLEncoder.encode("referNo", "UTF-8") + "=" + URLEncoder.encode(referNo, "UTF-8");

                        writer.write(dataPost);
                        writer.flush();
                        // Closing the writer ends the request body. getInputStream below then
                        // waits for the reply.
                        writer.close();
                        OS.close();

                        InputStream IS = conn.getInputStream();
                        // The response is decoded as UTF-8, as the request is encoded.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
                        String response = "";
                        String line = "";

                        // readLine drops line breaks, so the response is the lines joined with no
                        // separator. JSON parsing does not depend on those breaks.
                        while ((line = bufferedReader.readLine()) != null) {
                            try {
                                response += line;
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                        }
                        bufferedReader.close();
                        IS.close();
                        conn.disconnect();
                        return response;

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } finally {
                        // Also on an error, the connection and its streams are released.
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                    // Each caught exception ends here with null, so the screen is left as it was.
                    return null;
                } else {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final String response) {

                //for set all data to instance
                if (response != null) {
                    try {
                        jsonObject=new JSONObject(response);
                        // The reply must be an object holding a movieList array. If the key is
                        // absent, getJSONArray throws JSONException, which the outer catch
                        // handles.
                        jsonArray=jsonObject.getJSONArray("movieList");
                        int s = jsonArray.length();
                        String[] movieNames = new String[s];
                        List<justAddedMessages> list=new ArrayList<>();

                        try {
                            int count=0;
                            // The two counters always move together, so movieNames[count] follows the
                            // array position.
                            for (int count1 = 0; count1 < jsonArray.length(); count1++,count++) {

                                JSONObject order=jsonArray.getJSONObject(count1);
                                // getString throws JSONException when a field is absent, which
                                // ends the whole loop. Unlike the Firebase path, one bad entry
                                // discards the entire reply, and nothing is saved.
                                movieNames[count]=order.getString("movieName");

                                justAddedMessages message = new justAddedMessages(order.getString("id"),
                                        order.getString("catergory"),
                                        order.getString("activity"),
                                        order.getString("ImageUrlHorizontal"),
                                        order.getString("ImageUrlVertical"),
                                        order.getString("movieName"),
                                        order.getString("rating"),
                                        order.getString("videoUrl"),
                                        order.getString("htmlFile"),
                                        order.getString("Industry"),
                                        order.getString("latest"),
                                        order.getString("latestCatergory"),
                                        order.getString("keyName"),
                                        order.getString("pathName"),
                                        order.getString("driveImageUrlHorizontal"),
                                        order.getString("driveImageUrlVertical"));

                                //for add data to offline storage
                                list.add(message);
                            }

                            try {
                                //for save data to shared preferences
                                SharedPreferences preferences=getSharedPreferences("AllValues",MODE_PRIVATE);
                                SharedPreferences.Editor editor=preferences.edit();
                                Gson gson=new Gson();
                                String json=gson.toJson(list);
                                String jsonNames=gson.toJson(movieNames);
                                editor.putString("AllDataList",json);
                                editor.putString("searchNameList",jsonNames);
                                editor.apply();

                                // The lists are replaced only after parsing has succeeded, so a
                                // bad reply keeps the current suggestions.
                                arrayList=new ArrayList<>();
                                productList=new ArrayList<>();
                                searchList= new String[list.size()];
                                int playableCount = 0;
                                for (int i = 0; i < list.size(); i++) {

                                    justAddedMessages messages = list.get(i);
                                    if (!messages.getVideoUrl().equalsIgnoreCase("FALSE")) {

                                        productList.add(list.get(i));

                                        searchList[playableCount]=messages.getMovieName();
                                        arrayList.add(new searchList(messages.getMovieName()));

                                        playableCount++;
                                    }
                                }
                                searchText.setThreshold(1);
                                try {
                                    customerAdapter = new CustomerAdapter(searchActivity.this, arrayList, commentText);
                                    searchText.setAdapter(customerAdapter);
                                    //recycler view
                                    adapter=new MoreListAdapter(searchActivity.this,list,22);
                                    recyclerView.setAdapter(adapter);
                                }catch (NullPointerException e)
                                {
                                    e.printStackTrace();
                                }
                                loadingBar.setVisibility(View.GONE);

                                // Same flag clearing as in the Firebase loader, with the same
                                // effect on later loads and refreshes.
                                webDetailActivity.onlineDataLoadOnlineFirstTime=false;
                                scrollToDataLoadOrNot=false;
                            } catch (OutOfMemoryError e)
                            {
                                e.printStackTrace();
                            } catch (NullPointerException e)
                            {
                                e.printStackTrace();
                            } catch (NoSuchMethodError e)
                            {
                                e.printStackTrace();
                            } catch (JsonSyntaxException e)
                            {
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        // An AsyncTask instance can only be executed once, so a new one is created on every call;
        // execute is called here on the main thread.
        backendRequest request = new backendRequest();
        request.execute("getMovieData",myReferNo);
    }
}

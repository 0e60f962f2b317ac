/*
 * onCreate binds the views and starts one AsyncTask. The task POSTs the stored refer number and
 * returns the raw response text, or null on any caught failure. onPostExecute runs on the main
 * thread and turns the "movieList" array into justAddedMessages, shown through MoreListAdapter
 * with back flag 1. It then hides the progress bar and shows the empty text when no title was
 * read. A failed request shows a toast and still ends with an empty list instead of a spinner.
 */
package hojo.playhojo.forU.movies.movie;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import hojo.playhojo.forU.R;
import hojo.playhojo.forU.movies.MoreListAdapter;
import hojo.playhojo.forU.movies.movie.home.justAddedMessages;

/**
 * The drawer's Recent List: the titles this user played, newest first, as VideoPlayer posted them to
 * recentData.php, read back from recentList.php.
 */
public class recentActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private TextView emptyText;
    private ProgressBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);
        recyclerView=(RecyclerView)findViewById(R.id.recentRecyclerView);
        // Rows appear in the order the server sends them; nothing is sorted here.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        emptyText=(TextView)findViewById(R.id.emptyText);
        loadingBar=(ProgressBar)findViewById(R.id.loadingBar);
        RelativeLayout backButton=(RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button behaves as the system Back key.
                onBackPressed();
            }
        });
        getRecentList();
    }

    private void getRecentList(){
        SharedPreferences sharedPreferences=getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        // When "myRefer" was never stored, a fixed default refer number is sent instead.
        String referNo=sharedPreferences.getString("myRefer","PRI98036");
        // A local class can reach this activity's views. The annotation silences the lint warning
        // about an AsyncTask holding an activity reference, which this one does until
        // onPostExecute finishes.
        @SuppressLint("StaticFieldLeak")
        class backendRequest extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... params) {
                // The first parameter names the action. Any other value returns null, which
                // onPostExecute reports as a failure.
                if(params[0].equals("getRecentList")) {
                    try {
                        String referNo = params[1];
                        URL url = new URL("https://media-sync.example/EPurse/recentList.php");
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod("POST");
                        con.setDoOutput(true);
                        con.setDoInput(true);
                        OutputStream ops = con.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(ops, "UTF-8"));
                        // The body is a single form field, referNo=<value>, with both parts
                        // URL-encoded as UTF-8.
                        String postData = URLEncoder.encode("referNo", "UTF-8") + "=" + URLEncoder.encode(referNo, "UTF-8");
                        writer.write(postData);
                        writer.flush();
                        writer.close();
                        // The body is fully written and closed before getInputStream, which sends
                        // the request and waits for the reply.
                        ops.close();
                        InputStream ips = con.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(ips, "UTF-8"));
                        StringBuilder response = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Lines are joined without separators, which JSON does not need. A 4xx
                            // or 5xx status makes getInputStream throw an IOException, which ends
                            // in null.
                            response.append(line);
                        }
                        reader.close();
                        ips.close();
                        con.disconnect();
                        return response.toString();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                // Reached after any caught failure, so null means no usable response.
                return null;
            }
            @Override
            protected void onPostExecute(String result) {
                List<justAddedMessages> recentList = new ArrayList<>();
                if(result != null){
                    try{
                        // Expects an object holding a "movieList" array; a response without it
                        // throws JSONException and leaves the list empty.
                        JSONArray jsonArray=new JSONObject(result).getJSONArray("movieList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Only id uses optString, so a missing id becomes ""; every other key
                            // uses getString, which throws when the key is absent. The catch
                            // surrounds the whole loop, so parsing stops at the first broken item.
                            // For example, if the third item lacks "rating", the first two are
                            // shown and the rest are dropped.
                            justAddedMessages recent = new justAddedMessages(jsonObject.optString("id"),jsonObject.getString("catergory"), jsonObject.getString("activity"),
                                    jsonObject.getString("ImageUrlHorizontal"), jsonObject.getString("ImageUrlVertical"), jsonObject.getString("movieName"),
                                    jsonObject.getString("rating"), jsonObject.getString("videoUrl"), jsonObject.getString("htmlFile"),
                                    jsonObject.getString("Industry"),
                                    jsonObject.getString("latest"), jsonObject.getString("latestCatergory"),
                                    jsonObject.getString("keyName"), jsonObject.getString("pathName"),
                                    jsonObject.getString("driveImageUrlHorizontal"), jsonObject.getString("driveImageUrlVertical"));
                            recentList.add(recent);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(recentActivity.this,"Something Wrong Please try Again",Toast.LENGTH_LONG).show();
                }
                try {
                    loadingBar.setVisibility(View.GONE);
                    // Flag 1 goes to each opened title as its back flag.
                    recyclerView.setAdapter(new MoreListAdapter(recentActivity.this, recentList, 1));
                    // Shown for an empty movieList, a parse failure at the first item, or a failed
                    // request.
                    emptyText.setVisibility(recentList.size()==0 ? View.VISIBLE : View.GONE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        }
        backendRequest request = new backendRequest();
        request.execute("getRecentList",referNo);
    }
}

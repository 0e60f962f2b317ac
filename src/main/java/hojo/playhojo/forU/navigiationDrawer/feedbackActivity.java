/*
 * Collects a movie title and pushes it, with the user's refer number and today's date, as a new
 * child of movieSuggestion in a database whose address is cached under "mixData" in the
 * "AllValues" preferences. When no address is cached yet, sendSuggestion first reads it from a
 * paths database, caches it and calls itself again, so one send can take two round trips. The Send
 * button is made unclickable before a send starts and clickable again when the read is cancelled
 * or fails, or when the push succeeds or fails, so repeated taps cannot start a second send
 * meanwhile.
 */
package hojo.playhojo.forU.navigiationDrawer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import hojo.playhojo.forU.R;

/**
 * The drawer's Movie Suggestion form: Send stores the wanted title with the user's refer number and
 * the date under <mixData>movieSuggestion.
 */
public class feedbackActivity extends AppCompatActivity {
    private EditText suggestionText;
    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        suggestionText=(EditText)findViewById(R.id.suggestionText);
        sendButton=(Button)findViewById(R.id.sendButton);
        RelativeLayout backButton=(RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String movieName=suggestionText.getText().toString().trim();
                // The title is trimmed first, so a field holding only spaces counts as empty and
                // nothing is sent.
                if(movieName.isEmpty()){
                    Toast.makeText(feedbackActivity.this,"Please write the movie name first",Toast.LENGTH_SHORT).show();
                }else{
                    // Send stays unclickable until one of sendSuggestion's callbacks turns it back
                    // on.
                    sendButton.setClickable(false);
                    sendSuggestion(movieName);
                }
            }
        });
    }

    private void sendSuggestion(final String movieName){
        SharedPreferences sharedPreferences=getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        // "false" means no address is cached; it is both the preference default and what is left
        // if the read throws.
        String url="false";
        try {
            url=sharedPreferences.getString("mixData","false");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if(url.equalsIgnoreCase("false")){//////////path not cached yet so we read it first and then send
            Firebase.setAndroidContext(this);
            Firebase reference=new Firebase("https://paths-db.example/path");
            // A single-value listener gets one result and is then removed, so the path is read
            // once per call.
            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        SharedPreferences.Editor editor=getSharedPreferences("AllValues",MODE_PRIVATE).edit();
                        // getValue() is null when the snapshot has no mixData child; the
                        // NullPointerException that follows lands in the catch, which turns Send
                        // back on and shows a toast instead of calling again.
                        editor.putString("mixData",dataSnapshot.child("mixData").getValue().toString());
                        editor.apply();
                        // The second call finds the cached address and goes straight on to the
                        // push.
                        sendSuggestion(movieName);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                        sendButton.setClickable(true);
                        Toast.makeText(feedbackActivity.this,"Something Wrong Please try Again",Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    sendButton.setClickable(true);
                }
            });
            return;
        }
        // A user with no stored refer number sends this default one.
        String referNo=sharedPreferences.getString("myRefer","PRI98036");
        // Day, month and four-digit year joined by dashes, using the device's locale.
        String date=new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        Map<String, String> suggestion=new HashMap<String, String>();
        suggestion.put("movieName",movieName);
        suggestion.put("referNo",referNo);
        suggestion.put("date",date);
        StringBuilder builder=new StringBuilder();
        builder.append(url);
        builder.deleteCharAt(url.length()-1);
        DatabaseReference reference=FirebaseDatabase.getInstance(builder.toString()).getReference();
        // push() makes a new unique key for each suggestion, so earlier ones are never
        // overwritten.
        reference.child("movieSuggestion").push().setValue(suggestion)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        sendButton.setClickable(true);
                        // The field is cleared only on success, so after a failure the same title
                        // can be sent again.
                        suggestionText.setText("");
                        Toast.makeText(feedbackActivity.this,"Thanks! Your suggestion is sent",Toast.LENGTH_LONG).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        sendButton.setClickable(true);
                        Toast.makeText(feedbackActivity.this,"Something Wrong Please try Again",Toast.LENGTH_LONG).show();
                    }
                });
    }
}

/*
 * The user's chat with the admin. onCreate shows the conversation cached in the "MyObject"
 * preference and then calls getChatMessage. That method makes sure the "mixData" base path is
 * known, fetching and storing it once if needed and then calling itself again. It then attaches a
 * live listener that replaces chatList with each snapshot. The adapter reads chatList directly,
 * and showChat refreshes and scrolls it. sendMessage pushes a new entry through the
 * FirebaseDatabase client, and the live listener is what then shows it.
 */
package hojo.playhojo.forU.navigiationDrawer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.FirebaseException;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import hojo.playhojo.forU.R;

/**
 * The drawer's Chat With Admin screen: the conversation at <mixData>ChatMessage/<user>, live; the
 * admin's messages (whoSend "admin") on the left, the user's (whoSend "user") on the right.
 */
public class ChatwithAdmin extends AppCompatActivity {
    private RecyclerView recyclerView;
    private TextView emptyText;
    private EditText messageText;
    /**
     * Shared by the cached load, the live listener and the adapter; it is mutated in place, so the
     * adapter always sees the current contents.
     */
    private List<chatMessages> chatList=new ArrayList<>();
    private ChatAdapter adapter;
    private String user;
    /**
     * "false" marks the base path as unknown. Both getChatMessage and sendMessage check this
     * value.
     */
    private String url="false";
    private Firebase ref;
    /**
     * Kept so onDestroy can detach the listener it belongs to.
     */
    private ValueEventListener chatListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_with_admin);
        recyclerView=(RecyclerView)findViewById(R.id.chatRecyclerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        // Stacking from the end keeps a short conversation at the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        emptyText=(TextView)findViewById(R.id.emptyText);
        messageText=(EditText)findViewById(R.id.messageText);
        RelativeLayout backButton=(RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Button sendButton=(Button)findViewById(R.id.sendButton);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a message of only spaces count as empty.
                String message=messageText.getText().toString().trim();
                if(message.isEmpty()){
                    Toast.makeText(ChatwithAdmin.this,"Please write a message first",Toast.LENGTH_SHORT).show();
                }else{
                    sendMessage(message);
                }
            }
        });
        SharedPreferences sharedPreferences=getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        user=sharedPreferences.getString("myRefer","PRI98036");
        // "12345" is kept; "12" and the non-digit default both become "false", so such a user's
        // chat lives under ChatMessage/false.
        if (!(user.matches("[0-9]+") && user.length() > 2)) {//////////same user as the main screen's chat listener
            user="false";
        }
        try {
            // A missing "MyObject" defaults to "[]", an empty list. Malformed JSON is caught and
            // leaves the list empty.
            url=sharedPreferences.getString("mixData","false");
            List<chatMessages> cached=new Gson().fromJson(sharedPreferences.getString("MyObject","[]"),
                    new TypeToken<List<chatMessages>>(){}.getType());
            if(cached!=null){
                chatList.addAll(cached);//////////cached conversation until the live one comes
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
        adapter=new ChatAdapter();
        recyclerView.setAdapter(adapter);
        // Shows the cached messages first; getChatMessage runs only after the adapter exists,
        // because its listener calls showChat.
        showChat();
        getChatMessage();
    }

    private void getChatMessage(){
        try {
            Firebase.setAndroidContext(this);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // On a first run the path is fetched once and the method then runs again; the field set
        // below makes that second run skip this branch.
        if(url.equalsIgnoreCase("false")){//////////path not cached yet so we read it first
            Firebase reference=new Firebase("https://paths-db.example/path");
            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // Setting the field as well as the preference also lets sendMessage work
                        // from now on.
                        url=dataSnapshot.child("mixData").getValue().toString();
                        SharedPreferences.Editor editor=getSharedPreferences("AllValues",MODE_PRIVATE).edit();
                        editor.putString("mixData",url);
                        editor.apply();
                        getChatMessage();
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onCancelled(FirebaseError firebaseError) {
                }
            });
            return;
        }
        try {
            // A malformed URL throws FirebaseException; the method then returns, and only the
            // cached conversation stays on screen.
            ref=new Firebase(url+"ChatMessage/"+user);
        }catch (FirebaseException e){
            e.printStackTrace();
            return;
        }
        ref.keepSynced(true);
        chatListener=ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each snapshot holds the whole conversation, so clearing first replaces the
                // cached messages instead of adding to them.
                chatList.clear();
                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                    try {
                        // An entry missing any of the five children throws and is skipped; the
                        // others are still shown.
                        chatMessages chatMessage = new chatMessages(messageSnapshot.child("message").getValue().toString(), messageSnapshot.child("time").getValue().toString(), messageSnapshot.child("date").getValue().toString(),
                                messageSnapshot.child("whoSend").getValue().toString(), messageSnapshot.child("seen").getValue().toString());
                        chatList.add(chatMessage);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
                showChat();
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }

    /**
     * Refreshes every row, toggles the empty text and scrolls to the newest message when there is
     * one.
     */
    private void showChat(){
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(chatList.size()==0 ? View.VISIBLE : View.GONE);
        if(chatList.size()>0){
            recyclerView.scrollToPosition(chatList.size()-1);
        }
    }

    private void sendMessage(String message){
        // Sending is refused until the base path is known.
        if(url.equalsIgnoreCase("false")){
            Toast.makeText(ChatwithAdmin.this,"Something Wrong Please try Again",Toast.LENGTH_LONG).show();
            return;
        }
        Date now=new Date();
        Map<String, String> chat=new HashMap<String, String>();
        chat.put("message",message);
        // The time is 12-hour with an AM/PM marker and the date is day-month-year, both in the
        // device locale; the adapter shows them as date then time.
        chat.put("time",new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(now));
        chat.put("date",new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(now));
        chat.put("whoSend","user");
        chat.put("seen","false");
        StringBuilder builder=new StringBuilder();
        builder.append(url);
        // Drops the last character, the trailing separator that the "ChatMessage/" concatenation
        // relies on, so getInstance receives the bare database URL.
        builder.deleteCharAt(url.length()-1);
        // The input is cleared right away, before the write finishes.
        messageText.setText("");
        // push() gives the entry a new unique key under the user's node; the message shows up when
        // the live listener receives that change.
        FirebaseDatabase.getInstance(builder.toString()).getReference().child("ChatMessage").child(user).push().setValue(chat)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(ChatwithAdmin.this,"Something Wrong Please try Again",Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when the path read had not finished and no live listener was ever attached.
        if(ref!=null && chatListener!=null){
            ref.removeEventListener(chatListener);
        }
    }

    /**
     * An inner class, so it reads the activity's chatList directly instead of holding its own
     * copy.
     */
    class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_row,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            chatMessages chat=chatList.get(position);
            // Any sender other than "admin" (compared case-insensitively) is drawn on the right as
            // "You".
            boolean admin="admin".equalsIgnoreCase(chat.getWhoSend());
            holder.row.setGravity(admin ? Gravity.LEFT : Gravity.RIGHT);
            holder.bubble.setBackgroundResource(admin ? R.drawable.chat_bubble_admin : R.drawable.chat_bubble_user);
            holder.sender.setText(admin ? "Admin" : "You");
            holder.message.setText(chat.getMessage());
            holder.time.setText(chat.getDate()+" "+chat.getTime());
        }

        @Override
        public int getItemCount() {
            return chatList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout row,bubble;
            TextView sender,message,time;

            ViewHolder(View itemView) {
                super(itemView);
                row=(LinearLayout)itemView.findViewById(R.id.messageRow);
                bubble=(LinearLayout)itemView.findViewById(R.id.bubble);
                sender=(TextView)itemView.findViewById(R.id.sender);
                message=(TextView)itemView.findViewById(R.id.message);
                time=(TextView)itemView.findViewById(R.id.time);
            }
        }
    }
}

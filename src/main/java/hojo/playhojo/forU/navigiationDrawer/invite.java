/*
 * Shows the user's refer number and, on Invite, turns a long share link built from that number
 * into a short dynamic link, then offers a text with the short link through the system share
 * chooser. While the link is built the button is unclickable and a progress dialog is shown. The
 * completion callback makes the button clickable, closes the dialog and then either shares or
 * shows an error toast.
 */
package hojo.playhojo.forU.navigiationDrawer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import hojo.playhojo.forU.R;

/**
 * The drawer's Invite Friends screen: the user's refer number and Invite, which shares the app's
 * text with the short link of shareFiles/<refer number>.html, as the main screen's share builds it.
 */
public class invite extends AppCompatActivity {
    private String refer;
    private Button inviteButton;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        SharedPreferences sharedPreferences=getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        // Same fallback as the feedback form, so a user with no stored number shares this default
        // one.
        refer=sharedPreferences.getString("myRefer","PRI98036");
        TextView referNo=(TextView)findViewById(R.id.referNo);
        referNo.setText(refer);
        RelativeLayout backButton=(RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        inviteButton=(Button)findViewById(R.id.inviteButton);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteButton.setClickable(false);
                progressDialog=new ProgressDialog(invite.this);
                progressDialog.setMessage("Please Wait...");
                // The user may close the dialog while waiting, which is why the callback checks
                // isShowing before cancelling it.
                progressDialog.setCancelable(true);
                progressDialog.show();
                String linkWebsite="http://"+"api.example/EPurse/shareFiles/"+refer+".html";
                // The long link carries the page address as its link parameter, the package name
                // as apn and a minimum app version of 1 as amv.
                String fullLink="https://share.example/?link="+linkWebsite+"&apn=hojo.playhojo.forU&amv=1";
                ShortLink(fullLink);
            }
        });
    }

    private void ShortLink(String url){
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(url))
                .setDomainUriPrefix("share.example")
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        inviteButton.setClickable(true);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        // shortLink stays null when the task fails or returns no link; both cases
                        // end in the toast.
                        Uri shortLink=null;
                        if (task.isSuccessful()) {
                            shortLink=task.getResult().getShortLink();
                        }
                        if(shortLink!=null) {
                            sendInvitation(shortLink.toString());
                        } else {
                            Toast.makeText(invite.this,"Something Wrong Please try Again",Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void sendInvitation(String shareUrlLink){
        // The share text is the invitation line, a newline, then the short link.
        String message="Install this Amazing App to Watch Movies & WebSeries and Much More \n"+shareUrlLink;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Install Amazing Hojo App");
        shareIntent.putExtra(Intent.EXTRA_TEXT,message);
        startActivity(Intent.createChooser(shareIntent,"Invite Friends"));
    }
}

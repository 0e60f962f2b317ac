/*
 * Backs a menu list of label-and-image rows and routes each tap, by row position, to a screen, the
 * store page or an app update check. The adapter binds labels and drawable ids from two parallel
 * arrays and gives every holder the Activity that all actions use. The update check reads a
 * database path from shared preferences, fetches appVersion entries and compares each with the
 * installed version, then shows an up-to-date notice or an update dialog. That dialog opens a
 * store link or starts a download service. DownloadingTask calls back into the holder for storage
 * checks and opening the package.
 */
package hojo.playhojo.forU.movies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import hojo.playhojo.forU.DownloadSongService;
import hojo.playhojo.forU.R;
import hojo.playhojo.forU.movies.movie.recentActivity;
import hojo.playhojo.forU.movies.movie.watchLaterActivity;
import hojo.playhojo.forU.navigiationDrawer.ChatwithAdmin;
import hojo.playhojo.forU.navigiationDrawer.feedbackActivity;
import hojo.playhojo.forU.navigiationDrawer.invite;

import java.io.File;
import java.util.ArrayList;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class sliderRecylerAdapter extends RecyclerView.Adapter<sliderRecylerAdapter.RecyclerViewHolder> {
    private ArrayList<String > arrayList;
    /**
     * Drawable resource ids indexed by the same position as arrayList, so it must hold at least
     * getItemCount() entries.
     */
    private int []image;
    private Activity ctx;

    public sliderRecylerAdapter(ArrayList<String> arrayList, int[] image, @NonNull Activity ctx) {
        this.arrayList = arrayList;
        this.image = image;
        this.ctx=ctx;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.movies_slider_layout,parent,false);
        return new RecyclerViewHolder(view,ctx);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        holder.textView.setText(arrayList.get(position));
        holder.imageView.setImageResource(image[position]);
        // Reset first because holders are recycled; without it the badge set for row 3 would
        // reappear on whatever row later reuses that view.
        holder.newImage.setVisibility(View.GONE);
        if(position==3){
            holder.newImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the label list alone.
        return arrayList.size();
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener{
        private TextView textView;
        private ImageView imageView,newImage;
        /**
         * Activity passed from the adapter; used for intents, dialogs, preferences and permission
         * requests.
         */
        Activity ctx;

        public RecyclerViewHolder(View itemView,Activity ctx) {
            super(itemView);
            this.ctx=ctx;
            itemView.setOnClickListener(this);
            textView=itemView.findViewById(R.id.text);
            imageView=itemView.findViewById(R.id.image);
            newImage=itemView.findViewById(R.id.newImage);
        }

        @Override
        public void onClick(View v) {
            // Actions are keyed by position, so reordering the label list changes which screen a
            // row opens. getAdapterPosition() returns NO_POSITION (-1) during a layout pass, which
            // matches no branch, so the tap does nothing.
            if(getAdapterPosition()==0){
                Intent in=new Intent(ctx,feedbackActivity.class);
                in.putExtra("activityFlag",1);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ctx.startActivity(in);
            }
            else if(getAdapterPosition()==1){ //activity no. 2
                Intent in=new Intent(ctx, recentActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ctx.startActivity(in);
            }
            else if(getAdapterPosition()==2){ //activity no. 3
                Intent in=new Intent(ctx, watchLaterActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ctx.startActivity(in);
            }
            else if(getAdapterPosition()==3){ //invite
                Intent in=new Intent(ctx, invite.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.putExtra("flag",1);
                ctx.startActivity(in);
            }
            else if(getAdapterPosition()==4){
                Intent in=new Intent(ctx, ChatwithAdmin.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.putExtra("flag",1);
                ctx.startActivity(in);
            }
            else if(getAdapterPosition()==5){ //rate us on playStore
                try {
                    // The market scheme opens the store app; if no activity handles it,
                    // ActivityNotFoundException falls through to the web page instead.
                    Uri uri = Uri.parse("market://details?id="
                            + ctx.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ctx.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?"
                            + "id=" + ctx.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ctx.startActivity(intent);
                }
            }
            else if(getAdapterPosition()==6){
                 //just check or update needed or not
                final ProgressDialog mProgressDialog = new ProgressDialog(ctx);
                mProgressDialog.setMessage("Please Wait...");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
                // The version check runs 2 seconds after the wait dialog appears; the dialog is
                // cancelable, but cancelling it does not stop the delayed check.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        appUpdateCode(mProgressDialog);
                    }
                }, 2000);
            }
        }

        private boolean appInstalledOrNot(String packageName) {
            PackageManager pm=null;
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                try {
                    assert ctx != null;
                    pm =ctx.getPackageManager();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            boolean app_installed;
            if(pm==null)
                return true;
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                app_installed = true;
            } catch (PackageManager.NameNotFoundException  e) {
                e.printStackTrace();
                app_installed = false;
            } catch (RuntimeException  e) {
                e.printStackTrace();
                app_installed = false;
            }
            return app_installed ;
        }
        private void openApp(String appPackageName){
            //This is intent for open telegram
            if(appInstalledOrNot(appPackageName)) {
                try{
                    Intent telegram = new Intent(Intent.ACTION_VIEW);
                    telegram.setData(Uri.parse("https://t.me/sample_contact"));
                    telegram.setPackage(appPackageName);
                    ctx.startActivity(telegram);
                }
                catch (WindowManager.BadTokenException e){
                    e.printStackTrace();
                }
                catch (NullPointerException e){
                    e.printStackTrace();
                }
            }else{
                try {
                    Uri uri = Uri.parse("market://details?id=" + appPackageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    ctx.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    ctx.startActivity(intent);
                }
            }
        }

        private void appUpdateCode(final ProgressDialog mProgressDialog){
            // The string "false" marks that no path is configured, both as the stored default and
            // when the read throws; in that case the check only closes the wait dialog.
            String mixDataPath = "false";
            try {
                assert ctx != null;
                mixDataPath = ctx.getSharedPreferences("AllValues", Context.MODE_PRIVATE).getString("mixData", "false");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (!mixDataPath.equalsIgnoreCase("false")) {
                // The stored value is joined directly with appVersion, so it needs its own
                // trailing separator to address the child node.
                Firebase appVersion = new Firebase(mixDataPath + "appVersion");
                // keepSynced keeps this node synced in the local cache, which the single-value
                // read can then be answered from.
                appVersion.keepSynced(true);
                appVersion.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each child under appVersion is handled on its own, so more than one
                        // child shows more than one dialog.
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                int serverVersion = 0;
                                try {
                                    // A non-numeric value leaves serverVersion at 0.
                                    serverVersion = Integer.parseInt(postSnapshot.child("value").getValue().toString());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                int currVersion = 0;
                                try {
                                    PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                                    try {
                                        // versionName is parsed as a number and truncated, so
                                        // "2.7" becomes 2 and only the whole part is compared; a
                                        // non-numeric name stays 0.
                                        currVersion = (int) Double.parseDouble(packageInfo.versionName);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                try{
                                    // The wait dialog is closed before either result dialog
                                    // appears.
                                    if(mProgressDialog!=null)
                                        mProgressDialog.cancel();
                                } catch (IllegalArgumentException  e){
                                    e.printStackTrace();
                                }
                                // Any difference, not only a higher server number, counts as an
                                // update; e.g. server 3 against installed 2.7 (read as 2) opens
                                // the update dialog.
                                if (serverVersion != currVersion) {
                                    // url, flag, text and size must all exist on the child, since
                                    // each value is read with getValue().toString().
                                    String url = postSnapshot.child("url").getValue().toString();
                                    String flag = postSnapshot.child("flag").getValue().toString();
                                    String text = postSnapshot.child("text").getValue().toString();
                                    long size = Long.parseLong(postSnapshot.child("size").getValue().toString());
                                    updateDialogBox(text, flag,url,size);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                                    builder.setCancelable(false);
                                    builder.setMessage("You are using the latest version of Hojo.")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.setTitle("");
                                    alert.show();
                                }
                        }
                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                        // A failed or denied read only closes the wait dialog, with no message to
                        // the user.
                        mProgressDialog.cancel();
                    }
                });
            } else {
                mProgressDialog.cancel();
            }
        }
        @SuppressLint("InflateParams")
        private void updateDialogBox(String text, final String flag, final String link,final long size){
            // Inflated without a parent because the Dialog becomes its parent through
            // setContentView.
            View view= LayoutInflater.from(ctx).inflate(R.layout.updatelayout,null);
            final Dialog updateDialog=new Dialog(ctx, R.style.CustomAlertDialog);
            assert view != null;
            updateDialog.setContentView(view);
            WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                assert updateDialog.getWindow() != null;
                layoutParams.copyFrom(updateDialog.getWindow().getAttributes());
            }
            // Sized from the screen: on a 1080x1920 display the dialog is 864 by 902 pixels (80%
            // and 47%, truncated).
            double width= ctx.getResources().getDisplayMetrics().widthPixels*0.80;
            layoutParams.width=(int)width;
            double height= ctx.getResources().getDisplayMetrics().heightPixels*0.47;
            layoutParams.height=(int)height;
            // The size is applied only on KitKat and later; below that the window keeps its
            // default size.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
                assert updateDialog.getWindow() != null;
                updateDialog.getWindow().setAttributes(layoutParams);
            }
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
            try{
                // show() can throw when the Activity's window is gone; the catches keep the
                // callback from crashing, and the text and button are still wired below.
                updateDialog.show();
            }
            catch (WindowManager.BadTokenException e){
                e.printStackTrace();
            }
            catch (IllegalStateException e){
                e.printStackTrace();
            }
            TextView texts=(TextView)view.findViewById(R.id.text);
            texts.setText(text);
            final Button update = (Button)view.findViewById(R.id.update);
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.cancel();
                    if (flag != null) {
                        // flag "1" means the link is a store page; any other value means a direct
                        // file download.
                        if(flag.equalsIgnoreCase("1")) {//for playstore only
                            goUpdateThroughPlayStore(link);
                        }
                        else{//for downloading from link
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                                // On API 23 and up, the write permission is checked at run time;
                                // when it is missing, only the request is made and this tap starts
                                // no download.
                                if (checkPermission()) {
                                    Toast.makeText(ctx,"Downloading start",Toast.LENGTH_LONG).show();
                                    assert ctx != null;
                                    // The service receives the link along with the
                                    // "DownloadManager/" path string.
                                    ctx.startService(DownloadSongService.getDownloadService(ctx, link, "DownloadManager" + "/"));
                                } else {
                                    requestPermission();
                                }
                            }
                            else{//will work for apis below 23 since they don't maintain the run time permissions
                                Toast.makeText(ctx,"Downloading start",Toast.LENGTH_LONG).show();
                                assert ctx != null;
                                ctx.startService(DownloadSongService.getDownloadService(ctx, link, "DownloadManager" + "/"));
                            }
                        }
                    }
                }
            });
        }
        private void goUpdateThroughPlayStore(String link){
            try {
                // The link from the database is opened as-is with ACTION_VIEW; when no app handles
                // it, the error is only logged.
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ctx.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        private void DownloadTask(long size, Button update, String link){
            new DownloadingTask(this,size,update).execute(link);
        }
        /**
         * Storage counts as present only when its state is MEDIA_MOUNTED, so read-only media does
         * not count.
         */
        final boolean isSDCardPresent() {
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        }
        /**
         * Called by DownloadingTask after a successful download; it hands Download/Hojo.apk to
         * whatever handles the package-archive type, normally the system installer.
         */
        final void openDownloadedFolder() {
            if (isSDCardPresent()) {
                if(!new File(Environment.getExternalStorageDirectory()+"/Download").exists()){
                    Toast.makeText(ctx, "Right now there is no directory. Please download some file first.", Toast.LENGTH_SHORT).show();
                }else {
                    final String dir = Environment.getExternalStorageDirectory().getPath() + "/Download/";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(dir+"Hojo.apk")), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                }
            } else {
                Toast.makeText(ctx, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show();
            }
        }
        private boolean checkPermission() {
            int result = ContextCompat.checkSelfPermission(ctx, WRITE_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED;
        }
        private void requestPermission(){
            // If the user has already refused once, a toast points to App Settings instead of
            // asking again; otherwise the system prompt is shown with request code 1.
            if (ActivityCompat.shouldShowRequestPermissionRationale(ctx,WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(ctx, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
            } else {
                    ActivityCompat.requestPermissions(ctx,new String[]{WRITE_EXTERNAL_STORAGE},1);
            }
        }
    }
}

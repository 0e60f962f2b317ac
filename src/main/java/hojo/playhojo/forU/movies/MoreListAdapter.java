/*
 * Binds each justAddedMessages to a more_list_row card: its name, its poster through loadPoster,
 * and a click that calls openTitle. The static loadPoster and openTitle take their context and
 * flag as arguments, so callers outside the adapter can use them; home's banner uses openTitle.
 * The Drive-image preference is read once in the constructor from "AllValues", so a change only
 * reaches adapters built afterwards. With replaceScreen set, the hosting Activity is finished
 * right after the new screen starts.
 */
package hojo.playhojo.forU.movies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Picasso;

import hojo.playhojo.forU.R;
import hojo.playhojo.forU.movies.movie.home.justAddedMessages;
import hojo.playhojo.forU.movies.webseries.webDetailActivity;

import java.util.List;

/**
 * Movie poster cards (search results and "more like this"). A tap opens the title: a web series
 * in webDetailActivity, anything else in detailActivity with backFlag as its "backFlag".
 */
public class MoreListAdapter extends RecyclerView.Adapter<MoreListAdapter.ViewHolder> {
    private Context context;
    private List<justAddedMessages> list;
    /**
     * Passed unchanged into every opened title's intent, as "backFlag" or "recentBackFlag"
     * depending on the target screen.
     */
    private int backFlag;
    // true when the list sits on a movie screen (detailActivity): the opened title takes that
    // screen's place instead of piling a new one on it.
    private boolean replaceScreen;
    /**
     * The string read from "AllValues", defaulting to "false"; only a case-insensitive "true"
     * turns on Drive posters.
     */
    private String driveImageShowOrNot;

    public MoreListAdapter(Context context, List<justAddedMessages> list, int backFlag) {
        // Same as the four-argument form with replaceScreen false, so the calling screen stays on
        // the back stack.
        this(context, list, backFlag, false);
    }

    public MoreListAdapter(Context context, List<justAddedMessages> list, int backFlag, boolean replaceScreen) {
        this.context = context;
        this.list = list;
        this.backFlag = backFlag;
        this.replaceScreen = replaceScreen;
        SharedPreferences sharedPreferences = context.getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        driveImageShowOrNot = sharedPreferences.getString("driveImageShowOrNot", "false");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind sets a fresh click listener that replaces the one from the row's previous
        // item, so a recycled card never opens an old title.
        final justAddedMessages message = list.get(position);
        holder.movieName.setText(message.getMovieName());
        loadPoster(context, driveImageShowOrNot, holder.poster, message.getImageUrlHorizontal(), message.getDriveImageUrlHorizontal());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTitle(message);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * The Drive poster with Glide when "driveImageShowOrNot" is "true", the plain one with Picasso
     * otherwise or when the Drive one fails; the placeholder shows meanwhile. The web-series strips
     * load theirs the same way.
     */
    public static void loadPoster(final Context context, String driveImageShowOrNot, final ImageView imageView,
                                  final String horizontalImage, String driveHorizontalImage) {
        // Reset first, so a recycled row does not keep its previous poster while the new one
        // loads, or when neither URL is usable.
        imageView.setImageResource(R.drawable.banner_hoirzontal_image);
        try {
            // Both conditions are needed: the preference on and a non-empty Drive URL. Otherwise
            // the poster goes straight to Picasso.
            if ("true".equalsIgnoreCase(driveImageShowOrNot) && driveHorizontalImage != null && !driveHorizontalImage.isEmpty()) {
                Glide.with(context).load(driveHorizontalImage)
                        .placeholder(R.drawable.banner_hoirzontal_image)
                        .override(320, 180)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // Any Glide failure falls back to the plain URL. Returning true
                                // stops Glide from setting its own error image over Picasso's.
                                picassoPoster(context, imageView, horizontalImage);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // Returning false lets Glide put the loaded image into the view
                                // itself.
                                return false;
                            }
                        })
                        .into(imageView);
            } else {
                picassoPoster(context, imageView, horizontalImage);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private static void picassoPoster(Context context, ImageView imageView, String horizontalImage) {
        // Picasso rejects an empty path with IllegalArgumentException. Returning early leaves
        // loadPoster's placeholder in place.
        if (horizontalImage == null || horizontalImage.isEmpty()) {
            return;
        }
        try {
            Picasso.with(context).load(horizontalImage)
                    .error(R.drawable.banner_hoirzontal_image)
                    .resize(320, 180).centerCrop()
                    .placeholder(R.drawable.banner_hoirzontal_image)
                    .into(imageView);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void openTitle(justAddedMessages message) {
        openTitle(context, message, backFlag);
        // Finishing after startActivity means Back from the new title skips the screen that opened
        // it. The instanceof check keeps a non-Activity context from failing the cast.
        if (replaceScreen && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Opens the title as its row does: webDetailActivity for a web series, else detailActivity. */
    public static void openTitle(Context context, justAddedMessages message, int backFlag) {
        Intent intent;
        // The match ignores case, so "WebSeries" also opens webDetailActivity; a null industry
        // falls through to detailActivity.
        if ("webSeries".equalsIgnoreCase(message.getIndustry())) {
            intent = new Intent(context, webDetailActivity.class);
            // For a web series "url" carries the horizontal poster and the video goes under
            // "videoUrl". For any other title "url" is the video itself, so the two screens read
            // the same key differently.
            intent.putExtra("url", message.getImageUrlHorizontal());
            intent.putExtra("DriveUrl", message.getDriveImageUrlHorizontal());
            intent.putExtra("key", message.getKey());
            intent.putExtra("episodeNo", message.getLatest());
            // "flag" is sent as the string "0", while the back flag goes as an int under
            // "recentBackFlag".
            intent.putExtra("flag", "0");
            intent.putExtra("path", message.getPath());
            intent.putExtra("videoUrl", message.getVideoUrl());
            intent.putExtra("activity", message.getActivity());
            intent.putExtra("fullName", message.getMovieName());
            intent.putExtra("recentBackFlag", backFlag);
        } else {
            intent = new Intent(context, detailActivity.class);
            intent.putExtra("url", message.getVideoUrl());
            intent.putExtra("movieName", message.getMovieName());
            intent.putExtra("imageHorizontalPoster", message.getImageUrlHorizontal());
            intent.putExtra("imageVericalPoster", message.getImageUrlVertical());
            intent.putExtra("driveImageHorizontalPoster", message.getDriveImageUrlHorizontal());
            intent.putExtra("driveImageVerticalPoster", message.getDriveImageUrlVertical());
            intent.putExtra("Catergory", message.getCatergory());
            intent.putExtra("activity", message.getActivity());
            intent.putExtra("shareUrl", message.getHtmlFile());
            intent.putExtra("rating", message.getRating());
            intent.putExtra("industry", message.getIndustry());
            intent.putExtra("backFlag", backFlag);
        }
        // The context must be an Activity: no FLAG_ACTIVITY_NEW_TASK is added, and startActivity
        // needs that flag from other contexts.
        context.startActivity(intent);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView poster;
        TextView movieName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per card, so rebinding reuses these views.
            poster = (ImageView) itemView.findViewById(R.id.morePoster);
            movieName = (TextView) itemView.findViewById(R.id.moreMovieName);
        }
    }
}

/*
 * Binds the episode cards of a season. Each row is labelled by its 1-based position, and the row
 * whose number matches episodeNo gets the highlighted background, color and bold text. Posters go
 * through MoreListAdapter.loadPoster, using the driveImageShowOrNot preference that is read once
 * at construction.
 */
package hojo.playhojo.forU.movies.webseries;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import hojo.playhojo.forU.R;
import hojo.playhojo.forU.movies.MoreListAdapter;

import java.util.List;

/**
 * The episodes of a season, with the playing one (episodeNo, 1-based) marked. The screen takes
 * the taps (MyTouchListener).
 */
public class episodeAdapter extends RecyclerView.Adapter<episodeAdapter.ViewHolder> {
    private Context context;
    private List<webContact> list;
    /**
     * Kept as text and compared with the position number as a string, so "01" never matches
     * episode 1.
     */
    private String episodeNo;
    private String driveImageShowOrNot;

    public episodeAdapter(Context context, List<webContact> list, String episodeNo) {
        this.context = context;
        this.list = list;
        this.episodeNo = episodeNo;
        // The preference is read only here, so an adapter that already exists keeps the value it
        // started with.
        SharedPreferences sharedPreferences = context.getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        driveImageShowOrNot = sharedPreferences.getString("driveImageShowOrNot", "false");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        webContact message = list.get(position);
        // The label comes from the position, not the entry: position 0 becomes "1", shown as
        // "Episode-1" and highlighted when episodeNo is "1".
        String number = Integer.toString(position + 1);
        holder.name.setText("Episode-" + number);
        if (number.equals(episodeNo)) {
            // Both branches set the background, color and typeface, because a recycled holder
            // keeps the styling of its last row.
            holder.itemView.setBackgroundResource(R.drawable.episode_current);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.white_light));
            holder.name.setTypeface(null, Typeface.BOLD);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.row_background);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
            holder.name.setTypeface(null, Typeface.NORMAL);
        }
        // Passes both poster links and the preference, so loadPoster picks the source.
        MoreListAdapter.loadPoster(context, driveImageShowOrNot, holder.poster, message.getPosterHorizontalUrl(), message.getDrivePosterHorizontalUrl());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView poster;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.episodePoster);
            name = (TextView) itemView.findViewById(R.id.episodeName);
        }
    }
}

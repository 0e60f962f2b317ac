/*
 * Binds web-series poster cards in two modes chosen by flag. In mode 1 the label is rewritten into
 * a season name. In mode 0 each card is resized to fill a grid column. Every card shows the
 * entry's key or season label and a poster loaded through MoreListAdapter.loadPoster, using the
 * driveImageShowOrNot preference read at construction.
 */
package hojo.playhojo.forU.movies.webseries;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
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
 * Web-series poster cards: flag 1 is the season strip (the card names the season), flag 0 the
 * recommendation grid (the card names the series). The screen takes the taps (MyTouchListener).
 */
public class webAdapter extends RecyclerView.Adapter<webAdapter.ViewHolder> {
    private Context context;
    private List<webContact> list;
    /**
     * 1 selects season labels, 0 selects grid sizing. With any other value the card keeps its
     * layout size and shows the key.
     */
    private int flag;
    private String driveImageShowOrNot;

    public webAdapter(Context context, List<webContact> list, int flag, boolean check) {
        this.context = context;
        this.list = list;
        this.flag = flag;
        SharedPreferences sharedPreferences = context.getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        // Read once, so a later change to the preference only affects adapters created after it.
        driveImageShowOrNot = sharedPreferences.getString("driveImageShowOrNot", "false");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.web_card, parent, false);
        // The cast works because inflating with the RecyclerView as parent gives
        // RecyclerView.LayoutParams, a MarginLayoutParams.
        if (flag == 0) {
            // a grid column: the card takes the column's width and a poster of about 16:9
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height is 64 dp converted to pixels: on a density-2 screen it is 128 px.
            view.findViewById(R.id.webPoster).getLayoutParams().height =
                    (int) (64 * parent.getResources().getDisplayMetrics().density);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        webContact message = list.get(position);
        // The key is the default label, and it stays the label in mode 1 when the season name is
        // missing or too short.
        String name = message.getKey();
        if (flag == 1) {
            // Same label rule as the screen's header: "S2" becomes "Season-2".
            String season = message.getSeasonName();
            // Names of one character or less are kept as the key. "S10" becomes "Season-10",
            // because the insert always happens after the first character.
            if (season != null && season.length() > 1) {
                name = new StringBuilder(season).insert(1, "eason-").toString();
            }
        }
        holder.name.setText(name);
        MoreListAdapter.loadPoster(context, driveImageShowOrNot, holder.poster, message.getPosterHorizontalUrl(), message.getDrivePosterHorizontalUrl());
    }

    @Override
    public int getItemCount() {
        // A null list, which the web-series tab passes when nothing is cached, shows no cards.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView poster;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.webPoster);
            name = (TextView) itemView.findViewById(R.id.webName);
        }
    }
}

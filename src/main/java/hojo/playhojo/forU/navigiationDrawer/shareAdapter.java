/*
 * Binds a list of justAddedMessages to share_app_row views, putting each item's getIcon() into the
 * row's icon and its getTitle() into its name. The adapter keeps the list it was given rather than
 * a copy, so later changes to it show only after the caller notifies the adapter. A null list is
 * shown as no rows.
 */
package hojo.playhojo.forU.navigiationDrawer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hojo.playhojo.forU.R;
import hojo.playhojo.forU.movies.movie.home.justAddedMessages;

import java.util.List;

/**
 * The apps of the share dialog, each with its icon and name. The dialog takes the taps
 * (MyTouchListener).
 */
public class shareAdapter extends RecyclerView.Adapter<shareAdapter.ViewHolder> {
    private Context context;
    private List<justAddedMessages> list;

    public shareAdapter(Context context, List<justAddedMessages> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_app_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions come from getItemCount, so they stay within the list's size.
        justAddedMessages message = list.get(position);
        holder.icon.setImageDrawable(message.getIcon());
        holder.name.setText(message.getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked to read from it.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per inflated row, so binding a recycled row needs no
            // further searches.
            icon = (ImageView) itemView.findViewById(R.id.shareAppIcon);
            name = (TextView) itemView.findViewById(R.id.shareAppName);
        }
    }
}

package hojo.playhojo.forU.navigiationDrawer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import hojo.playhojo.forU.movies.movie.home.justAddedMessages;

import java.util.List;

/**
 * The apps of the share dialog, each with its icon and name.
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
        return new ViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

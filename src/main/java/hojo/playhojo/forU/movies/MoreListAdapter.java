package hojo.playhojo.forU.movies;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import hojo.playhojo.forU.movies.movie.home.justAddedMessages;

import java.util.List;

/**
 * Movie poster cards (search results and "more like this").
 */
public class MoreListAdapter extends RecyclerView.Adapter<MoreListAdapter.ViewHolder> {
    private Context context;
    private List<justAddedMessages> list;
    private int backFlag;
    private boolean check;

    public MoreListAdapter(Context context, List<justAddedMessages> list, int backFlag) {
        this(context, list, backFlag, false);
    }

    public MoreListAdapter(Context context, List<justAddedMessages> list, int backFlag, boolean check) {
        this.context = context;
        this.list = list;
        this.backFlag = backFlag;
        this.check = check;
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

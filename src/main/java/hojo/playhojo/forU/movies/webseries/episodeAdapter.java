package hojo.playhojo.forU.movies.webseries;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The episodes of a season, with the playing one (episodeNo, 1-based) marked.
 */
public class episodeAdapter extends RecyclerView.Adapter<episodeAdapter.ViewHolder> {
    private Context context;
    private List<webContact> list;
    private String episodeNo;

    public episodeAdapter(Context context, List<webContact> list, String episodeNo) {
        this.context = context;
        this.list = list;
        this.episodeNo = episodeNo;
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

package hojo.playhojo.forU.movies.webseries;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Web-series poster cards (seasons and recommendations).
 */
public class webAdapter extends RecyclerView.Adapter<webAdapter.ViewHolder> {
    private Context context;
    private List<webContact> list;
    private int flag;
    private boolean check;

    public webAdapter(Context context, List<webContact> list, int flag, boolean check) {
        this.context = context;
        this.list = list;
        this.flag = flag;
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

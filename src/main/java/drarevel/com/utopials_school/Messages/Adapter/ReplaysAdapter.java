package drarevel.com.utopials_school.Messages.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import drarevel.com.utopials_school.Messages.Model.MessagedataItem;

// smallest compiling form; its issue writes it for real
public class ReplaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ReplaysAdapter(Context context, List<MessagedataItem> list) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}

/*
 * Binds a list of EventsItem objects to rows inflated from list_item_event, putting each item's
 * title, event date and description into three TextViews. RecyclerView calls onCreateViewHolder to
 * build a VHolder, which looks up the three views once. It then calls onBindViewHolder to fill
 * that holder for a position. The list given to the constructor is read directly, so it must be
 * non-null, and its size is what getItemCount reports.
 */
package drarevel.com.utopials_school.Calendar.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import drarevel.com.utopials_school.Calendar.Model.EventsItem;
import drarevel.com.utopials_school.R;

/**
 * The events of the tapped day: title, date and description of each.
 */
public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.VHolder> {

    Context mContext;
    List<EventsItem> list;

    public EventsAdapter(Context context, List<EventsItem> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params come from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event, parent, false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        holder.title.setText(list.get(position).getTitle());
        holder.date.setText(list.get(position).getEventDate());
        holder.desc.setText(list.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView date;
        TextView desc;

        public VHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.EventTitle);
            date = itemView.findViewById(R.id.EventDate);
            desc = itemView.findViewById(R.id.EventDescription);
        }
    }
}

/*
 * Shows teachers as rows inflated from item_name, each filled with one TeachersDataItem's name,
 * and passes the position of a tapped row to a Teacher_click callback. The adapter keeps the list
 * it is given and reads it on every bind and count. SetListner has to be called before any row is
 * tapped, since each holder's click handler calls the listener directly.
 */
package drarevel.com.utopials_school.Messages.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import drarevel.com.utopials_school.Messages.Model.TeachersDataItem;
import drarevel.com.utopials_school.R;

public class Teacher_Recycler extends RecyclerView.Adapter<Teacher_Recycler.VHolder> {
    public interface Teacher_click {
        void ChooseTeacher(int position);
    }

    private List<TeachersDataItem> list;
    private Context context;
    private Teacher_click listener;

    public Teacher_Recycler(List<TeachersDataItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void SetListner(Teacher_click listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHolder(LayoutInflater.from(context).inflate(R.layout.item_name, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VHolder extends RecyclerView.ViewHolder {
        TextView name;

        public VHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.NameText);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not when it is bound, so a
                    // recycled holder reports the row it shows now.
                    listener.ChooseTeacher(getAdapterPosition());
                }
            });
        }
    }
}

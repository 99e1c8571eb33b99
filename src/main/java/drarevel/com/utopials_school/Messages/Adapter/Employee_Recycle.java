/*
 * Shows employees as a list of names and reports which row was tapped. The adapter keeps the list
 * it was given and reads it on every bind. Each row's NameText is filled from getName. On a tap,
 * the row's position goes to the Employee_click set through SetListner, and the host maps that
 * position back into its own list.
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

import drarevel.com.utopials_school.Messages.Model.EmployeeModel;
import drarevel.com.utopials_school.R;

public class Employee_Recycle extends RecyclerView.Adapter<Employee_Recycle.VHolder> {
    /**
     * Receives only the tapped row's position, so the host must index the same list it passed to
     * the constructor.
     */
    public interface Employee_click {
        void ChooseEmployee(int position);
    }

    private List<EmployeeModel> list;
    private Context context;
    private Employee_click listener;

    public Employee_Recycle(List<EmployeeModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Must be called before the first tap, because the row's click handler calls listener without
     * a null check.
     */
    public void SetListner(Employee_click listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // item_name is the same row layout Teacher_Recycler uses, and it must contain a NameText
        // view.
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
                    // The position is read when the tap happens, not when the row is bound, so it
                    // stays correct after rows move.
                    listener.ChooseEmployee(getAdapterPosition());
                }
            });
        }
    }
}

/*
 * Lists exams as rows of title and dates, and reports taps through the Clickk callback. The click
 * listener is set once per holder and reads its position at tap time. SetListner must be called
 * before the first tap, because until then clickk is null.
 */
package drarevel.com.utopials_school.HomeWork.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import drarevel.com.utopials_school.HomeWork.Model.TF_exams_model;
import drarevel.com.utopials_school.R;

/**
 * The rows of the true/false and written exam lists: title and dates; a tap hands the row's
 * position to the screen.
 */
public class Tf_exams_Controller extends RecyclerView.Adapter<Tf_exams_Controller.ViewHolder> {
    /**
     * Receives the adapter position of the tapped row, which indexes the list passed to the
     * constructor.
     */
    public interface Clickk {
        void Title_Click(int position);
    }

    private ArrayList<TF_exams_model> list;
    private Context context;
    private Clickk clickk;

    public Tf_exams_Controller(ArrayList<TF_exams_model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void SetListner(Clickk clickk) {
        this.clickk = clickk;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.Title.setText(list.get(position).getExam_title());
        // Both dates go into one format string, write date first, then received date.
        holder.Dates.setText(context.getString(R.string.hw_exam_dates, list.get(position).getWriteDate(), list.get(position).getReceivedDate()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView Title, Dates;

        ViewHolder(View itemView) {
            super(itemView);
            Title = itemView.findViewById(R.id.ExamTitle);
            Dates = itemView.findViewById(R.id.ExamDates);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickk.Title_Click(getAdapterPosition());
                }
            });
        }
    }
}

/*
 * Lists exams as rows of title and dates and hands a tapped row's position to the Exam_click given
 * through setlistner. The click listener is set once per holder in its constructor and reads the
 * position at tap time, so it stays correct after rebinding. setlistner has to be called before
 * the first tap, since the listener field is used without a check.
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

import drarevel.com.utopials_school.HomeWork.Model.ChoiceModel;
import drarevel.com.utopials_school.R;

/**
 * The rows of the multiple-choice exam list: title and dates; a tap hands the row's position to
 * the screen.
 */
public class choiceexamscontroller extends RecyclerView.Adapter<choiceexamscontroller.ViewHolder> {
    /**
     * Implemented by the screen; ChooseExam receives the adapter position, which indexes the same
     * list passed to the constructor.
     */
    public interface Exam_click {
        void ChooseExam(int position);
    }

    private ArrayList<ChoiceModel> list;
    private Context context;
    private Exam_click listener;

    public choiceexamscontroller(ArrayList<ChoiceModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setlistner(Exam_click listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChoiceModel exam = list.get(position);
        holder.Title.setText(exam.getExam_title());
        // Fills the hw_exam_dates format string with the write date as given and only the first
        // ten characters of the deadline; the deadline therefore must be at least ten characters
        // long, or substring throws StringIndexOutOfBoundsException.
        holder.Dates.setText(context.getString(R.string.hw_exam_dates, exam.getWriteDate(), exam.getDeadlineForExamination().substring(0, 10)));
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
                    listener.ChooseExam(getAdapterPosition());
                }
            });
        }
    }
}

/*
 * Shows the true/false questions, each with a RadioGroup, and records the chosen answer per
 * question in selectedAnswers as "True", "False" or "" when unanswered. Binding restores the
 * stored choice into the group, then attaches a listener that writes later choices back by adapter
 * position.
 */
package drarevel.com.utopials_school.HomeWork.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import drarevel.com.utopials_school.HomeWork.Model.TrueFalseModel;
import drarevel.com.utopials_school.R;

/**
 * The true/false questions, each with its two choices; selectedAnswers holds "True", "False" or ""
 * (not answered), one entry per question.
 */
public class TF_Controller extends RecyclerView.Adapter<TF_Controller.ViewHolder> {
    public ArrayList<String> selectedAnswers = new ArrayList<>();
    private ArrayList<TrueFalseModel> list;
    private Context context;

    public TF_Controller(ArrayList<TrueFalseModel> list, Context context) {
        this.list = list;
        this.context = context;
        for (int i = 0; i < list.size(); i++)
            selectedAnswers.add("");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_true_false, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.Question.setText(list.get(position).getQuest_body());
        // The listener is removed first so that check() below, which fires it, does not write a
        // restored or stale value into selectedAnswers.
        holder.Answers.setOnCheckedChangeListener(null);
        String answer = selectedAnswers.get(position);
        // check(-1) clears the group, so an unanswered question shows no choice even when the
        // recycled holder last showed one.
        holder.Answers.check(answer.equals("True") ? R.id.TrueAnswer : answer.equals("False") ? R.id.FalseAnswer : -1);
        holder.Answers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Uses the holder's position at the time of the change, not the bound position;
                // any checked id other than TrueAnswer is stored as "False".
                selectedAnswers.set(holder.getAdapterPosition(), checkedId == R.id.TrueAnswer ? "True" : "False");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView Question;
        RadioGroup Answers;

        ViewHolder(View itemView) {
            super(itemView);
            Question = itemView.findViewById(R.id.Question);
            Answers = itemView.findViewById(R.id.Answers);
        }
    }
}

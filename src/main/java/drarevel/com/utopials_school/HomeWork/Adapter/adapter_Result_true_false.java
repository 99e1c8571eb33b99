/*
 * Shows one result row per question: the question text, then the given answer, the correct answer
 * and the mark in one formatted string. One adapter serves two kinds: when trueFalseModels has
 * entries it reads the true/false lists, otherwise the choice lists, and getItemCount makes the
 * same test. answers, the model list in use and its answer list are read at the same index, so
 * each must be at least as long as that model list.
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

import drarevel.com.utopials_school.HomeWork.Model.Chiceanswer;
import drarevel.com.utopials_school.HomeWork.Model.ChoiceModel;
import drarevel.com.utopials_school.HomeWork.Model.TFAnswerModel;
import drarevel.com.utopials_school.HomeWork.Model.TrueFalseModel;
import drarevel.com.utopials_school.R;

/**
 * The result of a sent exam, a row per question: the question, the answer given, the right answer
 * and the mark. It shows the true/false lists when they are given, else the multiple-choice ones.
 */
public class adapter_Result_true_false extends RecyclerView.Adapter<adapter_Result_true_false.ViewHolder> {
    private Context context;
    private ArrayList<TrueFalseModel> trueFalseModels;
    private ArrayList<ChoiceModel> choiceModels;
    private ArrayList<String> answers;
    private ArrayList<TFAnswerModel> tfAnswerModels;
    private ArrayList<Chiceanswer> chiceanswers;

    public adapter_Result_true_false(Context context, ArrayList<TrueFalseModel> trueFalseModels, ArrayList<ChoiceModel> choiceModels, ArrayList<String> answers, ArrayList<TFAnswerModel> tfAnswerModels, ArrayList<Chiceanswer> chiceanswers) {
        this.context = context;
        this.trueFalseModels = trueFalseModels;
        this.choiceModels = choiceModels;
        this.answers = answers;
        this.tfAnswerModels = tfAnswerModels;
        this.chiceanswers = chiceanswers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The kind is chosen on every bind by whether trueFalseModels is empty, so rows and count
        // always come from the same list.
        if (!trueFalseModels.isEmpty()) {
            holder.Question.setText(trueFalseModels.get(position).getQuest_body());
            // answers supplies the given answer for both kinds; the correct answer comes from the
            // question model and the mark from the matching answer model.
            holder.Answer.setText(context.getString(R.string.hw_result_row, answers.get(position),
                    trueFalseModels.get(position).getQuest_answer(), tfAnswerModels.get(position).getDegree()));
        } else {
            holder.Question.setText(choiceModels.get(position).getQuest_body());
            holder.Answer.setText(context.getString(R.string.hw_result_row, answers.get(position),
                    choiceModels.get(position).getQuest_answer(), chiceanswers.get(position).getDegree()));
        }
    }

    @Override
    public int getItemCount() {
        // With two true/false questions the count is 2 whatever choiceModels holds; with none it
        // is choiceModels.size().
        return trueFalseModels.isEmpty() ? choiceModels.size() : trueFalseModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView Question, Answer;

        ViewHolder(View itemView) {
            super(itemView);
            Question = itemView.findViewById(R.id.Question);
            Answer = itemView.findViewById(R.id.ResultAnswer);
        }
    }
}

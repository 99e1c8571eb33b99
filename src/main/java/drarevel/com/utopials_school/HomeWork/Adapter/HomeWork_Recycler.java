/*
 * Shows one question and one answer box per row and keeps the typed answers in selectedAnswers,
 * indexed like the question list. The constructor adds one empty string per question.
 * onBindViewHolder puts the stored answer back into a recycled box, and each holder's TextWatcher
 * writes edits back at the holder's current position.
 */
package drarevel.com.utopials_school.HomeWork.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import drarevel.com.utopials_school.HomeWork.Model.Article_Exam_model.WhquestionBcoItem;
import drarevel.com.utopials_school.R;

/**
 * The written questions, each with a box for its answer; selectedAnswers holds the text typed for
 * each question, one entry per question.
 */
public class HomeWork_Recycler extends RecyclerView.Adapter<HomeWork_Recycler.ViewHolder> {
    /**
     * Public, so code outside the adapter can read the answers; its size is set once to the
     * question count in the constructor.
     */
    public ArrayList<String> selectedAnswers = new ArrayList<>();
    private ArrayList<WhquestionBcoItem> list;
    private Context context;

    public HomeWork_Recycler(ArrayList<WhquestionBcoItem> list, Context context) {
        this.list = list;
        this.context = context;
        for (int i = 0; i < list.size(); i++)
            selectedAnswers.add("");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_article, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reset to -1 before setText because setText fires the TextWatcher; otherwise a holder
        // moving from question 2 to question 7 would store question 7's saved answer into slot 2.
        holder.position = -1;
        holder.Question.setText(list.get(position).getQuestions());
        holder.Answer.setText(selectedAnswers.get(position));
        // Set only after the text is in place, so from here on the user's edits go to this
        // question.
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView Question;
        EditText Answer;
        int position = -1;

        ViewHolder(View itemView) {
            super(itemView);
            Question = itemView.findViewById(R.id.Question);
            Answer = itemView.findViewById(R.id.Answer);
            Answer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // -1 marks a holder that is being rebound, and its text changes are not
                    // recorded.
                    if (position >= 0)
                        selectedAnswers.set(position, s.toString());
                }
            });
        }
    }
}

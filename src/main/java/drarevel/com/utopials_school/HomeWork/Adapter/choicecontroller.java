/*
 * Shows one multiple-choice question per row, as a question text and four radio buttons, and
 * records the pick for each row in selectedAnswers, which other code reads by index. Rows are
 * recycled, so each bind first rebuilds the checked state from that list. Only then does it
 * re-attach the listener that writes new picks back to the list.
 */
package drarevel.com.utopials_school.HomeWork.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import drarevel.com.utopials_school.HomeWork.Model.ChoiceModel;
import drarevel.com.utopials_school.R;

/**
 * The multiple-choice questions, each with its four choices; selectedAnswers holds the text of the
 * chosen choice, or "" (not answered), one entry per question.
 */
public class choicecontroller extends RecyclerView.Adapter<choicecontroller.ViewHolder> {
    /**
     * Filled in the constructor with one entry per question, so index i always belongs to question
     * i of list; later changes to list's size are not mirrored here.
     */
    public ArrayList<String> selectedAnswers = new ArrayList<>();
    private ArrayList<ChoiceModel> list;
    private Context context;

    public choicecontroller(ArrayList<ChoiceModel> list, Context context) {
        this.list = list;
        this.context = context;
        for (int i = 0; i < list.size(); i++)
            selectedAnswers.add("");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ChoiceModel question = list.get(position);
        holder.Question.setText(question.getQuest_body());
        String[] texts = {question.getChoice1(), question.getChoice2(), question.getChoice3(), question.getChoice4()};
        // The listener must be detached first, or clearCheck and setChecked below would fire it
        // and overwrite the stored answer of whichever row this recycled holder now shows.
        holder.Answers.setOnCheckedChangeListener(null);
        holder.Answers.clearCheck();
        for (int i = 0; i < 4; i++) {
            holder.Choices[i].setText(texts[i]);
            // The stored pick is matched against each choice by text; if two choices share a text,
            // each match calls setChecked and the RadioGroup keeps the last one checked.
            if (texts[i].equals(selectedAnswers.get(position)))
                holder.Choices[i].setChecked(true);
        }
        holder.Answers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton chosen = group.findViewById(checkedId);
                // The position is read at click time, not captured at bind time, because the
                // holder may have been rebound since; what is stored is the button's text, not its
                // index.
                selectedAnswers.set(holder.getAdapterPosition(), chosen.getText().toString());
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
        RadioButton[] Choices = new RadioButton[4];

        ViewHolder(View itemView) {
            super(itemView);
            Question = itemView.findViewById(R.id.Question);
            Answers = itemView.findViewById(R.id.Answers);
            Choices[0] = itemView.findViewById(R.id.Choice1);
            Choices[1] = itemView.findViewById(R.id.Choice2);
            Choices[2] = itemView.findViewById(R.id.Choice3);
            Choices[3] = itemView.findViewById(R.id.Choice4);
        }
    }
}

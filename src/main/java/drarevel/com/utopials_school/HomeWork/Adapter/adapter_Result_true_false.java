package drarevel.com.utopials_school.HomeWork.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import drarevel.com.utopials_school.HomeWork.Model.Chiceanswer;
import drarevel.com.utopials_school.HomeWork.Model.ChoiceModel;
import drarevel.com.utopials_school.HomeWork.Model.TFAnswerModel;
import drarevel.com.utopials_school.HomeWork.Model.TrueFalseModel;

// smallest compiling form; its issue writes it for real
public class adapter_Result_true_false extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public adapter_Result_true_false(Context context, ArrayList<TrueFalseModel> trueFalseModels, ArrayList<ChoiceModel> choiceModels, ArrayList<String> answers, ArrayList<TFAnswerModel> tfAnswerModels, ArrayList<Chiceanswer> chiceanswers) {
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

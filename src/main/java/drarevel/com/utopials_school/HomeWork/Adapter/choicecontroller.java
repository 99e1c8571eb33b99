package drarevel.com.utopials_school.HomeWork.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import drarevel.com.utopials_school.HomeWork.Model.ChoiceModel;

// smallest compiling form; its issue writes it for real
public class choicecontroller extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> selectedAnswers = new ArrayList<>();

    public choicecontroller(ArrayList<ChoiceModel> list, Context context) {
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

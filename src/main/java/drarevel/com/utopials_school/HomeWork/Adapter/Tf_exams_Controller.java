package drarevel.com.utopials_school.HomeWork.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import drarevel.com.utopials_school.HomeWork.Model.TF_exams_model;

// smallest compiling form; its issue writes it for real
public class Tf_exams_Controller extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Clickk {
        void Title_Click(int position);
    }

    public void SetListner(Clickk clickk) {
    }

    public Tf_exams_Controller(ArrayList<TF_exams_model> list, Context context) {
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

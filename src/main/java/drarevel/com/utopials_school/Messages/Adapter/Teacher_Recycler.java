package drarevel.com.utopials_school.Messages.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import drarevel.com.utopials_school.Messages.Model.TeachersDataItem;

// smallest compiling form; its issue writes it for real
public class Teacher_Recycler extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Teacher_click {
        void ChooseTeacher(int position);
    }

    public void SetListner(Teacher_click listener) {
    }

    public Teacher_Recycler(List<TeachersDataItem> list, Context context) {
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

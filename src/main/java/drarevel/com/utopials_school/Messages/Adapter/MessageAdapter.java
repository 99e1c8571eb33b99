/*
 * Lists messages with sender name, subject and date, and hands a tapped message to the host as a
 * JSONObject. Rows are bound from the MessageModel list given to the constructor. On a tap, Gson
 * turns that row's model into JSON text, which is parsed again into the org.json form that
 * Message_click.ChooseMessage takes. The listener comes from SetListner and has to be set before
 * any row is tapped.
 */
package drarevel.com.utopials_school.Messages.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import drarevel.com.utopials_school.Messages.Model.MessageModel;
import drarevel.com.utopials_school.R;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.VHolder> {
    public interface Message_click {
        void ChooseMessage(JSONObject model);
    }

    private List<MessageModel> list;
    private Context context;
    private Message_click listener;

    public MessageAdapter(List<MessageModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void SetListner(Message_click listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // item_message must hold the MessageName, MessageSubject and MessageDate views that
        // VHolder looks up.
        return new VHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        // All three texts come from the same list entry at this position.
        holder.name.setText(list.get(position).getName());
        holder.subject.setText(list.get(position).getSubject());
        holder.date.setText(list.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VHolder extends RecyclerView.ViewHolder {
        TextView name, subject, date;

        public VHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.MessageName);
            subject = itemView.findViewById(R.id.MessageSubject);
            date = itemView.findViewById(R.id.MessageDate);
            // The listener is read at tap time, so SetListner can be called after the adapter is
            // attached but before any tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // the row with all its keys (a missing value as null), as the host reads it
                        listener.ChooseMessage(new JSONObject(new GsonBuilder().serializeNulls().create()
                                .toJson(list.get(getAdapterPosition()))));
                    } catch (JSONException e) {
                        // On a JSONException the tap is dropped: ChooseMessage is not called and
                        // only the stack trace is printed.
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}

/*
 * Shows the replies of one message, one row per MessagedataItem, with the reply text and the bare
 * file name of its attachment. It has no click handling. The list given to the constructor is kept
 * and read on every bind.
 */
package drarevel.com.utopials_school.Messages.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import drarevel.com.utopials_school.Messages.Model.MessagedataItem;
import drarevel.com.utopials_school.R;

public class ReplaysAdapter extends RecyclerView.Adapter<ReplaysAdapter.VHolder> {
    private Context context;
    private List<MessagedataItem> list;

    public ReplaysAdapter(Context context, List<MessagedataItem> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // item_replay must contain the ReplayText and ReplayAttachment views.
        return new VHolder(LayoutInflater.from(context).inflate(R.layout.item_replay, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        holder.text.setText(list.get(position).getReplayMessage1());
        // Example: for "files/docs/a.pdf", lastIndexOf('/') is 10, so the row shows "a.pdf". With
        // no slash, lastIndexOf gives -1 and substring(0) shows the whole string. A null
        // attachment shows an empty text.
        String attachment = list.get(position).getReplayAttachment1();
        // the file name of the attachment, if the reply has one
        holder.attachment.setText(attachment == null ? "" : attachment.substring(attachment.lastIndexOf('/') + 1));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VHolder extends RecyclerView.ViewHolder {
        TextView text, attachment;

        public VHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.ReplayText);
            attachment = itemView.findViewById(R.id.ReplayAttachment);
        }
    }
}

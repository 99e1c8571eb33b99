/*
 * Fetches one user's messages and shows them in a vertical RecyclerView, with a waiting dialog
 * while the request runs. onCreateView builds the list and shows the dialog, then asks GetMessages
 * for the call, passing the stored user id. Subclasses change only which call that is. On success,
 * a MessageAdapter is attached whose tap listener is the host activity. On failure, a toast names
 * the kind of error.
 */
package drarevel.com.utopials_school.Messages.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.ServerError;

import java.net.SocketTimeoutException;
import java.util.List;

import drarevel.com.utopials_school.Messages.Adapter.MessageAdapter;
import drarevel.com.utopials_school.Messages.Model.MessageModel;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Retrofite.MyAPI;
import drarevel.com.utopials_school.Retrofite.RetrofitClient;
import drarevel.com.utopials_school.Utils.ProgressDialog;
import drarevel.com.utopials_school.Utils.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in user's received messages; a tap hands the row to the host (MessageAdapter.Message_click).
 */
public class ReceivedMessage extends Fragment {

    private RecyclerView MessageRecycle;
    private ProgressDialog progressDialog;

    /** The list this tab shows. */
    protected Call<List<MessageModel>> GetMessages(MyAPI api, String User) {
        // The hook subclasses override. It must return a fresh, unsent call, because onCreateView
        // enqueues it exactly once.
        return api.GetMessage(User);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        MessageRecycle = view.findViewById(R.id.MessageRecycle);
        MessageRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        MessageRecycle.setItemAnimator(new DefaultItemAnimator());
        // The dialog is created and shown before the request is sent, so that both callbacks can
        // hide it.
        progressDialog = new ProgressDialog(getActivity(), getResources().getString(R.string.Waiting));
        progressDialog.Show();
        // A new request goes out each time the view is created, so returning to this fragment
        // reloads the list.
        GetMessages(RetrofitClient.getInstance().create(MyAPI.class), new SharedPreference(getActivity()).getUserId())
                .enqueue(new Callback<List<MessageModel>>() {
            @Override
            public void onResponse(Call<List<MessageModel>> call, Response<List<MessageModel>> response) {
                progressDialog.Hide();
                // getActivity() is null once the fragment is detached. The result is then dropped,
                // because there is no context for the adapter or its listener.
                if (response.isSuccessful() && getActivity() != null) {
                    MessageAdapter messageAdapter = new MessageAdapter(response.body(), getActivity());
                    // The host activity must implement MessageAdapter.Message_click, otherwise
                    // this cast throws ClassCastException.
                    messageAdapter.SetListner((MessageAdapter.Message_click) getActivity());
                    MessageRecycle.setAdapter(messageAdapter);
                }
            }

            @Override
            public void onFailure(Call<List<MessageModel>> call, Throwable t) {
                progressDialog.Hide();
                // The dialog is hidden first, so it goes away even when the toast is skipped for a
                // detached fragment.
                if (getActivity() == null)
                    return;
                // Checked in order: a timeout first, then a ServerError. Any other failure gets
                // the generic try_again text.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.err_try), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }
}

/*
 * Shows the user's sent messages by reusing the received-messages screen and changing only the
 * request it makes.
 */
package drarevel.com.utopials_school.Messages.Fragment;

import java.util.List;

import drarevel.com.utopials_school.Messages.Model.MessageModel;
import drarevel.com.utopials_school.Retrofite.MyAPI;

import retrofit2.Call;

/**
 * The logged-in user's sent messages, listed like the received ones.
 */
public class SentMessage extends ReceivedMessage {

    @Override
    protected Call<List<MessageModel>> GetMessages(MyAPI api, String User) {
        return api.GetSentMessage(User);
    }
}

/*
 * Handles the reply to a chat message send, after the fragment has shown its progress dialog.
 */
package unnamed;

import android.widget.Toast;

import org.json.JSONObject;

public class ChatSendSuccessListener extends ReplyListener {

    public final ChatFragment fragment;

    public ChatSendSuccessListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Status "1" clears the text box and loads the list again, which now holds the message; "9"
     * sends it again with the new token; another status shows the server's message.
     */
    @Override
    public void onData(JSONObject data) throws Exception {
        // The dialog is dismissed before branching, so it is closed even when the status field is
        // missing and ReplyListener catches the error.
        fragment.progressDialog.dismiss();
        String status = data.getString("status");
        if (status.equals("1")) {
            fragment.messageInput.setText("");
            fragment.loadMessages();
        } else if (status.equals("9")) {
            ChatFragment.sendMessage(fragment);
        } else {
            Toast.makeText(fragment.getActivity(), data.getString("message"), Toast.LENGTH_SHORT).show();
        }
    }
}

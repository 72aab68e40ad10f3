/*
 * A failed chat send closes the fragment's progress dialog and asks the user to try again.
 */
package unnamed;

public class ChatSendErrorListener extends TryAgainListener {
    public ChatSendErrorListener(ChatFragment screen) {
        super(screen.getActivity(), screen.progressDialog);
    }
}

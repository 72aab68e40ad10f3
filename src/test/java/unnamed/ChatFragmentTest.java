/*
 * Tests the chat page that MainjActivity shows for one = 5: the messages it loads from the
 * backend, sending a new one, and messages pushed through LocalBroadcaster while the page is
 * resumed. setUp resets the backend's list for chat-7 to one held message before opening the
 * screen, then waits for the list adapter, so every test starts from exactly one row. held is the
 * backend's own list, so messages the app sends show up in it directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zenlavex.xaxvideoplayer.MainjActivity;
import com.zenlavex.xaxvideoplayer.MainjActivityTest;
import com.sun.net.httpserver.HttpServer;
import com.zenlavex.xaxvideoplayer.R;
import com.zenlavex.xaxvideoplayer.SignupActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import backend.BackendServer;
import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    Application app;
    BackendServer backend;
    /**
     * The list object the backend keeps for this user; clearing it or adding to it changes what
     * the backend serves.
     */
    List<String[]> held;
    ActivityController<MainjActivity> screen;
    ChatFragment chat;

    @Before
    public void setUp() throws Exception {
        backend = Phone.prepare();
        ApiConfig.baseUrl = System.getenv("BACKEND_URL");
        app = RuntimeEnvironment.getApplication();
        PrefsUtils.putString(app, "user_id", "chat-7");
        LocalBroadcaster.instance = null; // a new process: no chats of earlier tests registered
        held = backend.messagesOf("chat-7");
        held.clear();
        // The second field is the user flag, 0 here. A message the user sends is later listed with
        // user 1.
        held.add(new String[]{"Hello, how can we help?", "0", "2026-12-16 09:30"});
        screen = MainjActivityTest.open(5);
        chat = (ChatFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // The adapter appears only once the first load has finished, so setUp waits for it.
        Phone.waitFor(() -> chat.messageList.getAdapter() != null);
    }

    String shown(int row) {
        // Builds the row view straight from the adapter instead of reading the list's children, so
        // it works without the list being laid out.
        return ((TextView) chat.messageList.getAdapter().getView(row, null, chat.messageList).findViewById(R.id.txtMessage)).getText().toString();
    }

    @Test
    public void theHeldMessagesAreListedDecrypted() {
        assertEquals(1, chat.messageList.getAdapter().getCount());
        assertEquals("Hello, how can we help?", shown(0));
        assertFalse(chat.progressDialog.isShowing());
    }

    @Test
    public void anEmptyMessageIsRefusedAndAnotherIsSentAndShown() {
        chat.sendButton.performClick();
        // The empty message is refused with a toast, and the backend still holds only its one
        // message.
        assertEquals(" Enter Your Problem ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, held.size());

        chat.messageInput.setText("My task was not counted");
        chat.sendButton.performClick();
        Phone.waitFor(() -> chat.messageList.getAdapter().getCount() == 2);
        // held shows the text as it was sent, and the new row is marked user 1.
        assertEquals("My task was not counted", held.get(1)[0]);
        assertEquals("1", ((HashMap<?, ?>) chat.messageList.getAdapter().getItem(1)).get("user"));
        // The input is cleared after a successful send.
        assertEquals("", chat.messageInput.getText().toString());
    }

    @Test
    public void aLocalBroadcastAddsAMessageOnlyWhileResumed() {
        Intent pushed = new Intent("NOTIFICATION_LOCAL_BROADCAST").putExtra("message", "Your bonus is paid").putExtra("datetime", "now");
        LocalBroadcaster.getInstance(app).sendBroadcast(pushed);
        // The broadcast is delivered at once, with no wait, and adds a second row.
        assertEquals(2, chat.messageList.getAdapter().getCount());
        assertEquals("Your bonus is paid", shown(1));

        screen.pause();
        // Once the screen is paused the receiver is off: sendBroadcast returns false and no row is
        // added.
        assertFalse(LocalBroadcaster.getInstance(app).sendBroadcast(pushed));
        assertEquals(2, chat.messageList.getAdapter().getCount());
    }

    ChatFragment openAnother() {
        return (ChatFragment) MainjActivityTest.open(5).get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void onAPhoneWithNoVpnNetworkTheChatOpens() {
        Phone.noVpn();
        assertNotNull(openAnother().messageReceiver);
    }

    @Test
    public void aFailedOrUnreadableFetchClosesItsDialogAndAPushedMessageIsStillShown() throws Exception {
        // Pausing first takes this chat's receiver out, so the later broadcast can reach only the
        // second chat.
        screen.pause();
        HttpServer server = SignupActivityTest.answering("{}");
        // A {} reply must still end with the dialog closed.
        chat.loadMessages();
        Phone.waitFor(() -> !chat.progressDialog.isShowing());
        server.stop(0);

        // A body that is not JSON at all must also close the dialog, this time for the chat opened
        // next.
        server = SignupActivityTest.answering("no reply");
        ChatFragment other = openAnother();
        Phone.waitFor(() -> !other.progressDialog.isShowing());
        LocalBroadcaster.getInstance(app).sendBroadcast(new Intent("NOTIFICATION_LOCAL_BROADCAST").putExtra("message", "Paid"));
        // The second chat loaded nothing from the unreadable reply, so the one row is the pushed
        // message, even though it carries no datetime.
        assertEquals(1, other.messageList.getAdapter().getCount());
        server.stop(0);
    }

    @Test
    public void aChatRestoredBehindTheVpnAlertTakesNoBroadcast() {
        Phone.vpn(true);
        // recreate restores the chat while the VPN alert is showing. The restored chat must not
        // take broadcasts, so sendBroadcast returns false.
        screen.recreate();
        assertFalse(LocalBroadcaster.getInstance(app).sendBroadcast(new Intent("NOTIFICATION_LOCAL_BROADCAST")));
    }
}

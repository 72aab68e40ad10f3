package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import device.Phone;

@RunWith(RobolectricTestRunner.class)
public class JsonPostRequestTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        Phone.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    JSONObject post(String path) {
        // A one-slot array, because the anonymous listener may not assign a local variable; it
        // stays null until a reply is delivered.
        final JSONObject[] reply = new JSONObject[1];
        AppUtils.getRequestQueue(app).add(new JsonPostRequest(Request.Method.POST, System.getenv("BACKEND_URL") + path,
                new HashMap<String, String>(), new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        reply[0] = (JSONObject) response;
                    }
                }, null));
        // Volley hands responses to the main looper, so waitFor has to idle it. Only onResponse
        // fills reply, so a call that never succeeds makes waitFor throw after 10 s.
        Phone.waitFor(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void theReplysTokenIsSentBackAndAForgedOneGetsStatus9() throws Exception {
        SessionUtils.token = null;
        JSONObject first = post("/app_status");
        assertEquals("1", first.getJSONObject("data").getString("status"));
        String token = first.getJSONObject("headers").getString("rendom");
        assertNotNull(token);

        SessionUtils.token = token;
        JSONObject second = post("/app_status");
        assertEquals("1", second.getJSONObject("data").getString("status"));
        assertNotEquals(token, second.getJSONObject("headers").getString("rendom"));

        // The server has never issued this value, so it answers 9 without routing the call, and
        // the reply still carries a fresh token.
        SessionUtils.token = "never-issued";
        JSONObject forged = post("/app_status");
        assertEquals("9", forged.getJSONObject("data").getString("status"));
        // SessionUtils.token is static, so a valid token is put back for any later request in the
        // same process.
        SessionUtils.token = forged.getJSONObject("headers").getString("rendom");
    }
}

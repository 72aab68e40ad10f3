/*
 * The base of the screens' Volley success listeners. onResponse runs on the main thread with the
 * object JsonPostRequest built; it saves the token, then calls the subclass's onData with the data
 * object.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Reply listener of a screen's request: keeps the token the reply carries (header rendom) and hands
 * on the reply's data object; a reply that cannot be read is printed and handed to onUnreadable.
 */
public abstract class ReplyListener implements Response.Listener<Object> {

    @Override
    public void onResponse(Object response) {
        // The cast sits outside the try, so a response that is not a JSONObject throws to Volley
        // instead of reaching onUnreadable.
        JSONObject jSONObjectResponse = (JSONObject) response;
        try {
            // The token is saved before data is read, so it is kept even when onData then fails. A
            // reply without headers.rendom throws here, and onData is never called.
            SessionUtils.token = jSONObjectResponse.getJSONObject("headers").getString("rendom");
            onData(jSONObjectResponse.getJSONObject("data"));
        } catch (Exception e) {
            e.printStackTrace();
            onUnreadable();
        }
    }

    public abstract void onData(JSONObject data) throws Exception;

    /** A reply that cannot be read; a screen that waits on it behind a dialog closes the dialog here. */
    public void onUnreadable() {
    }

    /**
     * What a reply tells the user: status "9" (a token the server never issued) asks to try again,
     * any other status gives the server's message.
     */
    public static String messageFor(JSONObject data) throws Exception {
        return data.getString("status").equals("9") ? "Fail,Please Try Again" : data.getString("message");
    }
}

/*
 * A Volley request that sends form params, turns the reply into one JSON object and delivers it to
 * a listener. parseNetworkResponse runs off the main thread and folds the headers into the body,
 * and deliverResponse then hands the object on. getHeaders reads the static token at the moment
 * Volley asks, so the token saved from the previous reply is the one sent.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Posts params as a form. The reply is the body's JSON object with the reply's HTTP headers added
 * under "headers", named in lower case. The token held in SessionUtils goes back to the server as
 * header rendom.
 */
public class JsonPostRequest extends Request<Object> {
    public final Map<String, String> params;
    public final Response.Listener<Object> listener;

    public JsonPostRequest(int method, String url, Map<String, String> params, Response.Listener<Object> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        // The map is returned as given, and Volley form-encodes it into the body; a null map sends
        // no body.
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // Before any reply has set a token, no header is sent at all.
        if (SessionUtils.token != null) {
            headers.put("rendom", SessionUtils.token);
        }
        return headers;
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from Content-Type and defaults to UTF-8. A body that is not a JSON
            // object, such as an array or an HTML error page, throws JSONException and reaches the
            // error listener as a ParseError.
            JSONObject json = new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
            JSONObject headers = new JSONObject();
            for (Map.Entry<String, String> header : response.headers.entrySet()) {
                // header names are case-insensitive: callers read them in lower case
                headers.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue());
            }
            // A body that already has a headers key has it overwritten here.
            json.put("headers", headers);
            // The cache entry is derived from the reply headers, so Volley may store cacheable
            // replies.
            return Response.success((Object) json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        listener.onResponse(response);
    }
}

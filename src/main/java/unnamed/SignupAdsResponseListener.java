package unnamed;

import com.android.volley.Response;
import com.zenlavex.xaxvideoplayer.SignupActivity;

import org.json.JSONObject;

public class SignupAdsResponseListener implements Response.Listener<Object> {

    public final SignupActivity activity;

    public SignupAdsResponseListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        activity.progressDialog.dismiss();
        AdsResponseListener.openHome(activity, activity.crypt, (JSONObject) response);
    }
}

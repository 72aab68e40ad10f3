package unnamed;

import com.android.volley.Response;
import com.zenlavex.xaxvideoplayer.LoginOTPActivity;

import org.json.JSONObject;

public class FetchAdsSuccessListener implements Response.Listener<Object> {

    public final LoginOTPActivity activity;

    public FetchAdsSuccessListener(LoginOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        activity.progressDialog.dismiss();
        AdsResponseListener.openHome(activity, activity.crypt, (JSONObject) response);
    }
}

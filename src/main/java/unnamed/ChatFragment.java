/*
 * Support-chat screen that loads a conversation from the server, sends new messages and appends
 * messages pushed by local broadcast. onCreateView checks connectivity first: with no active
 * network, or with a VPN active, it only shows a non-cancelable alert and leaves every view field
 * and messageReceiver null. Otherwise it wires the views, calls loadMessages and sets up the send
 * button. loadMessages and sendMessage both post the stored user identifiers plus ANDROID_ID, and
 * both use the shared progressDialog field. onResume and onPause add and remove messageReceiver
 * directly in LocalBroadcaster's receivers and actions maps, under a lock on the receivers map.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.zenlavex.xaxvideoplayer.MCrypt;
import com.zenlavex.xaxvideoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends Fragment {


    public View rootView;
    public EditText messageInput;
    public AppCompatImageView sendButton;

    public ListView messageList;
    public MessageReceiver messageReceiver;
    /**
     * Decrypts the msg, user and datetime values of each loaded message.
     */
    public MCrypt crypt;

    /**
     * Each entry holds the keys msg, user and datetime. loadMessages replaces the whole list,
     * while MessageReceiver appends to it.
     */
    public ArrayList<HashMap<String, String>> messages = new ArrayList<HashMap<String, String>>();
    /**
     * Shared by loadMessages and sendMessage. loadMessages' handlers read this field when they
     * run, so they dismiss whichever dialog it holds at that moment.
     */
    public ProgressDialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        // getActiveNetworkInfo returns null when no network is active, which selects the first
        // alert.
        ConnectivityManager con=(ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=con.getActiveNetworkInfo();
        if(networkInfo==null){
            AlertDialogBuilder.AlertBuilder builder=new AlertDialogBuilder.AlertBuilder(getContext());
            // The two alert branches differ only in their message text. With mCancelable false,
            // the alert can only be closed with its OK button, whose listener receives the hosting
            // activity.
            AlertController.AlertParams params = builder.params;
            params.mTitle = "ALERT";
            params.mMessage = "Net Connection not available";
            params.mCancelable = false;
            AlertOkListener listener = new AlertOkListener(getActivity());
            params.mPositiveButtonText = "OK";
            params.mPositiveButtonListener = listener;
            StringUtils.showAlert(builder,"ALERT");


        }
        // refuse to run while a VPN connection is active
        else if(NetworkUtils.isVpnConnected(getContext())){
            AlertDialogBuilder.AlertBuilder builder=new AlertDialogBuilder.AlertBuilder(getContext());
            AlertController.AlertParams params = builder.params;
            params.mTitle = "ALERT";
            params.mMessage = "Close the application because you use other connection";
            params.mCancelable = false;
            AlertOkListener listener = new AlertOkListener(getActivity());
            params.mPositiveButtonText = "OK";
            params.mPositiveButtonListener = listener;
            StringUtils.showAlert(builder,"ALERT");

        }
        else {
            messageList = (ListView) rootView.findViewById(R.id.lvMessage);
            messageInput = (EditText) rootView.findViewById(R.id.editText1);
            sendButton = (AppCompatImageView) rootView.findViewById(R.id.button1);
            crypt = new MCrypt();

            // Created only in this branch and registered later in onResume, which checks it for
            // null first.
            messageReceiver = new MessageReceiver();

            // Offline at creation means messages stays empty until a later loadMessages response
            // replaces it.
            if (NetworkUtils.isOnline(getActivity())) {
                loadMessages();

            } else {
                Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }


            sendButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                String message = messageInput.getText().toString();
                // An empty input only shows a toast; nothing is sent.
                if ((message.equals("") || message.length() == 0)) {

                    Toast.makeText(getActivity(), " Enter Your Problem ", Toast.LENGTH_LONG).show();

                } else {
                    if (message.length() > 0) {

                        if (NetworkUtils.isOnline(getActivity())) {
                            // sendMessage is static and takes the fragment explicitly, then reads
                            // the input text itself.
                            sendMessage(ChatFragment.this);
                        } else {

                            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();

                        }


                    }
                }
            }
        });
        }
        // The same inflated view is returned in every branch, including both alert branches.
        return rootView;
    }

    /**
     * Each broadcast is appended as user "0" and the adapter is rebuilt from the whole list.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra returns null for a missing extra, and that null is stored in the map
            // unchanged.
            String msg = intent.getStringExtra("message");
            String msgtime = intent.getStringExtra("datetime");
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("msg", msg);
            // Broadcast messages always get user "0", while loaded messages take their decrypted
            // user value from the server.
            map.put("user", "0");
            map.put("datetime", msgtime);
            messages.add(map);

            // messageList is set whenever this runs, because the receiver exists only in the
            // branch that looks up the views. The adapter is rebuilt from the whole list on every
            // message.
            messageList.setAdapter(new ChatAdapter(getActivity(), messages));
            // size() is one past the last index, so this scrolls toward the end of the list.
            messageList.smoothScrollToPosition(messages.size());

        }
    }

    /**
     * Shows a blocking dialog that each branch below dismisses.
     */
    public final void loadMessages() {

        RequestQueue requestQueue = AppUtils.getRequestQueue(getActivity());
        String url = ApiConfig.baseUrl + "/get_client_communication";

        progressDialog = new ProgressDialog(getActivity());
        // Neither the back button nor an outside touch closes the dialog, so it ends only through
        // the dismiss calls in the handlers below.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();


        HashMap<String, String> map = new HashMap<String, String>();

        // ANDROID_ID goes out as imei1, while the stored imei_id preference goes out as imei.
        // sendMessage posts the same five keys.
        String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        // A missing preference is sent as an empty string.
        map.put("user_id", PrefsUtils.getString(getActivity(), "user_id", ""));
        map.put("unique_id", PrefsUtils.getString(getActivity(), "unique_id", ""));
        map.put("imei", PrefsUtils.getString(getActivity(), "imei_id", ""));
        map.put("imei1", deviceId.toString());
        map.put("app_id", PrefsUtils.getString(getActivity(), "appid", ""));

        Request<Object> jsObjRequest = new JsonPostRequest(Request.Method.POST, url, map, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {

                // The response is cast to JSONObject without a check.
                JSONObject jsonObjectResponse = (JSONObject) response;
                // The list is replaced before parsing, so a failed parse leaves it empty.
                messages = new ArrayList<HashMap<String, String>>();
                try {

                    // Expected shape: data.status, data.data (an array when status is "1") and
                    // headers.rendom. A missing key throws JSONException and ends in the try-again
                    // toast.
                    JSONObject jsonObjectData = jsonObjectResponse.getJSONObject("data");

                    String encrypted = jsonObjectData.getString("status");
                    JSONObject jsonObjectHeader = jsonObjectResponse.getJSONObject("headers");
                    String encrypttoken = jsonObjectHeader.getString("rendom");
                    if (encrypttoken != null) {

                        // The token is stored before the status is examined, so it is updated on
                        // every parsed response, including status "9" and other failures.
                        SessionUtils.token=encrypttoken;
                    }



                    // Status "1": for example, a three-element data array yields three maps, each
                    // with msg, user and datetime decrypted by crypt, and then the adapter is
                    // rebuilt from them.
                    if (encrypted.equals("1")) {

                        JSONArray dataArray = jsonObjectData.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject agentObj = dataArray.getJSONObject(i);

                            HashMap<String, String> map = new HashMap<String, String>();

                            String encryptmsg = agentObj.getString("msg");

                            // If decrypt throws partway through, the generic catch shows the
                            // try-again toast. messages then keeps only the entries added so far,
                            // and the adapter is not updated.
                            encryptmsg = new String(crypt.decrypt(encryptmsg));
                            map.put("msg", encryptmsg);

                            encryptmsg = agentObj.getString("user");
                            encryptmsg = new String(crypt.decrypt(encryptmsg));
                            map.put("user", encryptmsg);

                            encryptmsg = agentObj.getString("datetime");
                            encryptmsg = new String(crypt.decrypt(encryptmsg));
                            map.put("datetime", encryptmsg);

                            messages.add(map);

                        }
                        progressDialog.dismiss();
                        messageList.setAdapter(new ChatAdapter(getActivity(), messages));
                        messageList.smoothScrollToPosition(messages.size());

                        // lbldata is shown as the empty view when the data array had no elements.
                        messageList.setEmptyView(rootView.findViewById(R.id.lbldata));


                    }

                    else if (encrypted.equals("9")) {

                        progressDialog.dismiss();
                        // Status "9" dismisses the dialog and calls loadMessages again, which
                        // shows a new dialog and re-posts the same fields. Each further "9"
                        // repeats this.
                        loadMessages();

                    }
                    else {
                        progressDialog.dismiss();
                        // Any other status leaves messages empty and only shows a toast.
                        Toast.makeText(getActivity(), "No Message Found", Toast.LENGTH_SHORT).show();

                    }


                } catch (JSONException e) {
                    // JSONException and any other Exception are handled the same way.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Fail Try Again...", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Fail Try Again...", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors, including a failure of the single retry, end here.
                progressDialog.dismiss();

                Toast.makeText(getActivity(), "Fail Try Again...", Toast.LENGTH_SHORT).show();

            }
        });
        // With caching off, each load goes to the server.
        jsObjRequest.setShouldCache(false);
        // The first attempt times out at 5000 ms, and there is one retry. Volley adds timeout
        // times 1.0 before the retry, so the retry gets 10000 ms.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        requestQueue.add(jsObjRequest);


    }

    /**
     * Static counterpart of the send button. It shows its own blocking dialog in
     * fragment.progressDialog and posts the same identifiers as loadMessages, plus msg taken from
     * the current input text. The results go to ChatSendSuccessListener and ChatSendErrorListener,
     * both of which receive the fragment.
     */
    public static void sendMessage(final ChatFragment fragment) {

        fragment.progressDialog = new ProgressDialog(fragment.getActivity());
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.setCanceledOnTouchOutside(false);
        fragment.progressDialog.setMessage("Please Wait....");
        fragment.progressDialog.show();

        RequestQueue requestQueue = AppUtils.getRequestQueue(fragment.getActivity());
        String url = ApiConfig.baseUrl +"/send_client_communication";

        HashMap<String, String> map = new HashMap<String, String>();

        String deviceId = Settings.Secure.getString(fragment.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        map.put("user_id", PrefsUtils.getString(fragment.getActivity(), "user_id", ""));
        map.put("unique_id", PrefsUtils.getString(fragment.getActivity(), "unique_id", ""));
        map.put("imei", PrefsUtils.getString(fragment.getActivity(), "imei_id", ""));
        map.put("imei1", deviceId.toString());
        map.put("app_id", PrefsUtils.getString(fragment.getActivity(), "appid", ""));
        map.put("msg", fragment.messageInput.getText().toString());

        Request<Object> jsObjRequest = new JsonPostRequest(Request.Method.POST, url, map, new ChatSendSuccessListener(fragment), new ChatSendErrorListener(fragment));
        // Uses the same retry policy as loadMessages, but caching is left at the request's
        // default.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        requestQueue.add(jsObjRequest);


    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("NOTIFICATION_LOCAL_BROADCAST");
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(getActivity());
        MessageReceiver receiver = messageReceiver;
        // behind the no-network or VPN alert no receiver was made: there is nothing to register
        if (receiver == null) {
            return;
        }
        // onPause locks the same map, so both maps change together with respect to each other.
        synchronized (broadcaster.receivers) {
            LocalBroadcaster.Registration registration = new LocalBroadcaster.Registration(filter, receiver);
            ArrayList<LocalBroadcaster.Registration> registrations = broadcaster.receivers.get(receiver);
            if (registrations == null) {
                // A list is created on first use with capacity 1.
                registrations = new ArrayList<>(1);
                broadcaster.receivers.put(receiver, registrations);
            }
            // Each onResume appends one registration, and onPause removes all of them for this
            // receiver.
            registrations.add(registration);
            // The filter has a single action, so this loop runs once.
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<LocalBroadcaster.Registration> actionRegistrations = broadcaster.actions.get(action);
                if (actionRegistrations == null) {
                    actionRegistrations = new ArrayList<>(1);
                    broadcaster.actions.put(action, actionRegistrations);
                }
                actionRegistrations.add(registration);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(getActivity());
        MessageReceiver receiver = messageReceiver;
        HashMap<BroadcastReceiver, ArrayList<LocalBroadcaster.Registration>> receivers = broadcaster.receivers;
        synchronized (receivers) {
            ArrayList<LocalBroadcaster.Registration> registrations = broadcaster.receivers.remove(receiver);
            if (registrations != null) {
                for (int i = registrations.size() - 1; i >= 0; i--) {
                    LocalBroadcaster.Registration registration = registrations.get(i);
                    registration.dead = true;
                    for (int j = 0; j < registration.filter.countActions(); j++) {
                        String action = registration.filter.getAction(j);
                        ArrayList<LocalBroadcaster.Registration> actionRegistrations = broadcaster.actions.get(action);
                        if (actionRegistrations != null) {
                            // Iterating backwards lets remove(k) run without skipping the element
                            // that shifts into slot k.
                            for (int k = actionRegistrations.size() - 1; k >= 0; k--) {
                                LocalBroadcaster.Registration other = actionRegistrations.get(k);
                                if (other.receiver == receiver) {
                                    other.dead = true;
                                    actionRegistrations.remove(k);
                                }
                            }
                            if (actionRegistrations.size() <= 0) {
                                broadcaster.actions.remove(action);
                            }
                        }
                    }
                }
            }
        }
    }


}

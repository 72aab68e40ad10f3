/*
 * Adapts the chat's list of message maps to list rows, reusing recycled rows and restyling each
 * one by sender.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlavex.xaxvideoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the chat: each message with its time, the other side's (user "0") at the start, the
 * user's own at the end.
 */
public class ChatAdapter extends BaseAdapter {
    public final Activity activity;
    /**
     * Each map holds user, msg and datetime. The list is held, not copied, so the caller's later
     * changes are what the rows show once the adapter is notified.
     */
    public final ArrayList<HashMap<String, String>> messages;

    public ChatAdapter(Activity activity, ArrayList<HashMap<String, String>> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids shift when messages are inserted before others.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old gravity and background, which is why both are set below on
        // every call, for either sender.
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.chat_item, parent, false);
        HashMap<String, String> message = messages.get(position);
        // Comparing from the literal handles a missing user key: a null user is treated as the
        // user's own message, placed at the end.
        boolean other = "0".equals(message.get("user"));
        ((LinearLayout) row).setGravity(other ? Gravity.START : Gravity.END);
        TextView text = row.findViewById(R.id.txtMessage);
        text.setText(message.get("msg"));
        text.setBackgroundResource(other ? R.color.message_other : R.color.message_own);
        ((TextView) row.findViewById(R.id.txtDateTime)).setText(message.get("datetime"));
        return row;
    }
}

/*
 * JSON body for a click: app id, device_type, player id, click id and variant id, with first_click
 * added only when it is true.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerInfoJson extends JSONObject {
    public final ClickData clickInfo;
    public final String variantId;

    public PlayerInfoJson(RequestContext requestContext, ClickData clickInfo, String variantId) throws JSONException {
        this.clickInfo = clickInfo;
        this.variantId = variantId;
        put("app_id", PushUtils.appId);
        // 2 when the Amazon messaging SDK is present, otherwise 1
        int i = 2;
        try {
            Class.forName("com.amazon.device.messaging.ADM");
        } catch (ClassNotFoundException e) {
            i = 1;
        }
        put("device_type", i);
        put("player_id", PushUtils.getPlayerId());
        put("click_id", clickInfo.clickId);
        put("variant_id", variantId);
        // A missing first_click key means false; the key is never written with the value false.
        if (clickInfo.firstClick) {
            put("first_click", true);
        }
    }
}

/*
 * Static entry points for in-app billing that forward calls to the BillingUtil instance.
 * queryPurchases turns the purchase map into one JSON object and passes it to JavaScript under the
 * caller's callback id.
 */
package org.cocos2dx.javascript.billing;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;

import org.cocos2dx.javascript.common.JavaScriptUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingBridge {
    public static void loadSkuDetail(int callback, String skuType) {
        BillingUtil.getInstance().loadSkuDetail(callback, skuType);
    }

    public static void queryPurchases(final int callbackId) {
        BillingUtil.getInstance().queryPurchases(new OrderListener() {
            @Override
            public void onQueryResponse(HashMap<String, Purchase> orders) {
                // Result is keyed by the map's keys, each value built by genPurchaseResult with
                // code 1; an empty map sends "{}". An entry whose put fails is printed and left
                // out.
                final JSONObject ret = new JSONObject();
                for (String id : orders.keySet()) {
                    JSONObject one = BillingUtil.getInstance().genPurchaseResult(1, "补单", orders.get(id));
                    try {
                        ret.put(id, one);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                JavaScriptUtil.callJavascriptWithJson(callbackId, ret);
            }
        });
    }

    /**
     * payInfo is parsed here, so malformed JSON throws to the caller before BillingUtil is
     * reached.
     */
    public static void startPurchase(int callback, String payInfo) throws JSONException {
        BillingUtil.getInstance().startPurchase(callback, new JSONObject(payInfo));
    }

    public static void consume(int callbackId, String orderId) {
        BillingUtil.getInstance().consume(callbackId, orderId);
    }
}

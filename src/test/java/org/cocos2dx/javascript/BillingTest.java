/*
 * Robolectric tests for the billing bridge, with BillingClient's static sPaid flag deciding
 * whether the purchase flow pays. Each test clears that flag and builds AppActivity so billing
 * connects. Results are read back as the JSON answered to the script under a callback id. A
 * product must be loaded with loadSkuDetail before startPurchase, and a paid purchase stays owned
 * until it is consumed.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.util.Map;

import org.cocos2dx.javascript.billing.BillingBridge;
import org.cocos2dx.javascript.billing.BillingUtil;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private ActivityController<AppActivity> m_activity;

    @Before
    public void startConnected() {
        // sPaid is static, so it is reset here to keep a paid purchase from carrying into the next
        // test.
        BillingClient.sPaid = false;
        m_activity = Robolectric.buildActivity(AppActivity.class).setup();
        Script.idle();
    }

    /**
     * Starts a purchase of sku, drains the looper and returns the JSON answered for callbackId, or
     * null if none came.
     */
    private static JSONObject buy(int callbackId, String sku) throws Exception {
        BillingBridge.startPurchase(callbackId, "{\"sku\":\"" + sku + "\"}");
        Script.idle();
        return Script.answer(callbackId);
    }

    @Test
    public void loadSkuDetailListsKnownProducts() throws Exception {
        // Unknown ids are dropped, so only gem_small comes back, with its price split into display
        // text, number, symbol and currency code.
        BillingBridge.loadSkuDetail(5, "gem_small,unknown");
        Script.idle();
        JSONObject answer = Script.answer(5);
        assertEquals(1, answer.getInt("code"));
        JSONArray list = answer.getJSONArray("list");
        assertEquals(1, list.length());
        JSONObject product = list.getJSONObject(0);
        assertEquals("gem_small", product.getString("sku"));
        assertEquals("$0.99", product.getString("displayPrice"));
        assertEquals("0.99", product.getString("price"));
        assertEquals("$", product.getString("symbol"));
        assertEquals("USD", product.getString("currencyCode"));
        assertEquals("inapp", product.getString("type"));
    }

    @Test
    public void unpaidPurchaseIsCanceled() throws Exception {
        BillingBridge.loadSkuDetail(5, "gem_small");
        Script.idle();
        JSONObject answer = buy(6, "gem_small");
        // With sPaid false the flow ends in code -1 and the cancel message.
        assertEquals(-1, answer.getInt("code"));
        assertEquals("取消支付", answer.getString("info"));
    }

    @Test
    public void paidPurchaseIsOwnedUntilConsumed() throws Exception {
        BillingClient.sPaid = true;
        BillingBridge.loadSkuDetail(5, "gem_large");
        Script.idle();
        JSONObject bought = buy(7, "gem_large");
        assertEquals("购买成功", bought.getString("info"));
        assertEquals(1, bought.getInt("code"));
        assertEquals("gem_large", new JSONObject(bought.getString("originalJson")).getString("productId"));
        assertTrue(bought.getString("signature").length() > 0);

        // A bought item that has not been consumed is listed under its sku with the same purchase
        // token, and buying it again is refused.
        BillingBridge.queryPurchases(8);
        Script.idle();
        JSONObject owned = Script.answer(8).getJSONObject("gem_large");
        assertEquals("补单", owned.getString("info"));
        assertEquals(new JSONObject(bought.getString("originalJson")).getString("purchaseToken"),
                new JSONObject(owned.getString("originalJson")).getString("purchaseToken"));
        assertEquals("用户已经拥有该商品", buy(9, "gem_large").getString("info"));

        // Consuming removes it, so the next query answers an empty object.
        BillingBridge.consume(10, "gem_large");
        Script.idle();
        assertEquals("{\"code\":1,\"msg\":\"消耗商品成功\"}", Script.answer(10).toString());
        BillingBridge.queryPurchases(11);
        Script.idle();
        assertEquals(0, Script.answer(11).length());
    }

    @Test
    public void purchaseErrorsAreAnswered() throws Exception {
        // With the static product map cleared, a purchase fails before the store is asked.
        ReflectionHelpers.<Map<?, ?>>getStaticField(BillingUtil.class, "m_skuList").clear();
        assertEquals("列表未初始化", buy(12, "gem_small").getString("info"));
        BillingBridge.loadSkuDetail(5, "gem_small");
        Script.idle();
        assertEquals("sku不存在", buy(13, "nothing").getString("info"));
        // With the list loaded and the sku known, a false m_connected flag alone makes the
        // purchase fail.
        ReflectionHelpers.setField(BillingUtil.getInstance(), "m_connected", false);
        assertEquals("支付未初始化", buy(14, "gem_small").getString("info"));
    }

    @Test
    public void storeErrorAfterDisconnectAnswersMinusOne() throws Exception {
        // Destroying the activity makes BillingUtil destroy its client, so a later product query
        // answers code -1.
        m_activity.pause().stop().destroy();
        BillingBridge.loadSkuDetail(15, "gem_small");
        Script.idle();
        assertEquals(-1, Script.answer(15).getInt("code"));
    }
}

/*
 * Connects the game's JavaScript layer to Google Play Billing through one shared instance. It
 * connects a BillingClient when the lifecycle creates it, reconnects after a disconnect, and loads
 * in-app SKU details that purchases are later looked up in. startPurchase stores the JavaScript
 * request id, and the result from onPurchasesUpdated goes through acknowledgement before
 * callPurchaseToJs reports it to that id and resets it to 0. Purchased items stay in a map keyed
 * by SKU until consume acknowledges and consumes them, reporting to its own callback id. Every
 * result uses code 1 for success and -1 for failure.
 */
package org.cocos2dx.javascript.billing;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.common.AppUtil;
import org.cocos2dx.javascript.common.JavaScriptUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingUtil implements LifecycleObserver, BillingClientStateListener, PurchasesUpdatedListener {
    /**
     * Singleton created lazily by getInstance; the static fields below are shared the same way.
     */
    static BillingUtil m_plugin;
    /**
     * SKU details keyed by SKU id, filled by loadSkuDetail and never cleared, so entries from
     * earlier loads remain; startPurchase refuses to launch while this is empty or lacks the
     * requested SKU.
     */
    static private HashMap<String, SkuDetails> m_skuList = new HashMap<>();
    private String TAG = "InAppBillingPlugin";
    private BillingClient m_billingClient;
    /**
     * Set true only when onBillingSetupFinished reports OK and false on disconnect; startPurchase
     * checks it before anything else.
     */
    private boolean m_connected = false;
    /**
     * SKU of the purchase in flight, read by the delayed cancel re-check in onPurchasesUpdated and
     * cleared by callPurchaseToJs.
     */
    private String m_purchase_sku = null;
    /**
     * Unconsumed purchases keyed by their first SKU, so a later purchase with the same first SKU
     * replaces an earlier one.
     */
    private HashMap<String, Purchase> m_unusedPurchaseList = new HashMap<>();
    /**
     * 0 means no purchase request is waiting; callPurchaseToJs calls JavaScript only when this is
     * nonzero.
     */
    private int m_purchase_identifier = 0; // 支付request id

    /**
     * When true, a USER_CANCELED result is double-checked against owned purchases before it is
     * reported; it is reset to false after every cancel result.
     */
    private boolean m_isStop = false;

    public MutableLiveData<List<Purchase>> purchases = new MutableLiveData();
    public MutableLiveData<Map<String, SkuDetails>> m_skuWithSkuDetails = new MutableLiveData();


    /**
     * SKU ids from the most recent loadSkuDetail call, cleared and refilled on each call.
     */
    private static final List<String> m_list_of_sku = new ArrayList<>();

    /**
     * 发起sku支付，结果通过回调返回给js
     * @param identifier 支付ID
     * @param order 订单信息，包含sku信息
     */
    public void startPurchase(int identifier, JSONObject order) throws JSONException {
        // Stored before any check so that even the early failure reports below reach this request
        // id.
        m_purchase_identifier = identifier;
        if (!m_connected) {
            // 连接丢失
            callPurchaseToJs(-1, "支付未初始化", null);
            return;
        }
        final String sku = order.getString("sku");
        m_purchase_sku = sku;
        // Purchases can only start after a successful loadSkuDetail; an empty map reports -1
        // rather than querying.
        if (m_skuList.isEmpty()) {
            Log.d(TAG, "sku 列表未初始化");
            callPurchaseToJs(-1, "列表未初始化", null);
            return;
        }
        SkuDetails skuInfo = m_skuList.get(sku);
        if (skuInfo == null) {
            Log.d(TAG, "sku不存在");
            callPurchaseToJs(-1, "sku不存在", null);
            return;
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuInfo)
                .build();
        // This code only says whether the Play purchase UI started; the real outcome arrives later
        // in onPurchasesUpdated.
        int responseCode = launchBillingFlow(AppUtil.getInstance().getActivity(), flowParams);
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // 等待onPurchasesUpdated回调
            Log.i(TAG, "启动google支付成功, order = " + order.toString());
        } else {
            Log.e(TAG, "启动google支付失败: BillingResponseCode " + responseCode);
            callPurchaseToJs(-1, "启动google支付失败", null);
        }
    }

    static public BillingUtil getInstance() {
        if (m_plugin == null) {
            m_plugin = new BillingUtil();
        }
        return m_plugin;
    }

    private boolean isUnchangedPurchaseList(List<Purchase> purchasesList) {
        return false;
    }

    // ************************* billing call back *************************************

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initialize() {
        Log.d(TAG, "ON_CREATE");
        m_billingClient = BillingClient.newBuilder(AppUtil.getInstance().getActivity())
                .setListener(this)
                .enablePendingPurchases()
                .build();

        if (!m_billingClient.isReady()) {// 未连接时开始连接
            Log.d(TAG, "begin connect google play services...");
            // Passes this object as the state listener, so onBillingSetupFinished or
            // onBillingServiceDisconnected follows.
            m_billingClient.startConnection(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        Log.d(TAG, "ON_DESTROY");
        // Ends the connection only if it is currently ready.
        if (m_billingClient.isReady()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            m_billingClient.endConnection();
        }
    }

    // 当与用户的Google Play客户端的连接异常中断时，将调用此方法
    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "与google play 断开连接");
        // Reconnects at once with this object as the listener, so a successful reconnect runs
        // onBillingSetupFinished again and sets m_connected back to true.
        if (!m_billingClient.isReady()) {
            m_connected = false;//断开了连接，支付不可用
            Log.d(TAG, "重新连接google play...");
            m_billingClient.startConnection(this);
        }
    }

    //连接google play 完成后触发，成功时查询未消耗订单
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        if (responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "连接google play成功");
            m_connected = true;
            // After each successful connection the unconsumed-purchase map is rebuilt from Play.
            queryPurchases(new OrderListener() {
                @Override
                public void onQueryResponse(HashMap<String, Purchase> purchases) {
                    m_unusedPurchaseList = purchases;
                }
            });
        } else {
            // Failure leaves m_connected unchanged, so startPurchase keeps reporting -1 until a
            // later setup succeeds.
            Log.d(TAG, "connect google play fail, retry " + responseCode + " " + debugMessage);
        }
    }

    /**
     * 查询订单支付
     */
    public void queryPurchases(OrderListener orderListener) {
        if (!m_billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
        }

        // Cleared before the asynchronous query so the map holds only the latest result; until the
        // callback runs, consume finds nothing here.
        m_unusedPurchaseList.clear();

        m_billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                Log.d(TAG, "查询支付回调 " + list.size());
                for (Purchase purchase : list) {
                    // Only the first SKU of each purchase is used as its key.
                    String sku = purchase.getSkus().get(0);
                    // 用于将此购买与用户在您的应用中的帐户相关联的ID
                    Log.d(TAG, String.format("未消耗订单 %s:%s,%s", sku, purchase.getDeveloperPayload(), purchase.toString()));
                    m_unusedPurchaseList.put(sku, purchase);
                }
                if (orderListener != null) {
                    // The listener receives the shared map itself, which later puts and removes in
                    // this class also change.
                    orderListener.onQueryResponse(m_unusedPurchaseList);
                }
            }
        });
    }

    /**
     * 监听支付结果
     * BillingResult：包含有关买卖请求的结果的信息，指示请求的完成情况以及有关任何错误的信息
     * list：本次更新的购买列表，发生错误时可能为null
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Every failure path below reports -1 through callPurchaseToJs, which reaches JavaScript
        // only if a request id is still set.
        if (billingResult == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            callPurchaseToJs(-1, "支付错误", null);
            return;
        }
        int responseCode = billingResult.getResponseCode();
        // An OK code with a null list does not match here and is reported by the final branch as
        // another error.
        if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {//支付成功
            Log.i(TAG, String.format("支付成功 %s %s", billingResult.toString(), list.toString()));
            for (Purchase purchase : list) {
                // Each purchase is processed, but callPurchaseToJs clears the request id after the
                // first report, so only the first result to finish reaches JavaScript.
                purchaseSuccess(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i(TAG, "取消支付");
            if (!m_isStop) {
                callPurchaseToJs(-1, "取消支付", null);
            } else {
                // After 1000 ms the owned purchases are queried again; if one exists for
                // m_purchase_sku, it is treated as paid, and otherwise the cancel is reported. The
                // SKU is read when the callback runs, not when the cancel arrived.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        queryPurchases(new OrderListener() {
                            @Override
                            public void onQueryResponse(HashMap<String, Purchase> purchases) {
                                Purchase purchase = purchases.get(m_purchase_sku);
                                if (purchase != null) {
                                    // 如果 purchase 不为null,就说明已经支付成功
                                    purchaseSuccess(purchase);
                                } else {
                                    callPurchaseToJs(-1, "取消支付", null);
                                }
                            }
                        });
                    }
                }, 1000);
            }
           // Reset in every cancel case so the flag affects only one cancel result.
           m_isStop = false;
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Log.i(TAG, "用户已经拥有该商品");
            callPurchaseToJs(-1, "用户已经拥有该商品", null);
        } else {
            Log.i(TAG, "其他支付错误");
            callPurchaseToJs(-1, "其他支付错误", null);
        }
    }

    /**
     * 支付订单成功之后的流程
     */
    private void purchaseSuccess(Purchase purchase) {
        final String sku = purchase.getSkus().get(0);
        // PENDING or other non-purchased states are reported as -1 and are not stored, so they
        // cannot be consumed yet.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            Log.i(TAG, "purchaseSuccess: sku = " + sku + ", purchaseState:" + purchase.getPurchaseState());
            callPurchaseToJs(-1, "订单未完成支付", null);
            return;
        }
        boolean isAcknowledged = purchase.isAcknowledged();
        Log.d(TAG, "purchaseSuccess: sku = " + sku + ", isAcknowledged:" + isAcknowledged);
        // Already acknowledged purchases skip the acknowledgement call.
        if (isAcknowledged) {
            purchaseComplete(purchase);
            return;
        }
        acknowledgePurchase(purchase, new AcknowledgeCb() {
            @Override
            public void callback(int code, String info) {
                // 1 is the success code that acknowledgePurchase passes for an OK response.
                if (code == 1) {
                    purchaseComplete(purchase);
                } else {
                    callPurchaseToJs(code, info, null);
                }
            }
        });
    }

    /**
     * 支付订单成功并处理完成后的流程
     */
    private void purchaseComplete(Purchase purchase) {
        final String sku = purchase.getSkus().get(0);
        // Stored so a later consume call with this SKU can find it.
        m_unusedPurchaseList.put(sku, purchase);
        callPurchaseToJs(1, "购买成功", purchase);
    }


    /**
     * Removes the purchase from the map before the asynchronous work, so a second consume for the
     * same SKU finds nothing. It acknowledges before consuming and reports to callbackId either
     * the acknowledgement failure (-1 with the debug message) or the consume result (1 or -1).
     */
    public void consume(int callbackId, String sku) {
        final Purchase purchase = m_unusedPurchaseList.get(sku);
        m_unusedPurchaseList.remove(sku);

        acknowledgePurchase(purchase, (int acknowledge, String info) -> {
            Log.d(TAG, String.format("consume acknowledgePurchase %s %s", acknowledge, info));
            if (acknowledge == 1) {
                consumePurchase(purchase, (int code, String info2) -> {
                    JavaScriptUtil.callJavascriptWithCode(callbackId, code, info2);
                });
            } else {
                JavaScriptUtil.callJavascriptWithCode(callbackId, acknowledge, info);
            }
        });
    }

    private void consumePurchase(final Purchase purchase, ResponseCallback pcb) {
        // A null purchase returns without calling pcb, so no result is reported.
        if (purchase == null) {
            return;
        }
        Log.i(TAG, "consume:" + purchase.toString());
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        m_billingClient.consumeAsync(consumeParams, (billingResult, outToken) -> {
            int code;
            String info;
            // Only OK maps to 1; every other response maps to -1.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "消耗商品成功:" + purchase.toString());
                code = 1;
                info = "消耗商品成功";
            } else {
                Log.d(TAG, "消耗商品失败:" + purchase.toString());
                code = -1;
                info = "消耗商品失败";
            }
            pcb.responseWithInfo(code, info);
        });
    }


    public int launchBillingFlow(Activity activity, BillingFlowParams billingFlowParams) {
        // Only logs when the client is not ready; the library call still runs and its response
        // code is returned either way.
        if (!m_billingClient.isReady()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
        }
        BillingResult billingResult = m_billingClient.launchBillingFlow(activity, billingFlowParams);
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, String.format("launchBillingFlow:%s %s", responseCode, debugMessage));
        return responseCode;
    }

    /**
     * 获取product列表
     */
    public void loadSkuDetail(int identifier, String products) {
        m_list_of_sku.clear();
        String[] productList = products.split(",");
        m_list_of_sku.addAll(Arrays.asList(productList));
        for (int i = 0; i < productList.length; i++) {
            String sku = productList[i];
            sku = sku.replace(" ", "_");
        }
        Log.d(TAG, "query sku details");
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(m_list_of_sku)
                .build();

        SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    Log.i(TAG, String.format("query sku finish:%s", list.toString()));
                    // Process the result.
                    JSONArray items = new JSONArray();
                    for (SkuDetails skuDetails : list) {
                        // Cached before the JSON conversion, so a SKU is purchasable even if
                        // building its item fails.
                        m_skuList.put(skuDetails.getSku(), skuDetails);
                        JSONObject item = new JSONObject();
                        try {
                            String price = skuDetails.getPrice();
                            String code = skuDetails.getPriceCurrencyCode();
                            String currencySymbol = Currency.getInstance(code).getSymbol();
                            // Converts micros to a decimal string; for example 1990000 micros
                            // gives 1990000 / 1e6 = 1.99, sent as "1.99".
                            String realPrice = skuDetails.getPriceAmountMicros() * 1.0 / 1e6 + ""; // 价格数值，由micros换算
                            item.put("description", skuDetails.getDescription()); // 商品描述
                            item.put("displayPrice", price); // 带货币符号的格式化价格
                            item.put("sku", skuDetails.getSku()); // sku
                            item.put("title", skuDetails.getTitle()); // 商品名字
                            item.put("type", skuDetails.getType()); // 商品类型
                            item.put("price", realPrice); // 价格数值
                            item.put("symbol", currencySymbol); // 货币符号
                            item.put("currencyCode", code); // 货币代码
                            items.put(item);
                        } catch (JSONException e) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                    try {
                        JSONObject result = new JSONObject();
                        // Success reports code 1 with the list, which may be empty if Play
                        // returned no details.
                        result.put("code", 1);
                        result.put("list", items);
                        JavaScriptUtil.callJavascriptWithJson(identifier, result);
                    } catch (JSONException jsonError) {
                    }
                } else {
                    try {
                        JSONObject result = new JSONObject();
                        // A failed query reports only code -1, with no message or list.
                        result.put("code", -1);
                        JavaScriptUtil.callJavascriptWithJson(identifier, result);
                    } catch (JSONException jsonError) {
                    }
                }
            }
        };
        m_billingClient.querySkuDetailsAsync(params, listener);
    }

    //google play回调需要确认订单
    private void acknowledgePurchase(final Purchase purchase, final AcknowledgeCb cb) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG, "Acknowledge purchase success");
                    cb.callback(1, "success");
                } else {
                    Log.i(TAG, "Acknowledge purchase failed,code=" + billingResult.getResponseCode() + ",\nerrorMsg=" + billingResult.getDebugMessage());
                    cb.callback(-1, billingResult.getDebugMessage());
                }
            }
        };
        m_billingClient.acknowledgePurchase(params, listener);
    }

    private void callPurchaseToJs(int code, String info, Purchase purchase) {
        // The id is read and reset before sending, so any later result for the same request is
        // built but not delivered.
        int identifier = m_purchase_identifier;
        m_purchase_identifier = 0; // 支付结果返回，恢复成没有支付状态
        m_purchase_sku = null;

        JSONObject result = genPurchaseResult(code, info, purchase);
        if (identifier != 0) {
            JavaScriptUtil.callJavascriptWithJson(identifier, result);
        }
    }

    /**
     * originalJson and signature are Play's raw purchase data and its signature, added only when a
     * purchase is given; a JSON error returns whatever fields were already put.
     */
    public JSONObject genPurchaseResult(int code, String info, Purchase purchase) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("info", info);
            if (purchase != null) {
                result.put("originalJson", purchase.getOriginalJson());
                result.put("signature", purchase.getSignature());
            }
        } catch (JSONException jsonError) {
        }
        return result;
    }

}

/*
 * Stand-in for Google Play Billing's client. Google Play's billing service cannot run here, so
 * this class plays the store: it knows the products in catalogue.json beside it, keeps the
 * purchases that are owned until they are consumed, and answers every listener on the main thread.
 * It answers unpaid: a purchase flow ends as USER_CANCELED. Only test code sets sPaid, to have the
 * flow answer with a purchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * m_ready gates every call except startConnection and endConnection, and sOwned is static, so all
 * clients share one store; a purchase stays there, making a new flow for its product answer
 * ITEM_ALREADY_OWNED, until consumeAsync removes it.
 */
public final class BillingClient {
    private static final String TAG = "BillingClient";
    /** Set by tests only: the store then answers a purchase flow with a purchase. */
    public static boolean sPaid = false;
    /** Owned, unconsumed purchases by purchase token, kept for the process like the store's. */
    private static final Map<String, JSONObject> sOwned = new LinkedHashMap<>();

    private final Context m_context;
    private final PurchasesUpdatedListener m_listener;
    private final Handler m_main = new Handler(Looper.getMainLooper());
    private boolean m_ready = false;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        m_context = context;
        m_listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return m_ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        Log.d(TAG, "startConnection");
        m_ready = true;
        // Unlike Play Billing, which connects asynchronously and can fail or later call
        // onBillingServiceDisconnected, this client is ready at once and always answers OK.
        m_main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        Log.d(TAG, "endConnection");
        m_ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        Log.d(TAG, "querySkuDetailsAsync " + params.m_type + " " + params.m_skus);
        if (!m_ready) {
            m_main.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        try (InputStream in = BillingClient.class.getResourceAsStream("catalogue.json")) {
            JSONArray catalogue = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject product = catalogue.getJSONObject(i);
                if (product.optString("type").equals(params.m_type) && params.m_skus.contains(product.optString("productId"))) {
                    found.add(new SkuDetails(product.toString()));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "catalogue: " + e);
            m_main.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.ERROR, e.toString()), null));
            return;
        }
        m_main.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /** Shows the flow, then answers the listener given to the builder. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.m_skuDetails.getSku();
        Log.d(TAG, "launchBillingFlow " + sku + " paid=" + sPaid);
        if (!m_ready) {
            return disconnected();
        }
        if (ownedToken(sku) != null) {
            m_main.post(() -> m_listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned."), null));
        } else if (!sPaid) {
            m_main.post(() -> m_listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("orderId", "GPA." + UUID.randomUUID());
                json.put("packageName", m_context.getPackageName());
                json.put("productId", sku);
                json.put("purchaseTime", System.currentTimeMillis());
                json.put("purchaseState", Purchase.PurchaseState.PURCHASED);
                json.put("purchaseToken", UUID.randomUUID().toString());
                json.put("acknowledged", false);
                sOwned.put(json.getString("purchaseToken"), json);
                List<Purchase> bought = new ArrayList<>();
                bought.add(purchase(json));
                m_main.post(() -> m_listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), bought));
            } catch (Exception e) {
                return result(BillingResponseCode.ERROR, e.toString());
            }
        }
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        Log.d(TAG, "queryPurchasesAsync " + skuType);
        // skuType is only logged: every owned purchase is returned whatever type is asked, while
        // Play Billing returns only purchases of that type.
        List<Purchase> owned = new ArrayList<>();
        if (m_ready) {
            for (JSONObject json : sOwned.values()) {
                owned.add(purchase(json));
            }
        }
        BillingResult answer = m_ready ? result(BillingResponseCode.OK, "") : disconnected();
        m_main.post(() -> listener.onQueryPurchasesResponse(answer, owned));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Log.d(TAG, "acknowledgePurchase " + params.m_purchaseToken);
        BillingResult answer = answerFor(params.m_purchaseToken);
        if (answer.getResponseCode() == BillingResponseCode.OK) {
            try {
                sOwned.get(params.m_purchaseToken).put("acknowledged", true);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        m_main.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Log.d(TAG, "consumeAsync " + params.m_purchaseToken);
        BillingResult answer = answerFor(params.m_purchaseToken);
        if (answer.getResponseCode() == BillingResponseCode.OK) {
            sOwned.remove(params.m_purchaseToken);
        }
        m_main.post(() -> listener.onConsumeResponse(answer, params.m_purchaseToken));
    }

    private BillingResult answerFor(String purchaseToken) {
        if (!m_ready) {
            return disconnected();
        }
        if (!sOwned.containsKey(purchaseToken)) {
            return result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned.");
        }
        return result(BillingResponseCode.OK, "");
    }

    private static String ownedToken(String sku) {
        for (Map.Entry<String, JSONObject> owned : sOwned.entrySet()) {
            if (sku.equals(owned.getValue().optString("productId"))) {
                return owned.getKey();
            }
        }
        return null;
    }

    /** The store's record as a Purchase, signed with a digest of its JSON. */
    private static Purchase purchase(JSONObject json) {
        try {
            String text = json.toString();
            // The signature is a Base64 SHA-256 digest of the JSON, not Play's RSA signature made
            // with the app's key, so checking it with the app's public key fails.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return new Purchase(text, Base64.encodeToString(digest, Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
    }

    private static BillingResult result(int code, String message) {
        Log.d(TAG, "answer " + code + " " + message);
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private final Context m_context;
        private PurchasesUpdatedListener m_listener;

        private Builder(Context context) {
            m_context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            m_listener = listener;
            return this;
        }

        /**
         * Does nothing; Play Billing's build throws IllegalArgumentException unless this was
         * called, a check this build lacks.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(m_context, m_listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }
}

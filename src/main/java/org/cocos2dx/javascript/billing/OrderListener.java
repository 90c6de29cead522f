/*
 * Receives the queryPurchases result: unconsumed purchases keyed by each purchase's first SKU.
 */
package org.cocos2dx.javascript.billing;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;

public interface OrderListener {

    void onQueryResponse(HashMap<String, Purchase> purchases);

}

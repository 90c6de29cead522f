/*
 * Carries a code and message; consumePurchase passes 1 on success, -1 otherwise.
 */
package org.cocos2dx.javascript.billing;

public interface ResponseCallback {

    void responseWithInfo(int code, String info);

}

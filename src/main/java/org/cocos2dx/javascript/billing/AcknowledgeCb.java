/*
 * Callback that receives a result code and message, one call per result.
 */
package org.cocos2dx.javascript.billing;

public interface AcknowledgeCb {
  void callback(int code, String msg);
}

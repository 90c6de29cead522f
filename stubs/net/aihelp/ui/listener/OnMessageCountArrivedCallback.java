/*
 * Stand-in for the AIHelp SDK (see net/aihelp/init/AIHelpSupport.java): told the count of unread
 * messages.
 */
package net.aihelp.ui.listener;

public interface OnMessageCountArrivedCallback {
    void onMessageCountArrived(int count);
}

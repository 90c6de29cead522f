/*
 * Stand-in for the AIHelp SDK (see net/aihelp/init/AIHelpSupport.java): told once the SDK is
 * initialized.
 */
package net.aihelp.ui.listener;

public interface OnAIHelpInitializedCallback {
    void onAIHelpInitialized();
}

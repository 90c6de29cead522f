/*
 * Static entry points that forward each call unchanged to the shared AIHelpUtil instance, so
 * callers need no instance of their own; each call is dropped silently until AIHelp has finished
 * initializing.
 */
package org.cocos2dx.javascript.aihelp;

public class AIHelpBridge {

    public static void  updateLanguage(String language){
        AIHelpUtil.getInstance().updateLanguage(language);
    }

    public static void  updateUserInfo(String json){
        AIHelpUtil.getInstance().updateUserInfo(json);
    }

    public static void  resetUserInfo(){
        AIHelpUtil.getInstance().resetUserInfo();
    }

    public static void  showFAQSections(String json){
        AIHelpUtil.getInstance().showFAQSections(json);
    }

    public static void  displayConversation(String json){
        AIHelpUtil.getInstance().displayConversation(json);
    }
}

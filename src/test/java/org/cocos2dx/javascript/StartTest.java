/*
 * Checks start-up as Android runs it. The manifest's application is MyGameApplication, and
 * building AppActivity registers it with AppUtil. Once the looper drains, the billing plugin logs
 * its Google Play connected line and AIHelp logs onActivityResumed.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.common.AppUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void manifestStartsApplicationAndActivityConnectsBilling() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyGameApplication);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Script.idle();
        assertSame(activity, AppUtil.getInstance().getActivity());
        assertTrue(Script.log("InAppBillingPlugin").contains("连接google play成功"));
        assertTrue(Script.log("AIHelpPlugin").contains("onActivityResumed"));
    }
}

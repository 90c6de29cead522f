/*
 * Robolectric tests for the Adjust bridge, read back from what the Adjust class and AdjustUtil log
 * under their tags. No activity is built here. The first Adjust line must already be the
 * production onCreate line from start-up, before any test call.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.cocos2dx.javascript.adjust.AdjustBridge;
import org.cocos2dx.javascript.adjust.AdjustUtil;
import org.cocos2dx.javascript.device.DeviceUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdjustTest {
    private static String lastAdjust() {
        List<String> log = Script.log("Adjust");
        return log.get(log.size() - 1);
    }

    @Test
    public void startSetsDistinctIdAndLogsAttributionOnceAdIdIsRead() {
        List<String> log = Script.log("Adjust");
        assertTrue(log.get(0).contains("environment=production"));
        assertTrue(log.contains("addSessionCallbackParameter ta_distinct_id=" + DeviceUtil.getInstance().getDeviceId()));
        // With the cached ad id emptied, the getter returns the cache as is. After the looper
        // runs, the posted answer refills it with a 36-character UUID.
        ReflectionHelpers.setStaticField(AdjustUtil.class, "m_googleAdId", "");
        assertEquals("", AdjustBridge.getGoogleAdId());
        Script.idle();
        assertEquals(36, AdjustBridge.getGoogleAdId().length());
        String adid = AdjustBridge.getAdjustId();
        // The adid is a random UUID with its dashes removed, which leaves 32 lowercase hex
        // characters.
        assertTrue(adid.matches("[0-9a-f]{32}"));
        // AdjustUtil logs the attribution as JSON holding just the adid.
        assertTrue(Script.log("AdjustUtil").contains("{\"adid\":\"" + adid + "\"}"));
    }

    @Test
    public void accountIdIsASessionParameterAndNullIsIgnored() {
        // The account id becomes a session parameter, so it goes with every later event rather
        // than with one event.
        AdjustBridge.addThinkingDataCallbackParam("acc1");
        assertEquals("addSessionCallbackParameter ta_account_id=acc1", lastAdjust());
        int lines = Script.log("Adjust").size();
        // A null id returns before reaching Adjust, so the Adjust log does not grow.
        AdjustBridge.addThinkingDataCallbackParam(null);
        assertEquals(lines, Script.log("Adjust").size());
    }

    @Test
    public void eventsAreTracked() {
        AdjustBridge.trackEvent("evt1");
        assertTrue(lastAdjust().startsWith("trackEvent token=evt1 revenue=null"));
        // The arguments are token, uid, order id, currency and revenue. The uid becomes an event
        // callback parameter and the revenue text is parsed to 2.5.
        AdjustBridge.trackPurchase("buy1", "u7", "order9", "EUR", "2.5");
        assertTrue(lastAdjust().startsWith(
                "trackEvent token=buy1 revenue=2.5 currency=EUR orderId=order9 callbackParameters={uid=u7}"));
        // Adjust calls the success listener during trackEvent, and AdjustUtil logs what it
        // receives.
        assertTrue(Script.log("AdjustUtil").contains(
                "onFinishedEventTrackingSucceeded AdjustEventSuccess{adid=" + AdjustBridge.getAdjustId() + ", eventToken=buy1}"));
    }

    @Test
    public void revenueThatIsNotANumberThrowsBeforeTracking() {
        int lines = Script.log("Adjust").size();
        try {
            // Revenue is parsed before the event is built, so a non-number throws
            // NumberFormatException and the Adjust log stays the same length.
            AdjustBridge.trackPurchase("buy1", "u7", "order9", "EUR", "lots");
            fail();
        } catch (NumberFormatException expected) {
            assertEquals(lines, Script.log("Adjust").size());
        }
    }
}

/*
 * Robolectric tests for the Facebook bridge. Each test starts AppActivity, clears the current
 * access token and calls FacebookBridge as the game script would. It takes the screen opened for a
 * result from the activity's shadow and plays back a result, which the activity passes to
 * Facebook. Outcomes are read from the JSON answered under each callback id and from the
 * AppEventsLogger log. The tests cover login with a kept or expired token, refresh and logout,
 * share, invite, the friend finder and event logging.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.cocos2dx.javascript.facebook.FacebookBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    /**
     * One day in milliseconds, used to put a token's expiry in the past or the future.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private ShadowActivity m_activity;

    @Before
    public void startActivity() {
        m_activity = shadowOf(Robolectric.buildActivity(AppActivity.class).setup().get());
        // Clearing the token after setup makes each test start logged out.
        AccessToken.setCurrentAccessToken(null);
    }

    /** The screen that was opened, or null. */
    private Intent screen() {
        // Each call takes the next screen started for a result off the queue, so a second call
        // only sees a newer screen.
        ShadowActivity.IntentForResult opened = m_activity.getNextStartedActivityForResult();
        return opened == null ? null : opened.intent;
    }

    /** Plays the person's answer to the screen through the activity's result. */
    private void answer(Intent screen, int resultCode, Intent data) {
        m_activity.receiveResult(screen, resultCode, data);
    }

    /**
     * The extras a successful login returns: token, user id and expiry time in milliseconds.
     */
    private static Intent loginAnswer(long expires) {
        return new Intent().putExtra("token", "tok").putExtra("user_id", "u1").putExtra("expires", expires);
    }

    @Test
    public void loginScreenAnswersScriptAndKeepsTokenForNextLogin() throws Exception {
        FacebookBridge.login(1, false);
        Intent screen = screen();
        assertEquals("com.facebook.LOGIN", screen.getAction());
        // Login asks for exactly these four permissions, in this order.
        assertEquals(Arrays.asList("email", "gaming_profile", "gaming_user_picture", "user_friends"),
                screen.getStringArrayListExtra("permissions"));
        long expires = System.currentTimeMillis() + DAY;
        answer(screen, Activity.RESULT_OK, loginAnswer(expires));
        JSONObject data = Script.answer(1).getJSONObject("data");
        assertEquals("tok", data.getString("fbToken"));
        assertEquals("u1", data.getString("userId"));
        // The expiry is answered as Date.toString of the time, not as milliseconds.
        assertEquals(new Date(expires).toString(), data.getString("expires"));

        // A valid token kept from the first login means no screen opens and the same data is
        // answered at once.
        FacebookBridge.login(2, false);
        assertNull(screen());
        assertEquals(data.toString(), Script.answer(2).getJSONObject("data").toString());
    }

    @Test
    public void expiredOrLogoutFirstLoginOpensScreenAndCancelOrErrorAnswer() throws Exception {
        // An expired token is cleared and the login screen opens, and a cancel answers code -2.
        AccessToken.setCurrentAccessToken(new AccessToken("old", "u1", new Date(System.currentTimeMillis() - DAY)));
        FacebookBridge.login(3, false);
        assertNull(AccessToken.getCurrentAccessToken());
        answer(screen(), Activity.RESULT_CANCELED, null);
        assertEquals("{\"code\":-2,\"msg\":\"cancel\"}", Script.answer(3).toString());

        AccessToken.setCurrentAccessToken(new AccessToken("new", "u1", new Date(System.currentTimeMillis() + DAY)));
        // Passing true opens the screen even with a valid token, and an error extra answers code
        // -1 with the error text in msg.
        FacebookBridge.login(4, true);
        answer(screen(), Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        assertEquals(-1, Script.answer(4).getInt("code"));
        assertTrue(Script.answer(4).getString("msg").contains("denied"));
    }

    @Test
    public void logoutDropsTokenAndRefreshMovesExpiryLater() {
        Date soon = new Date(System.currentTimeMillis() + 1000);
        AccessToken.setCurrentAccessToken(new AccessToken("tok", "u1", soon));
        // The refresh answers on the main thread, so idle runs it. The new expiry is then more
        // than a day past the old one.
        FacebookBridge.refreshToken();
        Script.idle();
        assertTrue(AccessToken.getCurrentAccessToken().getExpires().after(new Date(soon.getTime() + DAY)));
        FacebookBridge.logout();
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void shareSendsOnlyGivenValues() throws Throwable {
        // title becomes the hashtag, text the quote and link the link, and a returned post id
        // answers code 1.
        FacebookBridge.share(5, "{\"title\":\"#win\",\"text\":\"I won\",\"link\":\"https://example.org/g\"}");
        Intent screen = screen();
        assertEquals("https://example.org/g", screen.getStringExtra("link"));
        assertEquals("#win", screen.getStringExtra("hashtag"));
        assertEquals("I won", screen.getStringExtra("quote"));
        answer(screen, Activity.RESULT_OK, new Intent().putExtra("post_id", "p1"));
        assertEquals("{\"code\":1,\"msg\":\"分享成功\"}", Script.answer(5).toString());

        // Keys that are not given are not sent, so with only a link the screen has no hashtag or
        // quote, and a cancel answers -2.
        FacebookBridge.share(6, "{\"link\":\"https://example.org/g\"}");
        screen = screen();
        assertFalse(screen.hasExtra("hashtag") || screen.hasExtra("quote"));
        answer(screen, Activity.RESULT_CANCELED, null);
        assertEquals(-2, Script.answer(6).getInt("code"));
    }

    @Test
    public void inviteAnswersRecipients() throws Throwable {
        // Invites are filtered to app users and carry message as the message. Recipients are
        // answered as the list's toString text in data, with msg empty.
        FacebookBridge.invite(7, "{\"title\":\"Join\",\"message\":\"Play\",\"data\":\"d1\"}");
        Intent screen = screen();
        assertEquals("APP_USERS", screen.getStringExtra("filters"));
        assertEquals("Play", screen.getStringExtra("message"));
        answer(screen, Activity.RESULT_OK, new Intent().putExtra("request_id", "r1")
                .putStringArrayListExtra("recipients", new ArrayList<>(Arrays.asList("a", "b"))));
        assertEquals("{\"code\":1,\"msg\":\"\",\"data\":\"[a, b]\"}", Script.answer(7).toString());
    }

    @Test
    public void friendFinderAnswersOnlySuccess() throws Exception {
        // A cancel answers nothing, so callback 8 has no JSON; only a success answers code 1.
        FacebookBridge.findFriends(8, "");
        answer(screen(), Activity.RESULT_CANCELED, null);
        assertNull(Script.answer(8));
        FacebookBridge.findFriends(8, "");
        answer(screen(), Activity.RESULT_OK, new Intent());
        assertEquals(1, Script.answer(8).getInt("code"));
    }

    @Test
    public void eventsAreLoggedAndBadCurrencyThrows() {
        FacebookBridge.logEvent("level_up");
        FacebookBridge.logPurchase("order1", "USD", "4.99");
        // An entry logged earlier holds index 0, so the event is at index 1 and the purchase at
        // index 2.
        String purchase = Script.log("AppEventsLogger").get(2);
        assertEquals("logEvent level_up", Script.log("AppEventsLogger").get(1));
        // The purchase is logged with amount and currency, and the order id goes in as the
        // fb_content_id parameter.
        assertTrue(purchase.startsWith("logPurchase 4.99 USD ") && purchase.contains("fb_content_id=order1"));
        try {
            // XXQ is not a known currency code, so logPurchase throws IllegalArgumentException
            // before logging.
            FacebookBridge.logPurchase("order1", "XXQ", "4.99");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}

/*
 * Checks the bytes that chains of calls on b return: passing in a new a gives 0x0A 0x00, while
 * building with nothing set gives a null c() and an empty array.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.google.firebase.messaging.a.a;
import com.google.firebase.messaging.a.b;

import org.junit.Test;

public class FirebaseTest {
    @Test
    public void extensionEncodesEventAsFieldOne() {
        assertArrayEquals(new byte[] {0x0A, 0x00}, b.b().a(new a()).a().a());
        b empty = b.b().a();
        assertNull(empty.c());
        assertArrayEquals(new byte[0], empty.a());
    }
}

/*
 * Checks DigestUtils.hash on a string, a byte array and a stream, each hashing "abc" and giving a
 * fixed lowercase hex digest of 32, 64 or 40 digits. It also checks that hash rejects algorithm
 * codes 0 and 7 and a non-text input.
 */
package com.prisalia.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/** The cashier signs its messages with these digests; the gateway recomputes them. */
public class DigestUtilsTest {

    @Test
    public void hashesTextBytesAndStreamsAsLowercaseHex() throws Exception {
        // The algorithm code is the second argument, and each code has its own expected digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.hash("abc", 1));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                DigestUtils.hash("abc".getBytes("UTF-8"), 4));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d",
                DigestUtils.hash(new ByteArrayInputStream("abc".getBytes("UTF-8")), 2));
    }

    @Test
    public void rejectsUnknownAlgorithmAndInputType() {
        // Each row pairs an input with an algorithm code, and every row must throw.
        for (Object[] bad : new Object[][] {{"abc", 0}, {"abc", 7}, {Integer.valueOf(1), 1}}) {
            try {
                DigestUtils.hash(bad[0], (Integer) bad[1]);
                // fail throws an AssertionError, which is not an Exception, so the catch below
                // does not swallow it.
                fail("accepted " + bad[0] + " with algorithm " + bad[1]);
            } catch (Exception expected) {
            }
        }
    }
}

/*
 * Hashes text with MD5 and renders the digest as lower-case hex.
 */
package com.selnolia.plex.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * Returns the MD5 of the UTF-8 bytes of text as 32 lower-case hex digits.
     */
    public static String sign(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // A null text throws NullPointerException here, before any hashing.
            byte[] digest = md5.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff widens the byte to 0..255, so byte -1 becomes 255 and prints as ff,
                // while %02x pads small values, so 10 prints as 0a; sixteen digest bytes give 32
                // characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a MessageDigest algorithm every Java platform must provide, so this branch
            // signals a broken runtime rather than bad input.
            throw new IllegalStateException(e);
        }
    }
}

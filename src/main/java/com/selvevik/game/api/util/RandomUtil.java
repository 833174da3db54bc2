/*
 * Builds random alphanumeric strings from one shared SecureRandom.
 */
package com.selvevik.game.api.util;

import java.security.SecureRandom;

public class RandomUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * Random letters and digits, 8 to 16 of them.
     */
    public static String genEightToSixteenStr() {
        // nextInt(9) yields 0 to 8, so the length runs from 8 to 16 inclusive; a draw of 5 gives
        // 13 characters.
        int length = 8 + random.nextInt(9);
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits in CHARS.
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}

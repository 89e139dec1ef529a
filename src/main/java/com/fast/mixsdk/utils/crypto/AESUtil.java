package com.fast.mixsdk.utils.crypto;

/**
 * The developer config ships in plain text. No decoder is provided: decrypt answers null, and
 * FastUtils then uses the text as it is.
 */
public class AESUtil {

    public static String decrypt(String content) {
        return null;
    }
}

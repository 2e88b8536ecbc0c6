package com.valneto.lanbufflite.utils;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) for the token the web pages receive. The key text is cut or padded
 * with zeros to 16 bytes; the result is upper-case hex, so it goes into a URL as it is.
 */
public class AESUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String key, String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF8), 16), "AES"));
        return Utility.bytes2HexString(cipher.doFinal(content.getBytes(UTF8)));
    }
}

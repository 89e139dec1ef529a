package com.brabevel.yysdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key: requests are encrypted with it, and responses, which the server
 * encrypts with its private key, are decrypted with it. RSA 1024, PKCS#1 padding, 117-byte plain
 * blocks and 128-byte cipher blocks, the blocks joined and Base64 (NO_WRAP) encoded once.
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final int ENCRYPT_BLOCK = 117;
    private static final int DECRYPT_BLOCK = 128;

    //X.509 公钥 (Base64)
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDPk5hmxYDwJyWGevFItlu3qqFQEIEG77ejyuZKycvJOoGUOoP1CYg0ih3Mq/E1js7L1IGPmy51PVSCdk040V4YqqS6y13qeyq5piG03PZkT5Z/6YWxxficYuFXY4OXkAui2AzLNUXVimDr3pT9kuMKx6Nl0CfEecIc5tmIRoAgoQIDAQAB";

    private static Key publicKey() throws GeneralSecurityException {
        byte[] encoded = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    private static byte[] doFinal(int mode, byte[] input, int block) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, publicKey());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += block) {
            byte[] chunk = cipher.doFinal(input, offset, Math.min(block, input.length - offset));
            out.write(chunk, 0, chunk.length);
        }
        return out.toByteArray();
    }

    /**
     * 公钥加密
     */
    public static String publicEncrypt(String data) {
        try {
            byte[] encrypted = doFinal(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), ENCRYPT_BLOCK);
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 公钥解密 (服务端私钥加密的数据)
     */
    public static String publicDecrypt(String data) throws GeneralSecurityException {
        byte[] decrypted = doFinal(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.NO_WRAP), DECRYPT_BLOCK);
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}

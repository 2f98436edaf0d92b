/*
 * Wraps AES encryption in Base64 text encoding. encrypt runs a string through
 * AES128CBCStringEncoding with the instance's sKey and ivParameter, then through URL-safe Base64
 * with padding; decrypt reverses those two steps. The static helpers also work on their own and
 * return null unless the key is exactly 16 characters. The shared instance comes from getInstance,
 * and its public key fields can be replaced before encrypt or decrypt is called.
 */
package com.solraren.sdk.basic.util;

import androidx.annotation.Keep;

import textutil.StringUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// 加密核心
@Keep
public class BYSecurityCore {
    public String sKey = "YOUR_AES_KEY_16B";
    public String ivParameter = "YOUR_AES_IV_16BY";

    /**
     * When isPadding is false, each trailing '=' found leads to a StringUtils.cut call, at most
     * twice, because Base64 adds at most two padding characters.
     */
    public static String base64StringEncoding(byte[] msg, boolean isPadding) throws Exception {
        String ret = BYBase64.getEncoder().encodeToString(msg);
        if (!isPadding){
            if (ret.endsWith("=")){
                ret = StringUtils.cut(1,0,ret);
                if (ret.endsWith("=")){
                    ret = StringUtils.cut(1,0,ret);
                }
            }
        }
        return ret;
    }

    // AES128解密，ivParameter 未使用
    public static String AES128CBCStringDecoding(byte[] encryptedData, String cbcKey, String ivParameter) throws Exception {
        try {
            if (cbcKey == null) {
                return null;
            }
            // 判断Key是否为16位
            if (cbcKey.length() != 16) {
                return null;
            }
            // A 16-character ASCII key gives the 16 bytes that AES-128 expects.
            byte[] raw = cbcKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] original = cipher.doFinal(encryptedData);
            String originalString = new String(original, "utf-8");
            return originalString;
        } catch (Throwable ex) {
            return null;
        }
    }

    // 对string实现AES128加密，ivParameter 仅做长度校验
    public static byte[] AES128CBCStringEncoding(String message, String cbcKey, String ivParameter) throws Exception {
        if (cbcKey == null) {
            return null;
        }
        // 判断Key是否为16位
        if (cbcKey.length() != 16) {
            return null;
        }

        // 判断IV是否为16
        if (ivParameter != null) {
            if (ivParameter.length() != 16) {
                return null;
            }
        }

        Cipher cipher = Cipher.getInstance("AES");
        byte[] raw = cbcKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // The message is encoded as UTF-8 before encryption, which matches the UTF-8 decode on the
        // decrypt side.
        byte[] encrypted = cipher.doFinal(message.getBytes("utf-8"));
        return encrypted;
    }

    public static byte[] base64StringDecoding(String content) throws Exception {
        BYBase64.Decoder decoder = BYBase64.getDecoder();
        return decoder.decode(content.getBytes("utf-8"));
    }


    public static byte[] webSafeBase64StringDecoding(String content) throws Exception {
        BYBase64.Decoder encoder = BYBase64.getUrlDecoder();
        return encoder.decode(content.getBytes());
    }

    public static String webSafeBase64StringEncoding(byte[] content, boolean isPadding) throws Exception {
        BYBase64.Encoder encoder = BYBase64.getUrlEncoder();
        if (!isPadding) {
            encoder.withoutPadding();
        }
        return encoder.encodeToString(content);
    }

    public static void main(String[] args) throws Exception {
    }


    private static BYSecurityCore instance = null;

    /**
     * 获取单例入口
     */
    public static BYSecurityCore getInstance() {
        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new BYSecurityCore();
        }
        return instance;
    }

    /**
     * 构造方法
     */
    private BYSecurityCore() {

    }

    /**
     * 加密方法encrypt
     *
     */
    public String encrypt(String message) {
        // On any exception the plaintext message comes back unchanged, so the result alone does
        // not show whether encryption happened.
        try {
            byte[] ret = AES128CBCStringEncoding(message,sKey,ivParameter);
            String retStr = BYSecurityCore.webSafeBase64StringEncoding(ret, true);
            return retStr;
        } catch (Throwable ex) {
        }
        return message;
    }

    /**
     * 解密方法
     *
     */
    public String decrypt(String content) throws Exception {
        // If Base64 decoding throws, the original content is returned. If decoding succeeds but
        // AES decoding fails, the result is null, because AES128CBCStringDecoding reports failures
        // as null.
        String ret = content;
        try {
            //Base64解码
            ret = AES128CBCStringDecoding(BYSecurityCore.webSafeBase64StringDecoding(content),sKey,ivParameter);
        } catch (Throwable e) {
        }
        return ret;
    }

}

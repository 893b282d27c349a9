/*
 * Static helpers that build an AES cipher with a fixed IV and encrypt bytes with an RSA public key
 * given as Base64 X.509 text. Both log failures through the config's logger and return null
 * instead of throwing.
 */
package com.mi.drariro.sdk.storage;

import android.util.Base64;

import com.mi.drariro.log.DrariRoLog;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 简单的加密需求使用的工具类
 *
 */
public class EncryptUtils {

    /**
     * AES加密向量
     */
    public static final byte[] iv = {
            100, 23, 84, 114, 72, 0, 4, 97,
            73, 97, 2, 52, 84, 102, 18, 32
    };

    /**
     * The same iv array is used for every cipher. Any failure, such as a key length AES does not
     * accept or a transformation the provider lacks, is logged and yields null, so callers must
     * check the result.
     */
    public static Cipher createAesCipher(int configId, byte[] key, String transformation, boolean forEncrypt) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(transformation);
            cipher.init(forEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
        } catch (Throwable e) {
            DrariRoLog.get(configId).e("EncryptUtils",
                    "encrypt aes error:%s", e.toString());
            return null;
        }
        return cipher;
    }

    public static byte[] rsaEncrypt(int configId, byte[] data, String publicKeyBase64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Decodes with NO_WRAP; the resulting bytes must be an X.509 SubjectPublicKeyInfo, as
            // X509EncodedKeySpec expects.
            byte[] publicKeyBuffer = Base64.decode(publicKeyBase64, Base64.NO_WRAP);

            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKeyBuffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generatePublic(x509EncodedKeySpec));
            int inputLen = data.length;
            // Each doFinal call takes at most 117 bytes, which is the PKCS#1 v1.5 limit of modulus
            // length minus 11 for a 128-byte modulus.
            int maxEncryptSize = 117;
            int offSet = 0;
            byte[] encryptedData = new byte[2048];
            int encryptedSize = 0;
            // 至少加密一次, 空输入也会生成一个密文块
            do {
                byte[] cache;
                // For example, 300 bytes gives chunks of 117, 117 and 66 across three passes. 234
                // bytes gives exactly two chunks of 117, because the second pass takes the else
                // branch.
                if (inputLen - offSet > maxEncryptSize) {
                    cache = cipher.doFinal(data, offSet, maxEncryptSize);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }
                // The output buffer starts at 2048 bytes and doubles whenever the next block would
                // not fit.
                if (encryptedSize + cache.length > encryptedData.length) {
                    byte[] temp = new byte[encryptedData.length * 2];
                    System.arraycopy(encryptedData, 0, temp, 0, encryptedSize);
                    encryptedData = temp;
                }
                System.arraycopy(cache, 0, encryptedData, encryptedSize, cache.length);
                encryptedSize += cache.length;
                offSet += maxEncryptSize;
            } while (inputLen - offSet > 0);
            // Trims the result to the bytes written. A null input or any crypto error lands in the
            // catch and returns null.
            byte[] encryptedResult = new byte[encryptedSize];
            System.arraycopy(encryptedData, 0, encryptedResult, 0, encryptedSize);
            return encryptedResult;
        } catch (Throwable e) {
            DrariRoLog.get(configId).e("EncryptUtils",
                    "encrypt rsa error:%s", e.toString());
            return null;
        }
    }
}

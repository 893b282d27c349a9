/*
 * A key-value store encoder: encode XORs each UTF-8 byte with 119 and Base64-encodes the result
 * with NO_WRAP, and decode reverses both steps. Null maps to null in both directions.
 */
package com.mi.drariro.sdk.client2;

import android.util.Base64;

import com.mi.drariro.kv.DrariRoKVStore;

import java.nio.charset.StandardCharsets;

public class XorBase64Encoder implements DrariRoKVStore.Encoder {
    public XorBase64Encoder(byte ignored) {
    }

    @Override
    public String decode(String value) {
        if(value == null) {
            return null;
        } else {
            byte[] encoded = value.getBytes(StandardCharsets.UTF_8);
            // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
            byte[] bytes = Base64.decode(encoded, 2);

            for(int i = 0; i < bytes.length; ++i) {
                bytes[i] = (byte)(bytes[i] ^ 119);
            }

            // XOR with the same key restores each byte, so decode(encode(s)) returns s.
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    @Override
    public String encode(String value) {
        if(value == null) {
            return null;
        } else {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);

            for(int i = 0; i < bytes.length; ++i) {
                bytes[i] = (byte)(bytes[i] ^ 119);
            }

            return Base64.encodeToString(bytes, 2);
        }
    }
}

/*
 * Decrypts hex-encoded AES-CBC data with no padding. The key and IV come from the native library
 * "keys" as Base64 text and are decoded once in the constructor. Each instance holds one Cipher,
 * and decrypt re-initialises it on every call, so calls on one instance must not overlap across
 * threads.
 */
package com.zenlavex.xaxvideoplayer;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MCrypt {
    static {
        // Runs once when the class loads, before any instance can call getiv or getKey; if the
        // library cannot be loaded, class loading fails.
        System.loadLibrary("keys");
    }
    public native String getiv();
    public native String getKey();
    public String iv = "";
    public IvParameterSpec ivSpec;
    public SecretKeySpec keySpec;
    public String key = "";
    public  Cipher cipher;

    public MCrypt(){
        iv =new String(Base64.decode(getiv(),0));
        key = new String(Base64.decode(getKey(),0));
        ivSpec = new IvParameterSpec(iv.getBytes());
        // The key's length is the byte count left after Base64-decoding and the round trip through
        // String, and AES accepts only 16, 24 or 32 bytes.
        keySpec = new SecretKeySpec(key.getBytes(), "AES");
        try {
            // If getInstance fails, cipher stays null, and every later decrypt call fails with the
            // "[decrypt] " prefix.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }


    public byte[] decrypt(String code) throws Exception {
        if (code == null || code.length() == 0)
            throw new Exception("Empty string");

        byte[] decrypted = null;

        try {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // hex string to bytes; a trailing odd character is ignored
            byte[] input = null;
            // Every two hex characters make one byte: "0a1b" becomes {0x0a, 0x1b}. Because there
            // is no padding, the byte count must be a multiple of 16 (32 hex characters per
            // block), or doFinal throws.
            if (code.length() >= 2) {
                int length = code.length() / 2;
                input = new byte[length];
                for (int i = 0; i < length; i++) {
                    input[i] = (byte) Integer.parseInt(code.substring(i * 2, i * 2 + 2), 16);
                }
            }
            decrypted = cipher.doFinal(input);
            if(decrypted.length > 0){
                // cut as many bytes off the end as there are zero bytes
                int trim = 0;
                for(int i = decrypted.length -1;i>=0;i--) if(decrypted[i] == 0) trim++;

                // Worked case: 16 decrypted bytes holding 3 zero bytes become the first 13 bytes.
                if(trim > 0) {
                    byte[] newArray = new byte[decrypted.length - trim];
                    System.arraycopy(decrypted,0,newArray,0,decrypted.length - trim);
                    decrypted = newArray;
                }
            }
        } catch (Exception e) {
            throw new Exception("[" + "decrypt" + "] " + e.getMessage());
        }
        return decrypted;
    }
}

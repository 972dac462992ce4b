/*
 * Hex digests of strings. md5 and sha1 hash the text's bytes in the platform default charset. Each
 * returns lowercase hex with two digits per byte, or "" if the algorithm is unavailable.
 */
package com.ralsalor.foundation.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

    public static String md5(String txt) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(txt.getBytes());

            StringBuffer buf = new StringBuffer();
            byte[] b = md.digest();
            for (int offset = 0; offset < b.length; offset++) {
                // Signed bytes are shifted to 0..255 and padded to two digits. Byte -1 becomes
                // "ff" and byte 10 becomes "0a". So MD5 gives 32 characters.
                int i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same hex encoding as md5, over the 20-byte SHA-1 digest, giving 40 characters.
     */
    public static String sha1(String txt) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-1");
            md.update(txt.getBytes());

            StringBuffer buf = new StringBuffer();
            byte[] b = md.digest();
            for (int offset = 0; offset < b.length; offset++) {
                int i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}

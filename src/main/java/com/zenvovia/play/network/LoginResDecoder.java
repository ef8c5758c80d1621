/*
 * Decodes a Base64 response by XOR-ing its bytes with an 8-byte key and reading the result as
 * UTF-8. The key is fnv32Hash of secretKeyA followed by secretKeyB, stored as a long and written
 * little-endian. Because the hash is a non-negative int widened to long, key bytes 4 to 7 are
 * zero, except for Integer.MIN_VALUE, where Math.abs stays negative and they become 0xFF.
 */
package com.zenvovia.play.network;

import android.util.Base64;

import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LoginResDecoder {
    public static final String secretKeyB = "YOUR_SECRET_KEY_B";

    public static String decodeResponse(String secretKeyA, String str) {
        byte[] xorKey = fnv32HashToLittleEndianBytes(secretKeyA + secretKeyB);
        // NO_WRAP matches input without line breaks; input that is not valid Base64 makes decode
        // throw IllegalArgumentException.
        byte[] decodedBytes = Base64.decode(str, Base64.NO_WRAP);
        // The key repeats every 8 bytes, so data byte 8 is XOR-ed with key byte 0 again;
        // decodedBytes is changed in place.
        xor(decodedBytes, xorKey);
        return new String(decodedBytes, Charsets.UTF_8);
    }

    // FNV-1a hash followed by extra bit mixing steps.
    public static Long fnv32Hash(String input) {
        // These are the 32-bit FNV offset basis and prime; int arithmetic wraps modulo 2^32.
        int hash = 0x811c9dc5;
        for (int i = 0; i < input.length(); i++) {
            hash ^= input.charAt(i);
            hash *= 0x01000193;
        }
        hash += (hash << 13);
        // The >> shifts are arithmetic, so a negative hash shifts in one bits.
        hash ^= (hash >> 7);
        hash += (hash << 3);
        hash ^= (hash >> 17);
        hash += (hash << 5);
        return (long) Math.abs(hash);
    }

    public static byte[] fnv32HashToLittleEndianBytes(String input) {
        long hash = fnv32Hash(input);
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(hash);
        return buffer.array();
    }

    /**
     * Returns a new array instead of changing data, and takes key first, the reverse argument
     * order from xor.
     */
    public static byte[] xorBytes(byte[] key, byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return result;
    }

    public static void xor(byte[] data, byte[] key) {
        for (int i = 0, j = 0; i < data.length; i++, j = (j + 1) % key.length) {
            data[i] ^= key[j];
        }
    }
}

/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * One-way digests of passwords and PINs: PBKDF2 (HMAC-SHA256) with a random salt, stored as
 * "iterations$salt$hash" (salt and hash in Base64), and the check of a clear value against one.
 */
package com.cynoro.util.encrypter;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class PasswordEncrypter {

    private static final String ALGORITHM = "PBKDF2WithHmacSHA256";
    private static final int ITERATIONS = 10000;
    private static final int SALT_BYTES = 16;
    private static final int HASH_BITS = 256;

    private static final PasswordEncrypter instance = new PasswordEncrypter();

    private final SecureRandom random = new SecureRandom();

    private PasswordEncrypter() {
    }

    public static PasswordEncrypter getInstance() {
        return instance;
    }

    /**
     * @return a new salted digest of the clear value; two digests of one value differ
     */
    public String createDigest(String clearValue) {
        byte[] salt = new byte[SALT_BYTES];
        random.nextBytes(salt);
        Base64.Encoder encoder = Base64.getEncoder();
        return ITERATIONS + "$" + encoder.encodeToString(salt) + "$"
            + encoder.encodeToString(hash(clearValue, salt, ITERATIONS));
    }

    /**
     * @return true when the digest was made by createDigest from this clear value
     */
    public boolean checkDigest(String clearValue, String digest) {
        String[] parts = digest.split("\\$");
        Base64.Decoder decoder = Base64.getDecoder();
        byte[] expected = decoder.decode(parts[2]);
        return MessageDigest.isEqual(expected,
            hash(clearValue, decoder.decode(parts[1]), Integer.parseInt(parts[0])));
    }

    private byte[] hash(String clearValue, byte[] salt, int iterations) {
        try {
            PBEKeySpec keySpec = new PBEKeySpec(clearValue.toCharArray(), salt, iterations,
                HASH_BITS);
            return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(keySpec).getEncoded();
        } catch (GeneralSecurityException e) {
            // PBKDF2WithHmacSHA256 is in every Java 8+ runtime.
            throw new IllegalStateException(e);
        }
    }
}

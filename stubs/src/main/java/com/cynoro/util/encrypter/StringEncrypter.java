/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Encrypts strings with AES/CBC under the key derived (SHA-256) from the setting
 * "StringEncrypter/key"; the result is the random IV followed by the cipher text, in URL-safe
 * Base64.
 */
package com.cynoro.util.encrypter;

import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringEncrypter {

    private static final String KEY_PARAMETER = "StringEncrypter/key";
    private static final int IV_BYTES = 16;

    private static final SecureRandom random = new SecureRandom();

    private StringEncrypter() {
    }

    /**
     * @throws InternalErrorException if the key setting is missing or the cipher fails
     */
    public static String encrypt(String text) throws InternalErrorException {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(
                ConfigurationParametersManager.getParameter(KEY_PARAMETER)
                    .getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[IV_BYTES];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] result = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
            return Base64.getUrlEncoder().withoutPadding().encodeToString(result);
        } catch (MissingConfigurationParameterException e) {
            throw new InternalErrorException(e);
        } catch (GeneralSecurityException e) {
            throw new InternalErrorException(e);
        }
    }
}

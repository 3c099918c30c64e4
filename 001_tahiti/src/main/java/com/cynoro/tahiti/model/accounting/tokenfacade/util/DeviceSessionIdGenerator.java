/*
 * Turns device session ids into reversible Base32 strings by AES in CBC mode with PKCS5 padding,
 * and turns them back. One lazily built instance holds a single Cipher plus the key and IV made
 * from two fixed strings. Both encrypt and decrypt re-initialise that shared Cipher before use,
 * which is why they are synchronized. Each checked crypto or encoding error is rethrown as
 * InternalErrorException.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.util;

import com.cynoro.util.exceptions.InternalErrorException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base32;

public class DeviceSessionIdGenerator {

	private static DeviceSessionIdGenerator instance;
	
    private final Cipher cipher;
    private final String encoding = "UTF-8";
    private final String algorithm = "AES";
    private final IvParameterSpec iv;
    private final SecretKeySpec skeySpec;

    /**
     * AES takes only 16-, 24- or 32-byte keys and CBC needs a 16-byte IV; these strings are turned
     * into bytes as UTF-8, and any other length makes cipher.init fail with an
     * InternalErrorException on first use.
     */
    private final String key1 = "KEY_PLACEHOLDER1";
    private final String key2 = "IV_PLACEHOLDER01";
    
    private DeviceSessionIdGenerator() throws NoSuchAlgorithmException, NoSuchPaddingException, InternalErrorException {
    	iv = new IvParameterSpec(getBytes(key2));
        skeySpec = new SecretKeySpec(getBytes(key1), algorithm);
        cipher = Cipher.getInstance(algorithm+"/CBC/PKCS5PADDING");
    }
    
	/**
	 * Synchronized so that concurrent first calls build only one instance; a failed build leaves
	 * instance null, so the next call tries again.
	 */
	public static synchronized DeviceSessionIdGenerator getInstance() throws InternalErrorException {
		if(instance==null){
			try {
				instance = new DeviceSessionIdGenerator();
			} catch (NoSuchAlgorithmException e) {
				throw new InternalErrorException(e);
			} catch (NoSuchPaddingException e) {
				throw new InternalErrorException(e);
			}
		}
		return instance;
	}
	
    public synchronized String encrypt(String text) throws InternalErrorException {
        try {
            // Because the key and IV never change, the same text always encrypts to the same
            // Base32 string.
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(getBytes(text));
            return new Base32().encodeAsString(encrypted);
        } catch (InvalidKeyException e) {
        	throw new InternalErrorException(e);
		} catch (InvalidAlgorithmParameterException e) {
        	throw new InternalErrorException(e);
		} catch (IllegalBlockSizeException e) {
        	throw new InternalErrorException(e);
		} catch (BadPaddingException e) {
        	throw new InternalErrorException(e);
		}
    }

    public synchronized String decrypt(String text) throws InternalErrorException {
        try {
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            // Input that did not come from encrypt usually fails on padding or block size and
            // surfaces as InternalErrorException.
            return new String(cipher.doFinal(new Base32().decode(text)), Charset.forName(encoding));
        } catch (InvalidKeyException e) {
        	throw new InternalErrorException(e);
		} catch (InvalidAlgorithmParameterException e) {
        	throw new InternalErrorException(e);
		} catch (IllegalBlockSizeException e) {
        	throw new InternalErrorException(e);
		} catch (BadPaddingException e) {
        	throw new InternalErrorException(e);
		}
    }
    
    private byte[] getBytes(String text) throws InternalErrorException {
		try {
			return text.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			throw new InternalErrorException(e);
		}
    }
}

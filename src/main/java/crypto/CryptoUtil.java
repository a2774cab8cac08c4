/*
 * Holds AES-128 helpers. getKey derives a fixed 16-byte key, encrypt puts a fresh IV in front of
 * the CBC cipher text before Base64 encoding, and decrypt splits the same layout apart. decrypt
 * needs the same key that encrypt used.
 */
package crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for SecurePrefs: the text is encrypted with a random IV, stored as Base64 of IV + cipher
 * text.
 */
public final class CryptoUtil
{
	/**
	 * The 128-bit key derived from the preference file's name; it only keeps the values from
	 * being stored as plain text.
	 */
	public static byte[] getKey() throws Exception
	{
		byte[] digest = MessageDigest.getInstance( "SHA-256" ).digest( "vkeyid_settings".getBytes( "UTF-8" ) );
		byte[] key = new byte[16];
		// Only the first 16 of SHA-256's 32 bytes are kept, which is the length of an AES-128 key.
		System.arraycopy( digest, 0, key, 0, 16 );
		return key;
	}

	public static String encrypt( byte[] key, String plain ) throws Exception
	{
		// A new random IV on every call means encrypting the same text twice gives different
		// Base64 output.
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes( iv );
		Cipher cipher = Cipher.getInstance( "AES/CBC/PKCS5Padding" );
		cipher.init( Cipher.ENCRYPT_MODE, new SecretKeySpec( key, "AES" ), new IvParameterSpec( iv ) );
		byte[] enc = cipher.doFinal( plain.getBytes( "UTF-8" ) );
		byte[] out = new byte[iv.length + enc.length];
		System.arraycopy( iv, 0, out, 0, iv.length );
		System.arraycopy( enc, 0, out, iv.length, enc.length );
		return Base64.encodeToString( out, Base64.NO_WRAP );
	}

	public static String decrypt( byte[] key, String secure ) throws Exception
	{
		byte[] in = Base64.decode( secure, Base64.NO_WRAP );
		Cipher cipher = Cipher.getInstance( "AES/CBC/PKCS5Padding" );
		// The first 16 decoded bytes are read as the IV and the rest as cipher text. Input that
		// decodes to fewer than 16 bytes throws while the IV spec is built.
		cipher.init( Cipher.DECRYPT_MODE, new SecretKeySpec( key, "AES" ), new IvParameterSpec( in, 0, 16 ) );
		return new String( cipher.doFinal( in, 16, in.length - 16 ), "UTF-8" );
	}
}

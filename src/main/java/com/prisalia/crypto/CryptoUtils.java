package com.prisalia.crypto;

import android.text.TextUtils;

import com.prisalia.utils.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stateless helpers. Every algorithm name is passed in as a string, so an unknown name only shows
 * up at call time, as an exception or as null from the key loaders.
 */
public abstract class CryptoUtils
{

	/**
	 * Load a public key from its Base64 form.
	 * 
	 * @param key
	 *            the Base64-encoded X.509 key.
	 * @param algo
	 *            the key algorithm.
	 * @return the {@link java.security.PublicKey}, or null if it cannot be
	 *         loaded.
	 */
	public static PublicKey loadPublicKey(final String key, final String algo)
	{
		PublicKey pk = null;

		try
		{
			final X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(
					Base64.decode(key));
			final KeyFactory keyFactory = KeyFactory.getInstance(algo);
			pk = keyFactory.generatePublic(x509KeySpec);
		} catch (final Exception e)
		{

		}

		return pk;

	}

	/**
	 * Verify a signature.
	 * 
	 * @param data
	 *            the data that was signed.
	 * @param sign
	 *            the sign.
	 * @param pk
	 *            the {@link PublicKey}.
	 * @param algorithm
	 *            the signature algorithm.
	 * @return true if everything is ok, false if data was corrupted.
	 */
	public static boolean verify(final byte[] data, final byte[] sign,
			final PublicKey pk, final String algorithm) throws Exception
	{
		// false is returned only for a well-formed signature that does not match. A null key, an
		// unknown algorithm or malformed signature bytes come back as a wrapped Exception instead.
		try
		{
			final Signature signature = Signature.getInstance(algorithm);
			signature.initVerify(pk);
			signature.update(data);

			return signature.verify(sign);
		}
		catch (final Exception e)
		{
			throw new Exception(e);
		}
	}

	/**
	 * Load a private key from its Base64 form.
	 * 
	 * @param key
	 *            the Base64-encoded PKCS#8 key.
	 * @param algo
	 *            the key algorithm.
	 * @return the {@link PrivateKey}, or null if it cannot be loaded.
	 */
	public static PrivateKey loadPrivateKey(final String key, final String algo)
	{
		PrivateKey pk = null;

		try
		{
			final PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
					Base64.decode(key));
			final KeyFactory keyFactory = KeyFactory.getInstance(algo);
			pk = keyFactory.generatePrivate(keySpec);
		} catch (final Exception e)
		{

		}

		return pk;
	}

	/**
	 * RSA private decrypt in batches of data.
	 * 
	 * @param data
	 *            the data in encrypted form.
	 * @param pk
	 *            the {@link PrivateKey} used to decrypt.
	 * @param keySize
	 *            the key size used to encrypt.
	 * @param reservedSize
	 *            the reserved size for padding.
	 * @return the original data in byte array.
	 */
	public static byte[] privateDecryptBlocks(final byte[] data,
			final PrivateKey pk, final int keySize, final int reservedSize,
			final String algorithm) throws Exception
	{
		// Each ciphertext block is exactly the key size in bytes. For a 2048-bit key kSize is 256,
		// so 512 bytes of input are two blocks. A keySize below 8 makes kSize zero, and this
		// division throws ArithmeticException outside the try.
		final int kSize = keySize / 8;
		final int eDataSize = kSize - reservedSize;
		final int numArray = data.length / kSize;

		try
		{
			final Cipher decrypt = Cipher.getInstance(algorithm);
			decrypt.init(Cipher.DECRYPT_MODE, pk);

			// eDataSize only sizes the buffer. The real plaintext per block depends on the padding
			// actually used.
			final ByteArrayOutputStream bOut = new ByteArrayOutputStream(
					eDataSize * numArray);

			int i = 0;
			int len = 0;

			while (i < data.length)
			{
				// A final remainder shorter than kSize is still handed to doFinal as its own
				// block.
				len = data.length - i;

				if (len > kSize)
				{
					len = kSize;
				}

				// doFinal returns the cipher to its initialized state, so the same instance
				// decrypts the next block without another init.
				bOut.write(decrypt.doFinal(data, i, len));

				i += kSize;
			}
			bOut.flush();
			bOut.close();
			return bOut.toByteArray();

		}
		catch (final NoSuchAlgorithmException e)
		{
			throw new Exception(e);
		}
		catch (final NoSuchPaddingException e)
		{
			throw new Exception(e);
		}
		catch (final InvalidKeyException e)
		{
			throw new Exception(e);
		}
		catch (final IllegalBlockSizeException e)
		{
			throw new Exception(e);
		}
		catch (final BadPaddingException e)
		{
			throw new Exception(e);
		}
		catch (final IOException e)
		{
			throw new Exception(e);
		}
	}

	/**
	 * Sign data with a private key.
	 * 
	 * @param data
	 *            the data that need to be signed.
	 * @param pk
	 *            the {@link PrivateKey} used to sign.
	 * @param algorithm
	 *            the signature algorithm.
	 * @return the sign.
	 */
	public static byte[] sign(final byte[] data, final PrivateKey pk, final String algorithm) throws Exception
	{
		try
		{
			final Signature signature = Signature.getInstance(algorithm);

			signature.initSign(pk);
			signature.update(data);

			return signature.sign();
		}
		catch (final NoSuchAlgorithmException e)
		{
			throw new Exception(e);
		}
		catch (final InvalidKeyException e)
		{
			throw new Exception(e);
		}
		catch (final SignatureException e)
		{
			throw new Exception(e);
		}

	}

	/**
	 * RSA public encrypt in batches of data.
	 * 
	 * @param data
	 *            the data to be encrypted.
	 * @param pk
	 *            the {@link PublicKey} used to encrypt.
	 * @param keySize
	 *            the key size.
	 * @param reservedSize
	 *            the reserved size for padding.
	 * @return the encrypted data byte array.
	 */
	public static byte[] publicEncryptBlocks(final byte[] data, final PublicKey pk,
			final int keySize, final int reservedSize, final String algorithm) throws Exception
	{
		// Plaintext per chunk is the key bytes minus the padding overhead. A 2048-bit key with
		// reservedSize 11 gives 245-byte chunks, so 500 bytes of data become 245, 245 and 10,
		// producing 3 × 256 = 768 output bytes. A reservedSize equal to kSize makes dataSize zero,
		// and the division throws ArithmeticException.
		final int kSize = keySize / 8;
		final int dataSize = kSize - reservedSize;
		final int numArray = (data.length / dataSize);

		final int extra = data.length % dataSize;
		final int num = (extra != 0 ? numArray + 1 : numArray);

		try
		{
			final Cipher encrypt = Cipher.getInstance(algorithm);
			encrypt.init(Cipher.ENCRYPT_MODE, pk);

			final ByteArrayOutputStream bOut = new ByteArrayOutputStream(num
					* kSize);

			int i = 0;
			int len = 0;

			// Empty data skips the loop and yields an empty array, not one encrypted block.
			while (i < data.length)
			{
				len = data.length - i;

				if (len > dataSize)
				{
					len = dataSize;
				}

				// The cipher is reused after each doFinal, as in privateDecryptBlocks.
				bOut.write(encrypt.doFinal(data, i, len));

				i += dataSize;
			}
			bOut.flush();
			bOut.close();
			return bOut.toByteArray();
		}
		catch (final NoSuchAlgorithmException e)
		{
			throw new Exception(e);
		}
		catch (final NoSuchPaddingException e)
		{
			throw new Exception(e);
		}
		catch (final InvalidKeyException e)
		{
			throw new Exception(e);
		}
		catch (final IllegalBlockSizeException e)
		{
			throw new Exception(e);
		}
		catch (final BadPaddingException e)
		{
			throw new Exception(e);
		}
		catch (final IOException e)
		{
			throw new Exception(e);
		}
	}

	/**
	 * AES 128/192/256 encryption.
	 * 
	 * @param data
	 *            the data to be encrypted.
	 * @param key
	 *            the shared key. The key length must be a multiple of 64 bits
	 *            and between 128 and 256 bits inclusive.
	 * @param val
	 *            the key algorithm name.
	 * @param algorithm
	 *            the cipher transformation.
	 * @param iv
	 *            the IV; when blank, no IV is passed to the cipher.
	 * @return the encrypted data byte array.
	 */
	public static byte[] aesEncrypt(final byte[] data, final byte[] key,
			final String val, final String algorithm, final String iv)
			throws Exception
	{
		try
		{
			// Only 16, 24 or 32 bytes pass this check.
			if (((key.length % 8) != 0) || (key.length < 16)
					|| (key.length > 32))
			{
				// This exception is not among the caught types below, so it reaches the caller
				// unwrapped.
				throw new Exception("AES key length is wrong");
			}
			final Cipher aesEncrypt = Cipher.getInstance(algorithm);

			final SecretKeySpec spec = new SecretKeySpec(key, val);

			// A null, empty or whitespace-only iv means init without parameters, and the provider
			// decides IV handling for the chosen mode.
			if ((TextUtils.isEmpty(iv)) || (TextUtils.isEmpty(iv.trim())))
			{
				aesEncrypt.init(Cipher.ENCRYPT_MODE, spec);
			}
			else
			{
				// The IV bytes come from the string in the platform default charset. Their count
				// must match the cipher block size (16 for AES), or init throws
				// InvalidAlgorithmParameterException.
				final IvParameterSpec sp = new IvParameterSpec(iv.getBytes());
				aesEncrypt.init(Cipher.ENCRYPT_MODE, spec, sp);
			}

			return aesEncrypt.doFinal(data);
		}
		catch (final NoSuchAlgorithmException e)
		{
			throw new Exception(e);
		}
		catch (final NoSuchPaddingException e)
		{
			throw new Exception(e);
		}
		catch (final InvalidKeyException e)
		{
			throw new Exception(e);
		}
		catch (final InvalidAlgorithmParameterException e)
		{
			throw new Exception(e);
		}
		catch (final BadPaddingException e)
		{
			throw new Exception(e);
		}
		catch (final IllegalBlockSizeException e)
		{
			throw new Exception(e);
		}
	}

	/**
	 * AES 128/192/256 decryption.
	 * 
	 * @param encryptedData
	 *            the data in byte array after encrypted by AES.
	 * @param key
	 *            the shared key. The key length must be a multiple of 64 bits
	 *            and between 128 and 256 bits inclusive.
	 * @param val
	 *            the key algorithm name.
	 * @param algorithm
	 *            the cipher transformation.
	 * @param iv
	 *            the IV; when blank, no IV is passed to the cipher.
	 * @return the data after decrypted in byte array.
	 */
	public static byte[] aesDecrypt(final byte[] encryptedData,
			final byte[] key, final String val, final String algorithm, final String iv)
			throws Exception
	{
		try
		{
			if (((key.length % 8) != 0) || (key.length < 16)
					|| (key.length > 32))
			{
				throw new Exception ("AES key length is wrong");
				
			}

			final Cipher decrypt = Cipher.getInstance(algorithm);

			final SecretKeySpec specKey = new SecretKeySpec(key, val);

			// The IV choice must match the one used for encryption. A different IV gives wrong
			// output or a padding failure.
			if ((TextUtils.isEmpty(iv)) || (TextUtils.isEmpty(iv.trim())))
			{
				decrypt.init(Cipher.DECRYPT_MODE, specKey);
			}
			else
			{
				final IvParameterSpec sp = new IvParameterSpec(iv.getBytes());
				decrypt.init(Cipher.DECRYPT_MODE, specKey, sp);
			}
			return decrypt.doFinal(encryptedData);

		}
		catch (final NoSuchAlgorithmException e)
		{
			// Unlike aesEncrypt, these rethrows keep only the exception class name as the message
			// and drop the cause.
			throw new Exception("NoSuchAlgorithmException");
		}
		catch (final NoSuchPaddingException e)
		{
			throw new Exception("NoSuchPaddingException");
		}
		catch (final InvalidKeyException e)
		{
			throw new Exception("InvalidKeyException");
		}
		catch (final InvalidAlgorithmParameterException e)
		{
			throw new Exception("InvalidAlgorithmParameterException");
		}
		catch (final BadPaddingException e)
		{
			throw new Exception("BadPaddingException");
		}
		catch (final IllegalBlockSizeException e)
		{
			throw new Exception("IllegalBlockSizeException");
		}
	}
}

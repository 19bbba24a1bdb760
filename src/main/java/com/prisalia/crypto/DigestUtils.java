/*
 * Computes message digests of strings, byte arrays or input streams and renders them as lowercase
 * hex. An integer index picks the algorithm name from ALGORITHMS. getDigest creates one
 * MessageDigest per index on first use and caches it in digests, so all callers share that
 * instance. The synchronized digestBytes and digestStream reset it before each use, and hash
 * checks the input, dispatches on its runtime type and hex-encodes the result.
 */
package com.prisalia.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class DigestUtils
{
	static MessageDigest[] digests =
	{ null, null, null, null, null, null, null };

	static String[] ALGORITHMS =
	{ "NONE", "MD5", "SHA-1", "SHA-224", "SHA-256", "SHA-384", "SHA-512" };

	private static final String[] HEX_CHARS =
	{ "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d",
			"e", "f" };

	private static String byteToHex(byte b)
	{
		// Returns hex String representation of byte b
		int n = b;
		// Maps the signed byte to 0..255; for example -1 becomes 255, giving d1 = 15 and d2 = 15,
		// which is "ff".
		if (n < 0)
			n = 256 + n;
		int d1 = n / 16;
		int d2 = n % 16;
		return HEX_CHARS[d1] + HEX_CHARS[d2];
	}

	public static String hash(Object input, int algo) throws Exception
	{
		// Null input or an unknown index fails here, before the type check can report
		// "Unidentified data type".
		validateAndGetDigest(input, algo);

		byte[] digested;
		if (input instanceof String)
		{
			digested = digestString((String) input, algo);
		}
		else if (input instanceof byte[])
		{
			digested = digestBytes((byte[]) input, algo);
		}
		else if (input instanceof InputStream)
		{
			digested = digestStream((InputStream) input, algo);
		}
		else
		{
			throw new Exception("Unidentified data type");
		}

		return toHexString(digested);
	}

	public static String toHexString(byte data[])
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < data.length; i++)
		{
			buf.append(byteToHex(data[i]));
		}

		return buf.toString();
	}

	// Returns a cached digest for the index into ALGORITHMS, or null for an unknown index
	static MessageDigest getDigest(int algo)
	{
		// Index 0 ("NONE") is excluded, so only 1 to 6 yield a digest.
		if (algo > 0 && algo <= 6)
		{
			MessageDigest digest = digests[algo];
			if (digest == null)
			{
				try
				{
					digest = MessageDigest.getInstance(ALGORITHMS[algo]);
					digests[algo] = digest;
				}
				catch (NoSuchAlgorithmException e)
				{
					// The slot stays null, so this call returns null and a later call retries the
					// lookup.
					e.printStackTrace();
				}
			}

			return digest;
		}

		return null;
	}

	public static synchronized byte[] digestStream(InputStream input, int algo)
			throws Exception
	{
		final int DATALIMIT = 1024;

		byte[] buf = null;
		byte[] digested = null;
		int len;
		MessageDigest digest = validateAndGetDigest(input, algo);
		try
		{
			buf = new byte[DATALIMIT];
			// Clears any state the shared cached instance still holds from an earlier caller.
			digest.reset();
			while (true)
			{
				len = input.read(buf);
				if (len == -1)
					break;
				digest.update(buf, 0, len);
			}

			digested = digest.digest();

		}
		catch (IOException e)
		{
			throw new IOException("MPCM013");
		}
		return digested;
	}

	public static byte[] digestString(String input, int algo) throws Exception
	{
		validateAndGetDigest(input, algo);

		byte[] digested;
		try
		{
			// Encodes as UTF-8 so the same text always hashes to the same bytes, whatever the
			// platform charset.
			digested = digestBytes(input.getBytes("UTF-8"), algo);
		}
		catch (Exception e)
		{
			digested = "".getBytes();
		}

		return digested;
	}

	public static synchronized byte[] digestBytes(byte[] input, int algo)
			throws Exception
	{
		MessageDigest digest = validateAndGetDigest(input, algo);

		byte[] digested;
		try
		{
			digest.reset();
			digest.update(input);
			digested = digest.digest();
		}
		catch (Exception e)
		{
			// A failure yields an empty array, which toHexString turns into "".
			digested = "".getBytes();
		}

		return digested;
	}

	static MessageDigest validateAndGetDigest(Object data, int algo)
			throws Exception
	{
		if (data == null)
		{
			throw new Exception("The data to be signed is blank");
		}

		MessageDigest digest = getDigest(algo);

		if (digest == null){
			throw new Exception("Unknown signature type");
		}
		return digest;
	}
}

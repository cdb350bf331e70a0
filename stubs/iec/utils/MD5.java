// Replacement for the maker's utility library: MD5 digests.
package iec.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5 {
	public static String md5sumString(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

/*
 * Reads the signatures through the package manager, hashes the first one with SHA-1 and formats
 * the digest. A missing package or a missing algorithm is logged and gives null, as an unsigned
 * package does.
 */
package com.cymetix.utils.basegameutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.cymetix.utils.CymetixConstants;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GameHelperUtils {
	/**
	 * The SHA-1 fingerprint of the app's first signing certificate, as colon-separated hex pairs,
	 * or null when the package has no signatures.
	 */
	public static String getSHA1CertFingerprint(Context ctx) {
		try {
			Signature[] sigs = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures;
			if (sigs == null || sigs.length == 0) {
				return null;
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA1").digest(sigs[0].toByteArray())) {
				// The colon is prepended for every byte after the first, and %02X pads to two
				// uppercase digits, so a 20-byte digest gives 59 characters.
				sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			CymetixConstants.GamePlayLogD("getSHA1CertFingerprint " + e);
			return null;
		}
	}
}

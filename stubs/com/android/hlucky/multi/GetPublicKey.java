// Stand-in for the publisher's signature helper: reads the public key of the app's signing
// certificate on the device.
package com.android.hlucky.multi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

public class GetPublicKey {
	public static String getSignInfo(Context context) {
		try {
			Signature[] signs = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures;
			X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(signs[0].toByteArray()));
			PublicKey key = cert.getPublicKey();
			if (key instanceof RSAPublicKey) {
				return ((RSAPublicKey) key).getModulus().toString(16);
			}
			return key.toString();
		} catch (Exception e) {
			return null;
		}
	}
}

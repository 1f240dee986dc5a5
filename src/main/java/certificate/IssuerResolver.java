/*
 * A single lookup; in LibraryTest, CaCertificateIssuerResolver returns the CA whose key signed the
 * input, or null when none of them did.
 */
package certificate;

import java.security.cert.X509Certificate;

/**
 * Finds the certificate that issued a given certificate.
 */
public interface IssuerResolver {
    X509Certificate findByIssuerAndSignature(X509Certificate x509Certificate);
}

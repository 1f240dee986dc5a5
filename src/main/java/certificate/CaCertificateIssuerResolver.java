/*
 * Indexes a fixed set of CA certificates by subject name and, for a given certificate, finds the
 * one among them whose public key verifies its signature. The constructor groups the supplied
 * certificates into insertion-ordered sets keyed by subject principal. A lookup takes the
 * certificate's issuer principal, fetches the candidates stored under that name and tries each
 * public key in turn. Equality and hash code depend only on that map.
 */
package certificate;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CaCertificateIssuerResolver implements IssuerResolver {
    /**
     * Maps each subject principal to every CA certificate with that subject; built once in the
     * constructor.
     */
    public final Map<X500Principal, Set<X509Certificate>> issuersByPrincipal;

    /** Returns the CA certificate whose key verifies the given certificate's signature, or null. */
    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate x509Certificate) {
        X500Principal issuerX500Principal = x509Certificate.getIssuerX500Principal();
        // Only certificates whose subject equals this issuer name are tried; a name with no entry
        // means no issuer is found.
        Set<X509Certificate> candidates = this.issuersByPrincipal.get(issuerX500Principal);
        if (candidates == null) {
            return null;
        }
        for (X509Certificate candidate : candidates) {
            boolean verified;
            try {
                // verify throws when the key does not match or the signature cannot be checked;
                // any such exception just moves on to the next candidate.
                x509Certificate.verify(candidate.getPublicKey());
                verified = true;
            } catch (Exception e) {
                verified = false;
            }
            if (verified) {
                // The first match in insertion order wins: if two CA certificates share a subject
                // and both verify, the one passed earlier to the constructor is returned.
                return candidate;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CaCertificateIssuerResolver)) {
            return false;
        }
        // Two resolvers are equal when their maps hold equal sets under equal keys; map and set
        // equality ignore insertion order.
        return kotlin.jvm.internal.Intrinsics.areEqual(((CaCertificateIssuerResolver) obj).issuersByPrincipal, this.issuersByPrincipal);
    }

    @Override
    public int hashCode() {
        return this.issuersByPrincipal.hashCode();
    }

    public CaCertificateIssuerResolver(X509Certificate... x509CertificateArr) {
        // A null array is rejected here with an exception naming "caCerts".
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(x509CertificateArr, "caCerts");
        // Insertion-ordered map and sets keep candidates in argument order. A certificate passed
        // twice is stored once. An empty array yields an empty map, so no lookup finds an issuer.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (X509Certificate x509Certificate : x509CertificateArr) {
            X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subjectX500Principal, "caCert.subjectX500Principal");
            // Fetch this subject's set, creating and storing an empty one on its first occurrence.
            Set set = (Set) linkedHashMap.get(subjectX500Principal);
            if (set == null) {
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                linkedHashMap.put(subjectX500Principal, linkedHashSet);
                set = linkedHashSet;
            }
            set.add(x509Certificate);
        }
        this.issuersByPrincipal = linkedHashMap;
    }
}

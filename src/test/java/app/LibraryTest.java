/*
 * Robolectric unit tests of helper classes: ArrayIterator, the array copying in ToArrayKt, the
 * arity check in TypeIntrinsics, FileResourceKey matching, ExtendableSavedState parceling, CA
 * lookup by signature, and the paths of two shapes. Each test builds its own inputs inline.
 */
package app;

import static org.junit.Assert.*;

import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;
import android.view.AbsSavedState;

import java.io.File;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.collection.ArrayIterator;
import app.collection.ToArrayKt;
import app.collection.TypeIntrinsics;
import app.state.ExtendableSavedState;
import certificate.CaCertificateIssuerResolver;
import kotlin.jvm.functions.Function1;
import shape.CircleShape;
import shape.PathSupplier;
import shape.RoundRectShape;
import app.identity.FileResourceKey;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /** A collection whose size() is only a hint: it yields other elements than it reports. */
    private static Collection<Object> sized(int hint, Object... elements) {
        // Iteration follows elements while size returns hint, so a test can show which of the two
        // a copy trusts.
        return new AbstractCollection<Object>() {
            @Override public Iterator<Object> iterator() { return Arrays.asList(elements).iterator(); }
            @Override public int size() { return hint; }
        };
    }

    @Test
    public void arrayIteratorStopsAtTheEndAndStaysThere() {
        ArrayIterator<String> it = new ArrayIterator<>(new String[] {"a", "b"});
        assertEquals("a", it.next());
        assertEquals("b", it.next());
        // After the end, hasNext stays false and next throws NoSuchElementException instead of
        // reading past the array.
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
        assertFalse(it.hasNext());
    }

    @Test
    public void toArrayFollowsTheIteratorNotTheSizeHint() {
        // A hint of 2 with five elements still yields five, and a hint of 5 with two elements
        // yields two.
        assertArrayEquals(new Object[] {1, 2, 3, 4, 5}, ToArrayKt.toArray(sized(2, 1, 2, 3, 4, 5)));
        assertArrayEquals(new Object[] {1, 2}, ToArrayKt.toArray(sized(5, 1, 2)));
        // A target array that is too small is replaced by a new array of the same component type,
        // Integer here, holding all three elements.
        Object[] grown = ToArrayKt.toArrayInto(sized(1, 1, 2, 3), new Integer[1]);
        assertArrayEquals(new Object[] {1, 2, 3}, grown);
        assertEquals(Integer.class, grown.getClass().getComponentType());
        Object[] into = {"x", "x", "x", "x"};
        assertSame(into, ToArrayKt.toArrayInto(List.of(1, 2), into));
        // A larger target is reused: 1 and 2 fill the front, the next slot becomes null to mark
        // the end, and the last x is left as it was.
        assertArrayEquals(new Object[] {1, 2, null, "x"}, into);
    }

    @Test
    public void castToFunctionChecksTheArity() {
        Function1<Object, Object> identity = x -> x;
        // A matching arity returns the same object, and PathSupplier is a Function0, so arity 0
        // passes.
        assertSame(identity, TypeIntrinsics.castToFunction(identity, 1));
        assertSame(PathSupplier.INSTANCE, TypeIntrinsics.castToFunction(PathSupplier.INSTANCE, 0));
        // A wrong arity throws ClassCastException, and its message names the expected FunctionN
        // type.
        ClassCastException e = assertThrows(ClassCastException.class, () -> TypeIntrinsics.castToFunction(identity, 2));
        assertTrue(e.getMessage().endsWith(" cannot be cast to kotlin.jvm.functions.Function2"));
        assertTrue(PathSupplier.INSTANCE.toString().contains("Function0"));
    }

    @Test
    public void resourceKeysMatchByRootOrByFileAndLabel() {
        File root = new File("/r"), file = new File("/r/f");
        FileResourceKey key = new FileResourceKey("pkg", root, file, "label", 1);
        // The same package and the same root match even with a different file, a null label and a
        // different code.
        assertTrue(key.matches(new FileResourceKey("pkg", root, new File("/other"), null, 2)));
        // A different root still matches when the file and label agree; a different label or a
        // different package does not.
        assertTrue(key.matches(new FileResourceKey("pkg", new File("/s"), file, "label", 3)));
        assertFalse(key.matches(new FileResourceKey("pkg", new File("/s"), file, "other", 3)));
        assertFalse(key.matches(new FileResourceKey("other", root, file, "label", 1)));
    }

    @Test
    public void savedStateSurvivesAParcel() {
        // EMPTY_STATE serves as the superstate, because AbsSavedState rejects a null one.
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle one = new Bundle(), two = new Bundle();
        one.putInt("n", 1);
        two.putString("s", "two");
        state.states.put("one", one);
        state.states.put("two", two);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinding to 0 makes the read start where the write began.
        parcel.setDataPosition(0);
        ExtendableSavedState read = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        assertEquals(2, read.states.size());
        assertEquals(1, read.states.get("one").getInt("n"));
        assertEquals("two", read.states.get("two").getString("s"));
    }

    private static X509Certificate certificate(String subject, String issuer, KeyPair subjectKeys, KeyPair issuerKeys) throws Exception {
        // The serial number is the current time in milliseconds, the certificate is valid for one
        // day (86,400,000 ms) from now, and the issuer's private key signs it with SHA256withRSA.
        Date now = new Date();
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                new X500Principal(issuer), BigInteger.valueOf(now.getTime()), now, new Date(now.getTime() + 86_400_000L),
                new X500Principal(subject), subjectKeys.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerKeys.getPrivate())));
    }

    @Test
    public void issuerIsTheCaWhoseKeySigned() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair caKeys1 = generator.generateKeyPair(), caKeys2 = generator.generateKeyPair(), leafKeys = generator.generateKeyPair();
        // Both CAs share the subject CN=CA, so the issuer name alone cannot tell them apart; only
        // checking the signature against each CA's key finds ca2.
        X509Certificate ca1 = certificate("CN=CA", "CN=CA", caKeys1, caKeys1);
        X509Certificate ca2 = certificate("CN=CA", "CN=CA", caKeys2, caKeys2);
        CaCertificateIssuerResolver resolver = new CaCertificateIssuerResolver(ca1, ca2);
        assertSame(ca2, resolver.findByIssuerAndSignature(certificate("CN=leaf", "CN=CA", leafKeys, caKeys2)));
        // A leaf that names CN=CA as its issuer but is signed with its own key matches no CA, so
        // the result is null.
        assertNull(resolver.findByIssuerAndSignature(certificate("CN=leaf", "CN=CA", leafKeys, leafKeys)));
    }

    @Test
    public void shapePathsFillTheirBounds() {
        RectF bounds = new RectF(), rect = new RectF(0, 0, 40, 20);
        CircleShape circle = new CircleShape(5f, 1);
        circle.updateBounds(rect);
        circle.getPath().computeBounds(bounds, true);
        // The bounds 0,-10,40,30 are a circle of radius 20 centred on the rect's centre, 20,10.
        assertEquals(new RectF(0, -10, 40, 30), bounds);
        assertNull(circle.paint.getMaskFilter());
        RoundRectShape roundRect = new RoundRectShape(4f, 4f, 0f);
        roundRect.updateBounds(new RectF(10, 10, 50, 30));
        // After two updates the bounds equal the last rect, so the path is rebuilt rather than
        // added to.
        roundRect.updateBounds(rect);
        roundRect.getPath().computeBounds(bounds, true);
        assertEquals(rect, bounds);
    }
}

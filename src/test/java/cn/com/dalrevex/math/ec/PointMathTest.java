/*
 * Checks PointMath.sumOfMultiplies on secp256r1 against Bouncy Castle's own multiply and add,
 * using the generator and its double as the two points.
 */
package cn.com.dalrevex.math.ec;

import static org.junit.Assert.assertEquals;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.math.ec.ECPoint;
import org.junit.Test;

import java.math.BigInteger;

/** EC math: the copy's sum of two multiplies agrees with Bouncy Castle's point arithmetic. */
public class PointMathTest {

    @Test
    public void sumOfMultipliesMatchesSeparateMultiplies() {
        X9ECParameters curve = CustomNamedCurves.getByName("secp256r1");
        ECPoint p = curve.getG();
        ECPoint q = p.twice();
        BigInteger a = new BigInteger("123456789abcdef", 16);
        // The second scalar is negative, so the check also covers subtracting a multiple.
        BigInteger b = new BigInteger("-fedcba987654321", 16);

        ECPoint sum = PointMath.sumOfMultiplies(p, a, q, b).normalize();

        // Both sides are normalized before comparison.
        assertEquals(p.multiply(a).add(q.multiply(b)).normalize(), sum);
    }
}

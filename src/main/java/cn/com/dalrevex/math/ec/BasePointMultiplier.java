package cn.com.dalrevex.math.ec;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.ECPoint;

public abstract class BasePointMultiplier implements ECMultiplier
{
    @Override
    public final ECPoint multiply(ECPoint point, BigInteger k)
    {
        // A zero factor or the point at infinity gives infinity without calling multiplyPositive.
        int signum = k.signum();
        if (signum == 0 || point.isInfinity())
        {
            return point.getCurve().getInfinity();
        }
        // Subclasses only ever see k > 0; the sign is applied afterwards by negating.
        ECPoint pos = multiplyPositive(point, k.abs());
        ECPoint result = (signum > 0) ? pos : pos.negate();
        // Every nonzero product is checked, so a subclass that gives a point off the curve fails
        // here.
        if (!result.isValid())
        {
            throw new IllegalArgumentException("Invalid point");
        }
        return result;
    }

    /**
     * Multiplies <code>point</code> by <code>k</code> (<code>k</code> &gt; 0).
     * @param point The point to multiply.
     * @param k The factor by which to multiply.
     * @return The result of the point multiplication <code>k * point</code>.
     */
    protected abstract ECPoint multiplyPositive(ECPoint point, BigInteger k);

}

/*
 * Point and field arithmetic helpers over Bouncy Castle curve types. batchInvert replaces count
 * inversions with one inversion plus about three multiplications per element. sumOfMultiplies and
 * sumOfMultipliesPrecomp both compute a*p + b*q by turning each scalar's magnitude into a window
 * NAF, picking precomputed tables by sign, and passing everything to evaluateWnaf, which scans
 * both digit arrays from the top in one shared double-and-add loop.
 */
package cn.com.dalrevex.math.ec;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.ECPointMap;
import org.bouncycastle.math.ec.WNafPreCompInfo;
import org.bouncycastle.math.ec.WNafUtil;

public final class PointMath
{
    /**
     * Inverts the first <code>count</code> elements in place using a single inversion.
     * If <code>scale</code> is not null, every result is additionally divided by it.
     */
    public static void batchInvert(FieldElement[] array, int count, FieldElement scale)
    {
        // running products of the elements
        FieldElement[] products = new FieldElement[count];
        // count must be at least 1, since products[0] is written unconditionally.
        products[0] = array[0];
        int i = 0;
        while (++i < count)
        {
            // products[i] holds array[0] * ... * array[i].
            products[i] = products[i - 1].multiply(array[i]);
        }
        // The loop leaves i equal to count, so j indexes the full product.
        int j = --i;
        if (scale != null)
        {
            // Folding scale into the product before inverting divides every output by scale
            // without a second inversion.
            products[j] = products[j].multiply(scale);
        }
        FieldElement fieldElement = products[j].invert();
        while (j > 0)
        {
            final FieldElement fieldElement2 = array[j];
            // For count 3, the inverse starts as 1/(a0a1a2): j=2 stores a0a1 times it, 1/a2, and
            // multiplies it by a2 to get 1/(a0a1); j=1 stores 1/a1 and leaves 1/a0 for array[0].
            // The old array[j] is saved first because it is overwritten here.
            array[j] = products[--j].multiply(fieldElement);
            fieldElement = fieldElement.multiply(fieldElement2);
        }
        array[0] = fieldElement;
    }

    /**
     * Computes <code>a*p + b*q</code> by interleaving the window NAFs of both scalars.
     *
     * @param p
     *            The first point.
     * @param a
     *            The multiplier of <code>p</code>.
     * @param q
     *            The second point.
     * @param b
     *            The multiplier of <code>q</code>.
     * @return The result <code>a*p + b*q</code>.
     */
    static ECPoint sumOfMultiplies(ECPoint p, BigInteger a, ECPoint q, BigInteger b)
    {
        // Signs are noted and only magnitudes go into the NAFs; a negative scalar is handled by
        // swapping its positive and negated tables below.
        final boolean isNegAlfa = a.signum() < 0;
        final boolean isNegBeta = b.signum() < 0;
        a = a.abs();
        b = b.abs();
        // Window width is clamped to the range 2 to 16.
        final int widthAlfa = Math.max(2, Math.min(16, WNafUtil.getWindowSize(a.bitLength())));
        final int widthBeta = Math.max(2, Math.min(16, WNafUtil.getWindowSize(b.bitLength())));
        final WNafPreCompInfo infoAlfa = WNafUtil.precompute(p, widthAlfa, true);
        final WNafPreCompInfo infoBeta = WNafUtil.precompute(q, widthBeta, true);
        final ECPoint[] preCompAlfa = (isNegAlfa) ? infoAlfa.getPreCompNeg() : infoAlfa.getPreComp();
        final ECPoint[] preCompBeta = (isNegBeta) ? infoBeta.getPreCompNeg() : infoBeta.getPreComp();
        final ECPoint[] preCompAlfaNeg = (isNegAlfa) ? infoAlfa.getPreComp() : infoAlfa.getPreCompNeg();
        final ECPoint[] preCompBetaNeg = (isNegBeta) ? infoBeta.getPreComp() : infoBeta.getPreCompNeg();
        final byte[] k1 = WNafUtil.generateWindowNaf(widthAlfa, a);
        final byte[] k2 = WNafUtil.generateWindowNaf(widthBeta, b);
        return evaluateWnaf(preCompAlfa, preCompAlfaNeg, k1, preCompBeta, preCompBetaNeg, k2);
    }

    /**
     * Computes <code>a*p + b*map(p)</code>, sharing one window width for both scalars.
     */
    static ECPoint sumOfMultipliesPrecomp(ECPoint p, BigInteger a, ECPointMap pointMap, BigInteger b)
    {
        final boolean isNegAlfa = a.signum() < 0;
        final boolean isNegBeta = b.signum() < 0;
        a = a.abs();
        b = b.abs();
        // One width, taken from the longer scalar, is used because the mapped point's tables are
        // derived from p's at that same width.
        final int width = Math.max(2, Math.min(16, WNafUtil.getWindowSize(Math.max(a.bitLength(), b.bitLength()))));
        final ECPoint pBeta = WNafUtil.mapPointWithPrecomp(p, width, true, pointMap);
        final WNafPreCompInfo infoAlfa = WNafUtil.getWNafPreCompInfo(p);
        final WNafPreCompInfo infoBeta = WNafUtil.getWNafPreCompInfo(pBeta);
        final ECPoint[] preCompAlfa = (isNegAlfa) ? infoAlfa.getPreCompNeg() : infoAlfa.getPreComp();
        final ECPoint[] preCompBeta = (isNegBeta) ? infoBeta.getPreCompNeg() : infoBeta.getPreComp();
        final ECPoint[] preCompAlfaNeg = (isNegAlfa) ? infoAlfa.getPreComp() : infoAlfa.getPreCompNeg();
        final ECPoint[] preCompBetaNeg = (isNegBeta) ? infoBeta.getPreComp() : infoBeta.getPreCompNeg();
        final byte[] k1 = WNafUtil.generateWindowNaf(width, a);
        final byte[] k2 = WNafUtil.generateWindowNaf(width, b);
        return evaluateWnaf(preCompAlfa, preCompAlfaNeg, k1, preCompBeta, preCompBetaNeg, k2);
    }

    private static ECPoint evaluateWnaf(final ECPoint[] preCompP,
                                        final ECPoint[] preCompQ,
                                        final byte[] wnafP,
                                        final ECPoint[] preCompR,
                                        final ECPoint[] preCompS,
                                        final byte[] wnafR)
    {
        // The shorter digit array reads as 0 above its length.
        final int len = Math.max(wnafP.length, wnafR.length);

        // preCompP[0] is used only to reach the curve's point at infinity.
        ECPoint infinity = preCompP[0].getCurve().getInfinity();
        ECPoint p = infinity;
        int zeroes = 0;

        for (int i = len - 1; i >= 0; --i)
        {
            final byte wnafPi = i < wnafP.length ? wnafP[i] : 0;
            final byte wnafRi = i < wnafR.length ? wnafR[i] : 0;
            // Positions that are zero in both arrays are only counted; their doublings are applied
            // in one timesPow2 at the next nonzero digit or at the end.
            if ((wnafPi | wnafRi) == 0)
            {
                ++zeroes;
                continue;
            }
            ECPoint r = infinity;
            if (wnafPi != 0)
            {
                final int nP = Math.abs(wnafPi);
                final ECPoint[] tableP = wnafPi < 0 ? preCompQ : preCompP;
                // Digits are odd, so |d| >>> 1 indexes the odd-multiple table: digit 5 reads index
                // 2, digit -5 the same index of the negated table.
                r = r.add(tableP[nP >>> 1]);
            }
            if (wnafRi != 0)
            {
                final int nR = Math.abs(wnafRi);
                final ECPoint[] tableR = wnafRi < 0 ? preCompS : preCompR;
                r = r.add(tableR[nR >>> 1]);
            }
            if (zeroes > 0)
            {
                p = p.timesPow2(zeroes);
                zeroes = 0;
            }
            // twicePlus gives 2p + r, covering this position's own doubling.
            p = p.twicePlus(r);
        }

        if (zeroes > 0)
        {
            // Trailing zero digits still need their doublings: digits [0, 0, 1] with index 0
            // lowest give P at index 2, then timesPow2(2) gives 4P.
            p = p.timesPow2(zeroes);
        }

        return p;
    }


}

package cn.com.dalrevex.math.ec;

import java.math.BigInteger;

public abstract class FieldElement implements ECConstants
{
    /**
     * Returns the value of the field element.
     *
     * @return the value of the field element.
     */
    public abstract BigInteger toBigInteger();

    /**
     * Calculate minus this FieldElement.
     *
     * @return <code>-this</code>
     */
    public abstract FieldElement negate();

    /**
     * Calculate this + b
     *
     * @return <code>this + b</code>
     */
    public abstract FieldElement add(FieldElement b);

    /**
     * Calculate this - b
     *
     * @return <code>this - b</code>
     */

    public abstract FieldElement subtract(FieldElement b);

    /**
     * Calculate this*b
     *
     * @return <code>this * b</code>
     */
    public abstract FieldElement multiply(FieldElement b);

    /**
     * Calculate this^2.
     *
     * @return <code>this^2</code>
     */
    public abstract FieldElement square();

    /**
     * Calculate this&#x002F;b
     *
     * @return <code>this / B</code>
     */
    public abstract FieldElement divide(FieldElement b);

    /**
     * Test if zero. If this is zero.
     *
     * @return true if this is zero, false otherwise.
     */
    public final boolean isZero() {
        return toBigInteger().signum() == 0;
    }

    /**
     * Test if one.
     *
     * @return true is this is one, false otherwise.
     */
    public final boolean isOne() {
        // Values are kept in [0, modulus), so only 1 has bit length 1.
        return toBigInteger().bitLength() == 1;
    }

    /**
     * Multiplies by <code>y</code> and subtracts the product of <code>z</code> and <code>x</code>.
     *
     * @param y Factor of this.
     * @param z First factor of the subtracted product.
     * @param x Second factor of the subtracted product.
     * @return <code>this * y - z * x</code>
     */
    public FieldElement multiplyMinusProduct(FieldElement y, FieldElement z, FieldElement x) {
        return multiply(y).subtract(z.multiply(x));
    }

    /**
     * Calculate this^-1
     *
     * @return 1 / this
     */
    public abstract FieldElement invert();

    /**
     * Returns a string representation of the field element's value.
     *
     * @return a string representation of the field element's value.
     */
    @Override
    public String toString() {
        return toBigInteger().toString(16);
    }

    /**
     * Element of the prime field modulo modulus. Every result is built through the constructor,
     * which enforces the range.
     */
    public static final class FpFieldElement extends FieldElement {

        BigInteger modulus;
        BigInteger reductionConstant;

        FpFieldElement(BigInteger modulus, BigInteger reduction, BigInteger value) {
            // The value must already be reduced: 0 <= value < modulus. Null or out-of-range values
            // throw.
            if ((value == null) || (value.signum() < 0) || (value.compareTo(modulus) >= 0)) {
                throw new IllegalArgumentException("x value invalid in Fp field element");
            }

            this.modulus = modulus;
            this.reductionConstant = reduction;
            this.value = value;
        }

        /**
         * Returns the value of this element.
         *
         * @return the value.
         */
        @Override
        public final BigInteger toBigInteger() {
            return value;
        }

        /**
         * return the result of adding this to b, i.e. (this + b) mod q.
         *
         * @param b The value to be added in.
         * @return this + b.
         */
        @Override
        public final FieldElement add(FieldElement b) {
            // Both operands are below modulus, so the sum is below 2*modulus and one subtraction
            // is enough.
            BigInteger c = value.add(b.toBigInteger());
            if (c.compareTo(modulus) >= 0) {
                c = c.subtract(modulus);
            }

            return new FpFieldElement(modulus, reductionConstant, c);
        }

        /**
         * return the result of subtracting b from this, i.e. (this - b) mod q.
         *
         * @param b The value to be subtracted.
         * @return this - b.
         */
        @Override
        public final FieldElement subtract(FieldElement b) {
            // The difference is greater than -modulus, so adding modulus once brings it into
            // range.
            BigInteger c = value.subtract(b.toBigInteger());
            if (c.signum() < 0) {
                c = c.add(modulus);
            }

            return new FpFieldElement(modulus, reductionConstant, c);
        }

        /**
         * return the result of multiplying this by b, i.e. (this * b) mod q.
         *
         * @param b The value to be multiplied in.
         * @return this * b.
         */
        @Override
        public final FieldElement multiply(FieldElement b) {
            return new FpFieldElement(modulus, reductionConstant, multiplyRaw(value, b.toBigInteger()));
        }

        /**
         * return the result of (this * x - y * z) mod q.
         *
         * @param x, y, z The values to be multiplied in.
         * @return this * x - y * z.
         */
        @Override
        public final FieldElement multiplyMinusProduct(FieldElement x, FieldElement y, FieldElement z) {
            BigInteger ax = this.toBigInteger();
            BigInteger bx = x.toBigInteger();
            BigInteger by = y.toBigInteger();
            BigInteger bz = z.toBigInteger();

            BigInteger t1 = ax.multiply(bx);
            BigInteger t2 = by.multiply(bz);
            // m can be negative; reduce handles the sign.
            BigInteger m = t1.subtract(t2);

            return new FpFieldElement(modulus, reductionConstant, reduce(m));
        }

        /**
         * return the result of dividing this by b, i.e. (this * b^(-1)) mod q.
         *
         * @param b The value to be inverted and multiplied in.
         * @return this &#x002F; b.
         */
        @Override
        public final FieldElement divide(FieldElement b) {
            return new FpFieldElement(modulus, reductionConstant, multiplyRaw(value, invert(b.toBigInteger())));
        }

        /**
         * Return the result of negating this.
         *
         * @return - this.
         */
        @Override
        public final FieldElement negate() {
            // Zero returns itself, because modulus - 0 would equal modulus and fail the range
            // check.
            if (value.signum() == 0) {
                return this;
            }

            return new FpFieldElement(modulus, reductionConstant, modulus.subtract(value));
        }

        /**
         * Return the result of squaring this mod q.
         *
         * @return this ^ 2.
         */
        @Override
        public final FieldElement square() {
            return new FpFieldElement(modulus, reductionConstant, multiplyRaw(value, value));
        }

        /**
         * Return the result of calculating the inverse of this mod q.
         *
         * @return this ^ -1.
         */
        @Override
        public final FieldElement invert() {
            return new FpFieldElement(modulus, reductionConstant, invert(value));
        }

        private BigInteger invert(BigInteger x) {
            int bitLength = modulus.bitLength();
            // Number of 32-bit words, e.g. a 256-bit modulus gives (256 + 31) >> 5 = 8.
            int len = bitLength + 31 >> 5;

            int[] p = org.bouncycastle.math.raw.Nat.fromBigInteger(bitLength, modulus);
            int[] n = org.bouncycastle.math.raw.Nat.fromBigInteger(bitLength, x);
            int[] z = new int[len];

            org.bouncycastle.math.raw.Mod.invert(p, n, z);

            final BigInteger cResult = org.bouncycastle.math.raw.Nat.toBigInteger(len, z);

            return cResult;
        }

        private BigInteger multiplyRaw(BigInteger ax, BigInteger bx) {
            BigInteger product = ax.multiply(bx);
            return reduce(product);
        }

        private BigInteger reduce(BigInteger x) {
            // reductionConstant r equals 2^L - modulus with L = bitLength(modulus), so 2^L is
            // congruent to r and the high part can be folded down.
            if (reductionConstant != null) {
                // t <- abs(x)
                final boolean isNegative = x.signum() < 0;

                if (isNegative) {
                    x = x.abs();
                }

                final int qLen = modulus.bitLength();

                // When r is 1 the modulus is 2^L - 1 and the fold needs no multiplication.
                final boolean rIsOne = reductionConstant.equals(ONE);

                // Each fold replaces u*2^L + v with u*r + v. Because r is far shorter than L bits,
                // x shrinks on every pass until it fits in L + 1 bits.
                while (x.bitLength() > (qLen + 1)) {
                    // u <- t >> L, v <- t mod 2^L, t <- u * r + v
                    BigInteger u = x.shiftRight(qLen);
                    BigInteger v = x.subtract(u.shiftLeft(qLen));
                    if (!rIsOne) {
                        u = u.multiply(reductionConstant);
                    }
                    x = u.add(v);
                }

                // while t >= q do t <- t - q
                while (x.compareTo(modulus) >= 0) {
                    x = x.subtract(modulus);
                }

                // if (isNegative and t != 0) return (q-t) else return t
                if (isNegative && x.signum() != 0) {
                    x = modulus.subtract(x);
                }

            } else {
                // Without a special constant, BigInteger.mod gives a result in [0, modulus) even
                // for negative x.
                x = x.mod(modulus);
            }

            return x;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (!(o instanceof FpFieldElement)) {
                return false;
            }

            FpFieldElement other = (FpFieldElement) o;

            // reductionConstant is left out, and hashCode uses the same two fields, so the two
            // stay consistent.
            return modulus.equals(other.modulus) && value.equals(other.value);
        }

        @Override
        public final int hashCode() {
            return modulus.hashCode() ^ value.hashCode();
        }

        BigInteger value;

        /**
         * Computes the constant for fast reduction of a modulus whose top 64 bits are all set.
         *
         * @param p The modulus.
         * @return <code>2^bitLength(p) - p</code> if <code>p</code> has at least 96 bits and its
         *         top 64 bits are all ones, otherwise null.
         */
        static BigInteger reduceSpecial(final BigInteger p) {
            final int bitLength = p.bitLength();

            // Shifting by bitLength - 64 leaves exactly the top 64 bits, and they read as -1L only
            // when all are set. For p = 2^L - c the result is c.
            if (bitLength >= 96 && p.shiftRight(bitLength - 64).longValue() == -1L) {
                return ONE.shiftLeft(bitLength).subtract(p);
            }

            return null;
        }
    }



}

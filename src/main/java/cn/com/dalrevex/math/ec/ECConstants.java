/*
 * BigInteger constants zero through four, which implementers such as FieldElement use unqualified,
 * e.g. ONE in reduction.
 */
package cn.com.dalrevex.math.ec;

import java.math.BigInteger;

public interface ECConstants
{
    BigInteger ZERO = BigInteger.valueOf(0L);
    BigInteger ONE = BigInteger.valueOf(1L);
    BigInteger TWO = BigInteger.valueOf(2L);
    BigInteger THREE = BigInteger.valueOf(3L);
    BigInteger FOUR = BigInteger.valueOf(4L);
}

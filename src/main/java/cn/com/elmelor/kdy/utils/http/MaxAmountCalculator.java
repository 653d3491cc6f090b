/*
 * Clamps the remaining quota into 0 to 999, so 1500 gives 999, -3 gives 0 and 42 gives 42.
 */
package cn.com.elmelor.kdy.utils.http;

/**
 * The most pieces a bill may have with the electronic sub-bill quota left: each piece takes one
 * sub code, and a sub code's serial has three digits.
 */
public class MaxAmountCalculator {

    public static int calculate(int leftSub) {
        return Math.max(0, Math.min(leftSub, 999));
    }
}

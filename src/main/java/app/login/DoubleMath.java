/*
 * Two price helpers that go through decimal strings before doing the arithmetic.
 */
package app.login;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for prices, so 9.9 - 5 is 4.9 and not 4.900000000000000355.
 */
public class DoubleMath {

    /**
     * Double.toString gives the shortest decimal, such as "9.9", whereas new BigDecimal(9.9) would
     * keep the binary error.
     */
    public static double subtract2(double a, double b) {
        return new BigDecimal(Double.toString(a)).subtract(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static double multiply(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }
}

// Stand-in for the BooheeRuler library (yanzhikai.ruler), written for this app.
package yanzhikai.ruler.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class RulerStringUtil {

    private RulerStringUtil() {
    }

    /**
     * The value a scale stands for, as text: scale times factor. A factor of 1 or more gives a
     * whole number (truncated); a smaller factor gives as many decimals as the factor has
     * (0.1 gives one, 0.01 two).
     */
    public static String resultValueOf(float value, float factor) {
        if (factor >= 1) {
            return String.valueOf((int) (value * factor));
        }
        BigDecimal factorDecimal = new BigDecimal(String.valueOf(factor)).stripTrailingZeros();
        int decimals = Math.max(0, factorDecimal.scale());
        return new BigDecimal(String.valueOf(value)).multiply(factorDecimal)
                .setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}

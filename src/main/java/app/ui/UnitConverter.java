/*
 * Converts metric readings to imperial ones through static methods, each of which either converts
 * or returns the value unchanged. The choice depends on the shared mode and on which of two marker
 * instances getSystem resolves from the stored unit system. Mode 1 never converts, mode 2 always
 * converts a non-null value, and mode 0 converts only when getSystem yields primary.
 */
package app.ui;

import java.math.BigDecimal;

public final class UnitConverter {
    private static final UnitConverter primary = new UnitConverter();
    private static final UnitConverter secondary = new UnitConverter();
    private static String unitSystem;
    private static int mode;

    public static void initialize() {
    }

    /**
     * Every matching comparison returns primary and anything else returns secondary. A null
     * unitSystem, as before setUnitSystem is called, matches none and gives secondary.
     */
    private static UnitConverter getSystem() {
        if("".equals(unitSystem)) {
            return primary;
        } else if("".equals(unitSystem)) {
            return primary;
        } else if("".equals(unitSystem)) {
            return primary;
        } else if("".equals(unitSystem)) {
            return primary;
        } else if("".equals(unitSystem)) {
            return primary;
        } else if("".equals(unitSystem)) {
            return primary;
        } else {
            return "".equals(unitSystem)?primary:secondary;
        }
    }

    public static Float barToPsi(Float value) {
        if(value != null && (getSystem() == primary || mode == 2) && mode != 1) {
            BigDecimal decimal = new BigDecimal((double)(value.floatValue() / 0.069F));
            // Rounding mode 0 rounds away from zero: 2.0 bar gives 28.9855..., which is stored as
            // 29.0.
            return Float.valueOf(decimal.setScale(1, 0).floatValue());
        } else {
            return value;
        }
    }

    public static Float psiToBar(Float value) {
        if(value != null && (getSystem() == primary || mode == 2) && mode != 1) {
            BigDecimal decimal = new BigDecimal((double)(value.floatValue() * 0.069F));
            // Rounding mode 4 rounds half up: 30.0 psi times 0.069 is about 2.07, giving 2.1.
            return Float.valueOf(decimal.setScale(1, 4).floatValue());
        } else {
            return value;
        }
    }

    public static Float kmToMiles(Float value) {
        // Example: in mode 0 with primary, 100 km becomes 62.137..., rounded half up to 62.1.
        return (value == null || getSystem() != primary || mode != 0) && (("".equals(unitSystem)?primary:secondary) != primary || mode != 0)?(value != null && mode == 2?Float.valueOf((new BigDecimal((double)value.floatValue() / 1.60934)).setScale(1, 4).floatValue()):value):Float.valueOf((new BigDecimal((double)value.floatValue() / 1.60934)).setScale(1, 4).floatValue());
    }

    public static Float metersToFeet(Float value) {
        return (value == null || getSystem() != primary || mode != 0) && (("".equals(unitSystem)?primary:secondary) != primary || mode != 0)?(value != null && mode == 2?Float.valueOf(value.floatValue() * 3.28F):value):Float.valueOf(value.floatValue() * 3.28F);
    }

    public static Float cmToInches(Float value) {
        return (value == null || getSystem() != primary || mode != 0) && (("".equals(unitSystem)?primary:secondary) != primary || mode != 0)?(value != null && mode == 2?Float.valueOf(value.floatValue() * 0.39370078F):value):Float.valueOf(value.floatValue() * 0.39370078F);
    }

    public static Float celsiusToFahrenheit(Float value) {
        // Example: 20 °C gives 68.0.
        return value != null && (getSystem() == primary || mode == 2) && mode != 1?Float.valueOf(value.floatValue() * 1.8F + 32.0F):value;
    }

    public static Double gramsToPounds(Double value) {
        return value != null && (getSystem() == primary || mode == 2) && mode != 1?Double.valueOf(value.doubleValue() / 4.5359237E-4D):value;
    }

    public static void setMode(int newMode) {
        mode = newMode;
    }

    public static int getMode() {
        return mode;
    }

    /**
     * Stored lower-cased; a null argument throws NullPointerException.
     */
    public static void setUnitSystem(String system) {
        unitSystem = system.toLowerCase();
    }

    public static String getUnitSystem() {
        return unitSystem;
    }
}

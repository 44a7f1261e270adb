package dtv.util.distance;

import java.util.Locale;
import java.util.Set;

/**
 * A unit of distance.
 */
public enum DistanceUnit {
    /** Kilometres. */
    km,
    /** Miles. */
    mi;

    private static final Set<String> MILE_COUNTRIES = Set.of("US", "GB", "LR", "MM");

    /**
     * @param argLocale a locale
     * @return the unit its country uses (miles in the US, UK, Liberia and Myanmar)
     */
    public static DistanceUnit determineDistanceUnit(Locale argLocale) {
        return (argLocale != null && MILE_COUNTRIES.contains(argLocale.getCountry())) ? mi : km;
    }
}

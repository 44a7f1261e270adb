package dtv.util.address;

import java.util.Locale;

import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;

/**
 * The names of the countries.
 */
public class CountryCache {
    /**
     * @param argCode an ISO country code
     * @return its name in the screen's language
     */
    public String getNameForCode(String argCode) {
        return new Locale("", argCode).getDisplayCountry(LocaleManager.getInstance().getLocale(OutputContextType.VIEW));
    }
}

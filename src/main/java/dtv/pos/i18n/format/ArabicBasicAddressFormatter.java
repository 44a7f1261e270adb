package dtv.pos.i18n.format;

import dtv.i18n.OutputContextType;
import dtv.util.ArabicCharUtils;
import dtv.util.StringUtils;
import dtv.util.address.IAddress;
import dtv.util.config.ConfigUtils;

import java.util.Locale;

/**
 * Displays an address with the postal code in Arabic numerals if the locale is Arabic or Arabic
 * output is forced.
 *
 */
public class ArabicBasicAddressFormatter extends BasicAddressFormatter {

    private boolean forceArabic_ = false;

    /**
     * Sets the forceArabic flag.
     *
     * @param argValue config value, stored in the instance variable as a boolean
     */
    public void setForceArabic(String argValue) {
        // When true, Arabic parameters are used whatever the locale.
        forceArabic_ = ConfigUtils.asBool(argValue);
    }

    /**
     * Get the object array of the message parameters.
     *
     * @param argAddress The address
     * @param argCountryCode the code of the country
     * @param argCountryName the name of the country
     * @param argStateName the name of the state
     * @param argContext the output context
     * @param argLocale the locale
     * @return object array of the parameters
     */
    @Override
    protected Object[] getFormatMessageParameters(IAddress argAddress, String argCountryCode, String argCountryName, String argStateName, OutputContextType argContext, Locale argLocale) {
        Object[] params;

        // When Arabic is neither forced nor the locale's language, the parameters are exactly
        // those of the base formatter.
        if (!forceArabic_ && !ArabicCharUtils.isArabicLocale(argLocale)) {
            return super.getFormatMessageParameters(argAddress, argCountryCode, argCountryName, argStateName, argContext, argLocale);
        }

        // Keeps the base class's 13 positions in the same order, so the same format pattern works.
        // Only the postal code differs, converted to Arabic digits.
        params = new String[] {
        		
            StringUtils.nonNull(argAddress.getAddress1()),
            
            StringUtils.nonNull(argAddress.getAddress2()),
            
            StringUtils.nonNull(argAddress.getAddress3()),
            
            StringUtils.nonNull(argAddress.getAddress4()),
            
            StringUtils.nonNull(argAddress.getApartment()),
            
            StringUtils.nonNull(argAddress.getCity()),
                        
            StringUtils.nonNull(argAddress.getState()),

            
            StringUtils.nonNull(ArabicCharUtils.toArabicNumber(argAddress.getPostalCode())),
            
            
            StringUtils.nonNull(argCountryCode),
            
            StringUtils.nonNull(argCountryName),
                        
            StringUtils.nonNull(argStateName),
            
            StringUtils.nonNull(argAddress.getCounty()),
            
            StringUtils.nonNull(argAddress.getNeighborhood())
        };
        return params;
    }
}

/*
 * Formats an address into multi-line text using a pattern looked up by the address's country.
 * Country and state display names come from static caches that are loaded once when the class is
 * initialised, with translations used as a fallback for the country. The state name is left out
 * when the address is in the store's own country and state. The address fields and these names are
 * placed into the pattern by position. Subclasses can change the pattern key or the parameter
 * array, and the final text is cleaned of the padding left by empty fields.
 */
package dtv.pos.i18n.format;

import dtv.i18n.DtvResourceBundle;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.i18n.ResourceType;
import dtv.i18n.TranslationPaths;
import dtv.i18n.formatter.AbstractFormatter;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.common.LocationFactory;
import dtv.pos.iframework.security.StationState;
import dtv.util.StringUtils;
import dtv.util.address.AddressService;
import dtv.util.address.CountryCache;
import dtv.util.address.IAddress;
import dtv.util.address.StateCache;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Displays an address with multiple lines based on a DTV complex message field.
 *
 */
public class BasicAddressFormatter extends AbstractFormatter implements IOutputFormatter {
    private static final Logger _logger = LogManager.getLogger(BasicAddressFormatter.class);

    /**
     * Both caches stay null if loading fails in the static block, and format falls back to
     * translations or to no state name.
     */
    private static CountryCache countryCache_ = null;
    private static StateCache stateCache_ = null;

    static {
        // Any Throwable is caught and only logged, so a failed cache load does not stop the class
        // from loading.
        try {
            countryCache_ = (CountryCache) AddressService.getInternalInstance().getFieldCache("DEFAULT", "country");
            stateCache_ = (StateCache) AddressService.getInternalInstance().getFieldCache("DEFAULT", "state");
        } catch (Throwable e) {
            _logger.warn("CAUGHT EXCEPTION", e);
        }
    }

    /**
     * Resource key of the format pattern; setFormatKey lets a configured instance point at another
     * pattern.
     */
    private String _addressFormatKey = "BasicAddress";

    @Inject
    private LocaleManager _localeManager;
    @Inject
    private FormattableFactory _formattables;
    @Inject
    private TranslationPaths translationPaths_;
    @Inject
    private StationState _stationState;

    /** Instantiates a new basic address formatter. */
    public BasicAddressFormatter() {
        super();
    }

    /**
     * Instantiates a new basic address formatter.
     *
     * @param argFormatterType the arg formatter type
     */
    public BasicAddressFormatter(FormatterType argFormatterType) {
        super();
    }

    @Override
    public String format(Object argObject, Locale argLocale) {
        // A null locale goes to the context-only overload, so the context's default locale is
        // used. Both paths use the RECEIPT context.
        return argLocale == null ? format(argObject, OutputContextType.RECEIPT) : format(argObject, OutputContextType.RECEIPT, argLocale);
    }

    @Override
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        if (argObject == null) {
            return "";
        }

        if (!(argObject instanceof IAddress)) {
            _logger.warn("Attempting to format an object that is not an IAddress [" + argObject.toString() + "] with an address formatter!", new Throwable());
        }

        String formatMessage = "";

        IAddress address = (IAddress) argObject;

        String lcCountryCode = "";

        // Country source, in order: the address itself, then the given locale, then the locale
        // that the locale manager assigns to the output context.
        if (!StringUtils.isEmpty(address.getCountry())) {
            lcCountryCode = address.getCountry();
        } else if(argLocale!=null) {
            lcCountryCode = argLocale.getCountry();
        } else {
            lcCountryCode = _localeManager.getLocale(argContext).getCountry();
        }

        // A locale with only a country and no language, so the pattern lookup is specific to that
        // country.
        Locale locale = new Locale("", lcCountryCode);

        String formatPattern = DtvResourceBundle.getInstance(ResourceType.FORMATDISPLAY.getPropertyKey()).getString(translationPaths_.getPaths(), getFormatKey(), locale);

        long retailLocationId = _stationState.getRetailLocationId();
        // The store's country and state are read so that later code can tell whether the address
        // is in the store's own region.
        String storeCountry = StringUtils.nonNull(LocationFactory.getInstance().getStoreById(retailLocationId).getCountry());

        String countryName = null;
        // With no country on the address, countryName stays null and its parameter becomes "".
        if (address.getCountry() != null) {
            if (countryCache_ != null) {
                IFormattable countryNameF = _formattables.getSimpleFormattable(countryCache_.getNameForCode(address.getCountry()));
                // Only a RECEIPT with an explicit locale is rendered in that locale. Every other
                // case uses the context's default.
                countryName = argLocale!=null && OutputContextType.RECEIPT.equals(argContext) ? countryNameF.toString(argContext, argLocale) : countryNameF.toString(argContext);
            } else {
                // country cache is null; try to get translation
                String key = "_country" + address.getCountry();
                IFormattable countryNameF = _formattables.getTranslatable(key);
                // The translation is always rendered in the VIEW context, with the given locale
                // only for a RECEIPT.
                countryName = argLocale!=null && OutputContextType.RECEIPT.equals(argContext) ? countryNameF.toString(OutputContextType.VIEW, argLocale) : countryNameF.toString(OutputContextType.VIEW);
                // When the translated text starts with this marker prefix, the raw country code is
                // shown instead.
                if (countryName.startsWith("mr@")) {
                    countryName = address.getCountry();
                }
            }
        }

        // get translation for state, if present
        String storeState = StringUtils.nonNull(LocationFactory.getInstance().getStoreById(retailLocationId).getState());
        // Example: a store in US/OH formatting an address in US/OH gets a null stateCode and no
        // state name, while a US/PA address keeps "PA". The raw state still goes into parameter 6
        // either way.
        String stateCode = storeCountry.equalsIgnoreCase(address.getCountry()) && storeState.equalsIgnoreCase(address.getState()) ? null : address.getState();
        String stateName = null;
        // Cache lookup needs a country, a state code and a loaded cache; if any one is missing, no
        // state name is produced.
        IFormattable stateNameF = address.getCountry() != null && stateCode != null && stateCache_ != null ? _formattables.getSimpleFormattable(stateCache_.getNameForCode(address.getCountry(), stateCode)) : null;

        if (stateNameF != null) {
            stateName = argLocale!=null && OutputContextType.RECEIPT.equals(argContext) ? stateNameF.toString(argContext, argLocale) : stateNameF.toString(argContext);
        }
            
        Object[] params = getFormatMessageParameters(address, address.getCountry(), countryName, stateName, argContext, argLocale);
        // The array index of each value is its {n} placeholder in the pattern.
        formatMessage = MessageFormat.format(formatPattern, params);

        // Turns escape sequences in the pattern text into real characters, such as newlines,
        // before the cleanup below relies on them.
        formatMessage = StringUtils.unescape(formatMessage);

        // this will remove double spaces used to pad where fields are missing

        formatMessage = formatMessage.replaceAll("[ ]+", " ");
        // this will remove commas and whitespace that precede a new line.
        formatMessage = formatMessage.replaceAll("[,\\s]+\n", "\n").trim();

        // Example cleanup: "Main St ,  \nSpringfield" becomes "Main St\nSpringfield". Because \s
        // also matches \n, consecutive blank lines collapse into one.
        return formatMessage;
    }

    @Override
    public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) throws ParseException {
        return null;
    }

    /**
     * Sets the format key.
     *
     * @param argAddressFormatKey the new address format key
     */
    public void setFormatKey(String argAddressFormatKey) {
        // Must be set before format is called to take effect, since every call reads the key
        // again.
        _addressFormatKey = argAddressFormatKey;
    }

    /**
     * Get the format key used for this instance.
     *
     * @return format key
     */
    protected String getFormatKey() {
        return _addressFormatKey;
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
    protected Object[] getFormatMessageParameters(IAddress argAddress, String argCountryCode, String argCountryName, String argStateName, OutputContextType argContext, Locale argLocale) {
        // The order fixes the placeholder numbers: 0 to 3 are address lines, 4 apartment, 5 city,
        // 6 state code, 7 postal code, 8 country code, 9 country name, 10 state name, 11 county
        // and 12 neighborhood. ArabicBasicAddressFormatter keeps the same order and changes only
        // the postal code. Nulls become "" so that empty fields leave only spacing for format to
        // clean up.
        Object[] params = new String[] {
            StringUtils.nonNull(argAddress.getAddress1()),
            
            StringUtils.nonNull(argAddress.getAddress2()),
            
            StringUtils.nonNull(argAddress.getAddress3()),
            
            StringUtils.nonNull(argAddress.getAddress4()),
            
            StringUtils.nonNull(argAddress.getApartment()),
            
            StringUtils.nonNull(argAddress.getCity()),
                        
            StringUtils.nonNull(argAddress.getState()),
            
            StringUtils.nonNull(argAddress.getPostalCode()),
            
            StringUtils.nonNull(argCountryCode),
            
            StringUtils.nonNull(argCountryName),
            
            StringUtils.nonNull(argStateName),
            
            StringUtils.nonNull(argAddress.getCounty()),
            
            StringUtils.nonNull(argAddress.getNeighborhood())
        };
        return params;
    }
}

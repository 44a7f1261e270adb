package dtv.pos.i18n.format;

import dtv.i18n.DtvResourceBundle;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.ResourceType;
import dtv.i18n.TranslationPaths;
import dtv.i18n.formatter.AbstractFormatter;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.StringUtils;
import dtv.util.address.AddressService;
import dtv.util.address.CountryCache;
import dtv.xst.dao.loc.ILegalEntity;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Formats the details of a legal entity (address, identifiers and their labels) using a
 * pattern looked up for the entity's country.
 */

public class LegalEntityFormatter extends AbstractFormatter implements IOutputFormatter {
    private static final Logger _logger = LogManager.getLogger(LegalEntityFormatter.class);

    /** Address formatter key used to retrieve the appropriate formatting for a locale. */
    private String _formatKey = "InvoiceLegalEntityHeader";
    /**
     * Each label key is this prefix plus a suffix, e.g. "_legalEntityInvoice" + "TaxIdLabel" gives
     * "_legalEntityInvoiceTaxIdLabel".
     */
    private String _labelsPrefixKey = "_legalEntityInvoice";
    /**
     * Context used by the two-argument format; the default is DOCUMENT.
     */
    private OutputContextType context_ = OutputContextType.DOCUMENT;
    /**
     * Stays null if the static lookup fails. Country names then come from "_country" translation
     * keys instead.
     */
    private static CountryCache countryCache_ = null;

    @Inject
    private FormattableFactory _ff;

    @Inject
    private TranslationPaths translationPaths_;

    static {
        try {
            // Runs once, when the class loads. Any Throwable is caught and logged, so a failed
            // lookup leaves the cache null instead of failing class loading.
            countryCache_ = (CountryCache) AddressService.getInternalInstance()
                    .getFieldCache("DEFAULT", "country");
        } catch (Throwable _ex) {
            _logger.warn("CAUGHT EXCEPTION", _ex);
        }
    }

    /**
     * Creates a new instance of LegalEntityFormatter.
     */
    public LegalEntityFormatter() {
        super();
    }

    /**
     * Creates a new instance of LegalEntityFormatter.
     * 
     * @param argFormatterType FormatterType
     */
    public LegalEntityFormatter(FormatterType argFormatterType) {
        // The formatter type is ignored.
        super();
    }

    /* @see AbstractFormatter#format */
    @Override
    public String format(Object argObject, Locale argLocale) {
        // Uses the context set through setOutputContext.
        return format(argObject, getOutputContext(), argLocale);
    }

    /**
     * Returns "" for null. Pattern arguments are positional: {0} description, {1}-{4} address
     * lines, {5} city, {6} state, {7} district, {8} area, {9} postal code, {10} translated country
     * name, {11} raw country code, {12} neighborhood, {13} county, {14} apartment, {15} email,
     * {16} tax id, {17} fiscal code, {18} taxation regime, {19} legal employer id, {20} activity
     * code, {21}-{23} tax id, employer id and activity code labels, {24} tax office code,
     * {25}-{30} statistical code, legal form, social capital, register number, establishment code
     * and registration city, {31}-{36} their labels. Reordering the params array breaks every
     * configured pattern.
     */
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {

        if (argObject == null) return "";

        if (!(argObject instanceof ILegalEntity)) {
            _logger.warn("Attempting to format an object that is not an ILegalEntity [" + argObject.toString() + "] with an " + "legal entity formatter!", new Throwable());
        }

        ILegalEntity legalEntity = (ILegalEntity) argObject;

        // The format pattern is chosen by country only, so build a locale from the country code.
        String lcCountryCode = "";

        // A null or empty country leaves the code "". The lookup locale then has neither language
        // nor country, which equals Locale.ROOT.
        if (!StringUtils.isEmpty(legalEntity.getCountry()))
            lcCountryCode =  legalEntity.getCountry();

        // Language is left empty, so argLocale never affects which pattern is chosen. It only
        // affects the labels and the country name.
        Locale locale = new Locale("", lcCountryCode);

        // Ask the resource bundle infrastructure for the address formatting string associated to the
        // desired locale
        String formatPattern = DtvResourceBundle.getInstance(ResourceType.FORMATDISPLAY
            .getPropertyKey()).getString(translationPaths_.getPaths(), getFormatKey(), locale);

        // The country name (if any) might need to be translated before passing it
        String countryName = null;
        // An empty country code passes this check, unlike the isEmpty test above, and still goes
        // through the name lookup.
        if (legalEntity.getCountry() != null) {
            if (countryCache_ != null) {
                IFormattable countryNameF = _ff.getSimpleFormattable(countryCache_.getNameForCode(legalEntity.getCountry()));
                countryName = countryNameF.toString(argContext, argLocale);
            }
            else {
                // For example, country "FR" gives the key "_countryFR".
                String key = "_country" + legalEntity.getCountry();
                IFormattable countryNameF = _ff.getTranslatable(key);
                countryName = countryNameF.toString(argContext, argLocale);

                // A "mr@" prefix marks a missing translation. In that case the raw country code is
                // shown instead.
                if (countryName.startsWith("mr@")) {
                    countryName = legalEntity.getCountry();
                }
            }
        }

        // Ask the resource bundle infrastructure for TaxIdLabel
        String legalEntityTaxIdLabel = null;
        // When a label formattable is null, the label stays null and becomes "" in the params
        // array. The same holds for every label below.
        IFormattable legalEntityTaxIdLabelF
            = _ff.getTranslatable(getLabelsPrefixKey() + "TaxIdLabel");
        if (legalEntityTaxIdLabelF != null) {
            legalEntityTaxIdLabel = legalEntityTaxIdLabelF.toString(argContext, argLocale);
        }
        // end of TaxIdLabel

        // Ask the resource bundle infrastructure for EmployerIdLabel
        String legalEntityEmployerIdLabel = null;
        IFormattable legalEntityEmployerIdLabelF
            = _ff.getTranslatable(getLabelsPrefixKey() + "EmployerIdLabel");
        if (legalEntityEmployerIdLabelF != null) {
            legalEntityEmployerIdLabel = legalEntityEmployerIdLabelF.toString(argContext, argLocale);
        }
        // end of EmployerIdLabel

        // Ask the resource bundle infrastructure for ActivityCodeLabel
        String legalEntityActivityCodeLabel = null;
        IFormattable legalEntityActivityCodeLabelF
            = _ff.getTranslatable(getLabelsPrefixKey() + "ActivityCodeLabel");
        if (legalEntityActivityCodeLabelF != null) {
            legalEntityActivityCodeLabel
                = legalEntityActivityCodeLabelF.toString(argContext, argLocale);
        }
        // end of ActivityCodeLabel

        // Ask the resource bundle infrastructure for StatisticalCodeLabel
        String legalEntityStatisticalCodeLabel = null;
        IFormattable legalEntityStatisticalCodeLabelF
            = _ff.getTranslatable(getLabelsPrefixKey() + "StatisticalCodeLabel");
        if (legalEntityStatisticalCodeLabelF != null) {
            legalEntityStatisticalCodeLabel
                = legalEntityStatisticalCodeLabelF.toString(argContext, argLocale);
        }
        // end of StatisticalCodeLabel

        // Ask the resource bundle infrastructure for LegalFormLabel
        String legalEntityLegalFormLabel = null;
        IFormattable legalEntityLegalFormLabelF
            = _ff.getTranslatable(getLabelsPrefixKey() + "LegalFormLabel");
        if (legalEntityLegalFormLabelF != null) {
            legalEntityLegalFormLabel
                = legalEntityLegalFormLabelF.toString(argContext, argLocale);
        }
        // end of LegalFormLabel

        // Ask the resource bundle infrastructure for SocialCapitalLabel
        String legalEntitySocialCapitalLabel = null;
        IFormattable legalEntitySocialCapitalLabelF
            = _ff.getTranslatable(getLabelsPrefixKey() + "SocialCapitalLabel");
        if (legalEntitySocialCapitalLabelF != null) {
            legalEntitySocialCapitalLabel
                = legalEntitySocialCapitalLabelF.toString(argContext, argLocale);
        }
        // end of SocialCapitalLabel

        // Ask the resource bundle infrastructure for CompaniesRegisterNumberLabel
        String legalEntityCompaniesRegisterNumberLabel = null;
        IFormattable legalEntityCompaniesRegisterNumberLabelF
            = _ff.getTranslatable(getLabelsPrefixKey() + "CompaniesRegisterNumberLabel");
        if (legalEntityCompaniesRegisterNumberLabelF != null) {
            legalEntityCompaniesRegisterNumberLabel
                = legalEntityCompaniesRegisterNumberLabelF.toString(argContext, argLocale);
        }
        // end CompaniesRegisterNumberLabel

        // Ask the resource bundle infrastructure for EstablishmentCodeLabel
        String legalEntityEstablishmentCodeLabel = null;
        IFormattable legalEntityEstablishmentCodeLabelF
            = _ff.getTranslatable(getLabelsPrefixKey() + "EstablishmentCodeLabel");
        if (legalEntityEstablishmentCodeLabelF != null) {
            legalEntityEstablishmentCodeLabel
                = legalEntityEstablishmentCodeLabelF.toString(argContext, argLocale);
        }
        // end EstablishmentCodeLabel

        // Ask the resource bundle infrastructure for RegistrationCityLabel
        String legalEntityRegistrationCityLabel = null;
        IFormattable legalEntityRegistrationCityLabelF
            = _ff.getTranslatable(getLabelsPrefixKey() + "RegistrationCityLabel");
        if (legalEntityRegistrationCityLabelF != null) {
            legalEntityRegistrationCityLabel
                = legalEntityRegistrationCityLabelF.toString(argContext, argLocale);
        }
        // end RegistrationCityLabel

        Object[] params = new String[] { StringUtils.nonNull(legalEntity.getDescription()), StringUtils.nonNull(legalEntity.getAddress1()), StringUtils.nonNull(legalEntity.getAddress2()), StringUtils.nonNull(legalEntity.getAddress3()), StringUtils.nonNull(legalEntity.getAddress4()), StringUtils.nonNull(legalEntity.getCity()), StringUtils.nonNull(legalEntity.getState()), StringUtils.nonNull(legalEntity.getDistrict()), StringUtils.nonNull(legalEntity.getArea()), StringUtils.nonNull(legalEntity.getPostalCode()), StringUtils.nonNull(countryName), StringUtils.nonNull(legalEntity.getCountry()), StringUtils.nonNull(legalEntity.getNeighborhood()), StringUtils.nonNull(legalEntity.getCounty()), StringUtils.nonNull(legalEntity.getApartment()), StringUtils.nonNull(legalEntity.getEmailAddr()), StringUtils.nonNull(legalEntity.getTaxId()), StringUtils.nonNull(legalEntity.getFiscalCode()), StringUtils.nonNull(legalEntity.getTaxationRegime()), StringUtils.nonNull(legalEntity.getLegalEmployerId()), StringUtils.nonNull(legalEntity.getActivityCode()), StringUtils.nonNull(legalEntityTaxIdLabel), StringUtils.nonNull(legalEntityEmployerIdLabel), StringUtils.nonNull(legalEntityActivityCodeLabel), StringUtils.nonNull(legalEntity.getTaxOfficeCode()), StringUtils.nonNull(legalEntity.getStatisticalCode()), StringUtils.nonNull(legalEntity.getLegalForm()), StringUtils.nonNull(legalEntity.getSocialCapital()), StringUtils.nonNull(legalEntity.getCompaniesRegisterNumber()), StringUtils.nonNull(legalEntity.getEstablishmentCode()), StringUtils.nonNull(legalEntity.getRegistrationCity()), StringUtils.nonNull(legalEntityStatisticalCodeLabel), StringUtils.nonNull(legalEntityLegalFormLabel), StringUtils.nonNull(legalEntitySocialCapitalLabel), StringUtils.nonNull(legalEntityCompaniesRegisterNumberLabel), StringUtils.nonNull(legalEntityEstablishmentCodeLabel), StringUtils.nonNull(legalEntityRegistrationCityLabel) };

        // Substitute the values into the pattern.
        String formattedAddress = MessageFormat.format(formatPattern, params);

        // Undo any escaping carried through from the format pattern.
        String unescaped = StringUtils.unescape(formattedAddress);

        // collapse the multiple spaces so each line is a singular space except for initial space.
        String compressed = unescaped.replaceAll("[ ]+", " ");

        // drop trailing commas and whitespace at line ends
        compressed = compressed.replaceAll("[,\\s]+\n", "\n").trim();
        // Example of the cleanup: "Via Roma  1 ,\n\nMilano" becomes "Via Roma 1\nMilano". Blank
        // lines left by empty fields collapse because \s also matches newlines. Leading and
        // trailing whitespace are removed by trim.
        return compressed;
    }

    /* @see AbstractFormatter#parseObject */
    public Object parseObject(String argFormattedText, OutputContextType argContext,
        Locale argLocale)
        throws ParseException {

        // Parsing is not supported; this always returns null.
        return null;
    }

    /**
     * Selects the pattern entry looked up per country. The default is "InvoiceLegalEntityHeader".
     */
    public void setFormatKey(String argFormatKey) {
        _formatKey = argFormatKey;
    }

    public void setLabelsPrefixKey(String argLabelsKey) {
        _labelsPrefixKey = argLabelsKey;
    }

    /**
     * Sets the OutputContext by name. OutputContext exists to provide for differences when
     * publishing to different "end media". For example, there could be XML only content that is
     * different than the text that would appear text receipts
     * 
     * @param argContextName the OutputContext name.
     * @see AbstractLocalizedFormatter#setContext
     * @see OutputContextType
     */
    public void setOutputContext(String argContextName) {
        // Unknown names (forName returns null) keep the current context.
        OutputContextType newContext = OutputContextType.forName(argContextName);

        if (newContext != null) {
            context_ = newContext;
        }
    }

    protected String getFormatKey() {
        return _formatKey;
    }

    protected String getLabelsPrefixKey() {
        return _labelsPrefixKey;
    }

    protected OutputContextType getOutputContext() {
        return context_;
    }

}

package dtv.pos.register.sale;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.tsn.IExchangeRateTransLineItem;

import java.util.Locale;

import javax.inject.Inject;

/**
 * The field prints a flag next to the exchange rate when the parent transaction marks the
 * rate (selected by the "showField" parameter) as printed inverted.
 */
public class ExchangeRateFlagDocBuilderField extends AbstractDocBuilderField {

    /**
     * Injected field used below to resolve the two receipt translation keys.
     */
    @Inject private FormattableFactory FF;
    
    /**
     * Suffix of the transaction property that is checked. The default "NEW" checks
     * "PRINTASINVERTED_NEW".
     */
    private String showField_ = "NEW";
    
    /**
     * Constructor
     * @param inContents The contents of the element
     * @param inStyle The properties for the element
     * @param inLocation Location for the element
     * @param inAlignment Alignment type
     * @param inPriority The order to process in
     * @param inContentFormatter Content formatter for the field
     */
    public ExchangeRateFlagDocBuilderField(String inContents, String inStyle, Integer inLocation, 
            DocBuilderAlignmentType inAlignment, int inPriority, IOutputFormatter inContentFormatter) {
        super(inContents, inStyle, inLocation, inAlignment, inPriority, inContentFormatter);
    }

    /**
     * Gets the contents to add to the document
     */
    public String getContents(Object inSource, IDocElementFactory inDocElementFactory, Locale inLocale) {
        // "No flag" is the default. It is used for any source that is not an exchange rate line,
        // or when the property is false.
        String translationKey = "_ercRcptRateNoFlag";
        
        if (inSource instanceof IExchangeRateTransLineItem) {
            IExchangeRateTransLineItem ter = (IExchangeRateTransLineItem) inSource;
            // The property name is built from the suffix. For example, showField "OLD" reads
            // "PRINTASINVERTED_OLD" on the parent transaction.
            if (ter.getParentTransaction().getBooleanProperty("PRINTASINVERTED_".concat(showField_))) {
                translationKey = "_ercRcptRateYesFlag";
            }
        }
        
        // Rendered in the receipt output context regardless of the locale argument.
        return FF.getTranslatable(translationKey).toString(OutputContextType.RECEIPT);
    }
    
    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        // The name is matched without regard to case, and the config object's string form becomes
        // the new suffix.
        if ("showField".equalsIgnoreCase(argName)) { //$NON-NLS-1$
            showField_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected String getShowField() {
        return showField_;
    }
}

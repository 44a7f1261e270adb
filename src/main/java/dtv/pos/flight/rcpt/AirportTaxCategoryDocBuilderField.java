package dtv.pos.flight.rcpt;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.Locale;

import javax.inject.Inject;

/**
 * This class is responsible to print the tax calculation mode of the flight information.
 */
public class AirportTaxCategoryDocBuilderField extends AbstractDocBuilderField {


    @Inject
    private FormattableFactory FF;

    /**
     * Constructor
     *
     * @param argContents the XML text string to use
     * @param argStyle XML field attribute
     * @param argLocation XML attribute defining field location
     * @param argAlignment the sides of the document the field may align to
     * @param argPriority the priority for positioning among other DocBuilderField elements
     * @param argFormatter optional
     */
    public AirportTaxCategoryDocBuilderField(String argContents,
                                             String argStyle,
                                             Integer argLocation,
                                             DocBuilderAlignmentType argAlignment,
                                             int argPriority,
                                             IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * Returns contents
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        /* Type cast transaction object */
        IRetailTransaction trans = (IRetailTransaction) argSource;
        {
            // The source must be an IRetailTransaction with non-null flight information, or the
            // cast or the call chain throws. Comparing from the literal keeps a null tax
            // calculation mode from throwing; a null mode ends in the final else.
            if ("TAX_FREE".equals(trans.getFlightInformation().getTaxCalculationMode())) {
                // The translation is rendered in the LOG output context, and argLocale is not
                // used.
                return FF.getTranslatable("_taxCalculationModeFreeTax").toString(OutputContextType.LOG);
            } else if ("PRICE_SPECIAL".equals(trans.getFlightInformation().getTaxCalculationMode())) {
                return FF.getTranslatable("_taxCalculationModePriceSpecial").toString(OutputContextType.LOG);
            } else if ("TAX_NORMAL".equals(trans.getFlightInformation().getTaxCalculationMode())) {
                return FF.getTranslatable("_taxCalculationModeFullTax").toString(OutputContextType.LOG);
            } else {
                // Any mode other than the three listed yields null rather than text.
                return null;
            }
        }
    }
}

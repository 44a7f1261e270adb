package dtv.pos.flight.rcpt;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.flight.AirportHelper;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Doc builder field for printing the <code>IRetailTransaction</code>'s buyer category.
 */
public class BuyerCategoryDocBuilderField extends AbstractDocBuilderField {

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
    public BuyerCategoryDocBuilderField(String argContents,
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
            // The source must be an IRetailTransaction, or the cast throws. The customer type
            // comes from the transaction's AIRPORT_CUSTOMER_TYPE string property; any value that
            // PASSENGER does not match, including a missing one, takes the else branch.
            if (AirportHelper.AirportCustomerType.PASSENGER
                    .matches(trans.getStringProperty("AIRPORT_CUSTOMER_TYPE"))) {
                return FF.getTranslatable("_buyerCategoryPassenger").toString(OutputContextType.LOG);
            } else {
                return FF.getTranslatable("_buyerCategoryBadgeOwner").toString(OutputContextType.LOG);
            }
        }
    }
}

package dtv.pos.register.returns;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Locale;

/**
 * Indicate if it is a cross-channel return by checking
 * if any return line item has a "OMS_XCHRETURN_ORDERCODE" property.
 *
 */
public class CrossChannelReturnIndicatorDocBuilderField extends AbstractDocBuilderField {

    /**
     * Used for Retail Transactions to indicate that it is a cross-channel return.
     */
    private static String CROSS_CHANNEL_RETURN_INDICATOR = "true";

    /**
     * constructor
     */
    public CrossChannelReturnIndicatorDocBuilderField(String argContents,
                                                      String argStyle,
                                                      Integer argLocation,
                                                      DocBuilderAlignmentType argAlignment,
                                                      int argPriority,
                                                      IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // Non-retail sources yield null, as do transactions with no qualifying line.
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction trans = (IRetailTransaction)argSource;
            // iterates through each return line item to check if any has the property 'OMS_XCHRETURN_ORDERCODE'
            for (ISaleReturnLineItem line : trans.getLineItemsByTypeCode("ITEM", ISaleReturnLineItem.class)) {
                // Only return lines count, so a sale line carrying the property does not mark the
                // transaction. The first match returns "true".
                if (line.getReturn() && line.getStringProperty("OMS_XCHRETURN_ORDERCODE") != null) {
                    return CROSS_CHANNEL_RETURN_INDICATOR;
                }
            }
        }
        return null;
    }
}

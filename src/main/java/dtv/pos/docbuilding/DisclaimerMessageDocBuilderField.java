package dtv.pos.docbuilding;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.dao.thr.ITimeclockTransaction;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.INoSaleTransaction;
import dtv.xst.dao.tsn.ITenderControlTransaction;

import java.util.Locale;

/**
 * Displays the disclaimer message of any doc based on the corresponding transaction type.
 */
public class DisclaimerMessageDocBuilderField extends AbstractDocBuilderField {

    /**
     * Creates a new DocBuilderField with the given configured values.
     *
     * @param argContents  the contents
     * @param argStyle     the style
     * @param argLocation  the location
     * @param argAlignment the alignment
     * @param argPriority  the priority
     * @param argFormatter the formatter
     */
    public DisclaimerMessageDocBuilderField(String argContents, String argStyle, Integer argLocation,
                                            DocBuilderAlignmentType argAlignment, int argPriority,
                                            IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {

        // The value handed to the formatter is a key such as "_saleTypeDisclaimerMessage". Only
        // the formatter's output is checked below.
        String disclaimerMessage = getDisclaimerMessageText(argSource);
        String retMsg = "";
        // For sources without a disclaimer the formatter receives null, so its result may be null.
        String dm = getFormatter().format(disclaimerMessage, argLocale);
        // Skip messages that are too short or start with "mr@".
        if (dm != null && dm.length() > 4 && !dm.startsWith("mr@")) {
            // The length test drops results of four characters or fewer. For example, "ABCD"
            // prints nothing, while "ABCDE" is kept.
            retMsg = dm;
        }
        return retMsg;
    }

    /**
     * Returns the disclaimer message text for the different transaction types.
     *
     * @param argSource the transaction
     * @return the disclaimer message key, or null if the source has none
     */
    protected String getDisclaimerMessageText(Object argSource) {
        // The checks run in order, so a source implementing several of these interfaces gets the
        // first key that matches. A retail transaction wins over the others.
        String disclaimerMessage;
        if (argSource instanceof IRetailTransaction) {
            disclaimerMessage = "_saleTypeDisclaimerMessage";
        } else if (argSource instanceof ITimeclockTransaction) {
            disclaimerMessage = "_timeClockDisclaimerMessage";
        } else if (argSource instanceof INoSaleTransaction) {
            disclaimerMessage = "_noSaleDisclaimerMessage";
        } else if (argSource instanceof ITenderControlTransaction) {
            ITenderControlTransaction tenderControlTransaction = (ITenderControlTransaction) argSource;
            // Type codes not listed below, including unrecognized ones, yield null and so print
            // nothing.
            TenderControlTransTypeCode typeCode = TenderControlTransTypeCode.forName(tenderControlTransaction.getTypeCode());
            if (typeCode == TenderControlTransTypeCode.PAID_IN) {
                disclaimerMessage = "_paidInDisclaimerMessage";
            } else if (typeCode == TenderControlTransTypeCode.PAID_OUT) {
                disclaimerMessage = "_paidOutDisclaimerMessage";
            } else if (typeCode == TenderControlTransTypeCode.ISSUE_TILL_STARTING_CASH) {
                disclaimerMessage = "_assignCashDisclaimerMessage";
            } else if (typeCode == TenderControlTransTypeCode.BEGINCOUNT) {
                disclaimerMessage = "_beginCountDisclaimerMessage";
            } else if (typeCode == TenderControlTransTypeCode.ENDCOUNT) {
                disclaimerMessage = "_endCountDisclaimerMessage";
            } else if (typeCode == TenderControlTransTypeCode.MIDCOUNT) {
                disclaimerMessage = "_midCountDisclaimerMessage";
            } else if (typeCode == TenderControlTransTypeCode.CASH_PICKUP) {
                disclaimerMessage = "_cashPickupDisclaimerMessage";
            } else if (typeCode == TenderControlTransTypeCode.BANK_DEPOSIT) {
                disclaimerMessage = "_bankDepositDisclaimerMessage";
            } else if (typeCode == TenderControlTransTypeCode.RECONCILE) {
                disclaimerMessage = "_reconcileDisclaimerMessage";
            } else if (typeCode == TenderControlTransTypeCode.TENDER_EXCHANGE) {
                disclaimerMessage = "_tenderExchangeDisclaimerMessage";
            } else {
                disclaimerMessage = null;
            }
        } else {
            // Any other source type has no disclaimer.
            disclaimerMessage = null;
        }

        return disclaimerMessage;
    }

}

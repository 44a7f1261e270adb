/*
 * Prints the receipt type of a reprint transaction. The source may be the transaction itself or
 * one of its detail records. Any other source, or a missing receipt type, prints as a formatted
 * empty string.
 */
package dtv.pos.docbuilding;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.trn.IReprintReceiptTransaction;
import dtv.xst.dao.trn.IReprintReceiptTransactionDetail;

import java.util.Locale;

/**
 * Returns the type of receipt being reprinted.
 * 
 */
public class ReprintReceiptTypeDocBuilderField extends AbstractDocBuilderField {

    /**
     * Constructor
     * 
     * @param argContents
     * @param argStyle
     * @param argLocation
     * @param argAlignment
     * @param argPriority
     * @param argFormatter
     */
    public ReprintReceiptTypeDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * @see IDocBuilderField#getContents(Object, IDocElementFactory, Locale)
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        IReprintReceiptTransaction trans = null;
        String receiptType = null;

        if (argSource instanceof IReprintReceiptTransaction) {
            trans = (IReprintReceiptTransaction) argSource;
        } else if (argSource instanceof IReprintReceiptTransactionDetail) {
            // A detail record is resolved to its parent transaction, so both kinds of source print
            // the same value.
            trans = ((IReprintReceiptTransactionDetail) argSource).getParentTransaction();
        }
        if (trans != null) {
            receiptType = trans.getReceiptType();
        }
        // Replacing null here means the formatter always receives a string, including when the
        // source was neither accepted type.
        if (receiptType == null) {
            // Use an empty string when no receipt type is available.
            receiptType = "";
        }
        return getFormatter().format(receiptType, argLocale);
    }
}

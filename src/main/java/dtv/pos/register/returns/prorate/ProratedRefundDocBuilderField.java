/*
 * Produces receipt text for a retail line item whose stored refund data shows a prorated refund,
 * choosing a blind or regular message key; any other source, or a line without prorated data,
 * yields null contents.
 */
package dtv.pos.register.returns.prorate;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import java.util.Locale;

/**
 * {@link AbstractDocBuilderField} implementation for receipt generation with prorated refunds.
 * 
 * 
 */
public class ProratedRefundDocBuilderField extends AbstractDocBuilderField {

    public ProratedRefundDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        String contents = null;
        if (argSource instanceof IRetailTransactionLineItem) {
            IRetailTransactionLineItem lineItem = (IRetailTransactionLineItem) argSource;

            // The check parses the stored data and requires it to be non-null with a refund below
            // the price, so the data fetched next is used without a null check.
            if (ProratedRefundProvider.isRefundProrated(lineItem)) {
                ProratedRefundData refundData = ProratedRefundProvider.retrieveRefundData(lineItem);
                // Blind returns use their own message key, and both keys render in the default
                // VIEW context.
                ProratedRefundFormattable text =
                        refundData.isBlind() ? ProratedRefundFormattable.make(refundData, "_returnProratedReceiptTextBlind") : ProratedRefundFormattable.make(refundData,
                                "_returnProratedReceiptText");
                contents = text.toString();
            }
        }

        return contents;

    }

}

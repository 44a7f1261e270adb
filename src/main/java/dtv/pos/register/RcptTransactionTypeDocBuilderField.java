/*
 * Builds the transaction-type text printed on a receipt for a tender line or a voucher sale line.
 * It does so by translating one of four keys for the given locale in the receipt output context. A
 * credit/debit tender from a post-voided transaction prints as a void. Other tender lines map
 * their tender status to sale, refund or change, and voucher lines map their return flag to refund
 * or sale. Any other source, or an unmatched tender status, yields an empty string.
 */
package dtv.pos.register;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.Locale;

import javax.inject.Inject;

public class RcptTransactionTypeDocBuilderField extends AbstractDocBuilderField {

    @Inject
    private FormattableFactory _ff;
    /**
     * The four constants are translation keys passed to _ff.getTranslatable, not display text.
     */
    private final String SALE = "_transTypeSale";
    private final String REFUND = "_transTypeRefund";
    private final String CHANGE = "_transTypeChange";
    private final String VOID = "_transTypeVoid";

    public RcptTransactionTypeDocBuilderField(String argContents,
                                              String argStyle,
                                              Integer argLocation,
                                              DocBuilderAlignmentType argAlignment,
                                              int argPriority,
                                              IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // Stays empty when the source is neither a tender nor a voucher sale line, or when its
        // tender status matches none of the three statuses below.
        String result = "";

        // Credit/debit tenders of a post-voided transaction are shown as voids.
        if (argSource instanceof ICreditDebitTenderLineItem) {
            IPosTransaction posTrans = ((ICreditDebitTenderLineItem) argSource).getParentTransaction();
            // A null parent transaction is tolerated and falls through to the normal tender-status
            // mapping.
            if ((posTrans != null) && (posTrans.getPostVoid())) {
                // Returns at once, so the tender-status mapping below never overrides the void
                // label for such a line.
                return _ff.getTranslatable(VOID).toString(OutputContextType.RECEIPT, argLocale);
            }
        }

        if (argSource instanceof ITenderLineItem) {
            ITenderLineItem tenderLine = (ITenderLineItem) argSource;

            // Map the tender status to the transaction type.
            if (TenderStatus.TENDER.matches(tenderLine.getTenderStatusCode())) {
                result = _ff.getTranslatable(SALE).toString(OutputContextType.RECEIPT, argLocale);
            } else if (TenderStatus.REFUND.matches(tenderLine.getTenderStatusCode())) {
                result = _ff.getTranslatable(REFUND).toString(OutputContextType.RECEIPT, argLocale);
            } else if (TenderStatus.CHANGE.matches(tenderLine.getTenderStatusCode())) {
                result = _ff.getTranslatable(CHANGE).toString(OutputContextType.RECEIPT, argLocale);
            }
        } else if (argSource instanceof IVoucherSaleLineItem) {
            IVoucherSaleLineItem voucherSaleLineItem = (IVoucherSaleLineItem) argSource;
            // A returned voucher prints as a refund, and every other voucher sale prints as a
            // sale.
            if (voucherSaleLineItem.getReturn()) {
                result = _ff.getTranslatable(REFUND).toString(OutputContextType.RECEIPT, argLocale);
            } else {
                result = _ff.getTranslatable(SALE).toString(OutputContextType.RECEIPT, argLocale);
            }
        }

        return result;
    }
}

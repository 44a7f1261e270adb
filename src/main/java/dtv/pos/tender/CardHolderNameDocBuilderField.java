/*
 * Document-builder field that gives the card holder name for a transaction: it scans the
 * transaction's tender lines in order and returns the customer name of the first non-void
 * credit/debit line that has one. Sources that are not transactions, transactions without tender
 * lines, and tenders without such a line all produce null.
 */
package dtv.pos.tender;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

import java.util.List;
import java.util.Locale;

public class CardHolderNameDocBuilderField extends AbstractDocBuilderField {

    public CardHolderNameDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        if (!(argSource instanceof IPosTransaction)) {
            return null;
        }

        IPosTransaction trans = (IPosTransaction) argSource;
        // Lines are selected by the tender line-item type code, then narrowed to credit/debit
        // lines below.
        List<IRetailTransactionLineItem> lines = trans.getLineItemsByTypeCode(LineItemType.TENDER.getName());

        if (lines != null) {
            for (IRetailTransactionLineItem line : lines) {
                if (line instanceof ICreditDebitTenderLineItem) {
                    ICreditDebitTenderLineItem cardLine = (ICreditDebitTenderLineItem) line;
                    // Void card lines are skipped, so a voided first card with a name does not
                    // hide a later valid one; an empty name is still returned as it is.
                    if (!cardLine.getVoid() &&
                            cardLine.getCustomerName() != null) {
                        return cardLine.getCustomerName();
                    }
                }
            }
        }
        return null;
    }
}

package dtv.pos.inventory;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryTransaction;
import dtv.xst.dao.inv.IInventoryTransactionDetail;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * <p>Document field showing the quantity difference recorded for an inventory document line.</p>
 *
 */
public class InventoryQtyDifferenceLogField extends AbstractDocBuilderField {

    /**
     * This supplies the current inventory control transaction that holds the recorded counts.
     */
    @Inject
    protected TransactionScope _transactionScope;

    /**
     * <p>Constructor for InventoryQtyDifferenceLogField.</p>
     *
     * @param argContents a {@link java.lang.String} object.
     * @param argStyle a {@link java.lang.String} object.
     * @param argLocation a {@link java.lang.Integer} object.
     * @param argAlignment a
     *            {@link dtv.docbuilding.types.DocBuilderAlignmentType} object.
     * @param argPriority a int.
     * @param argFormatter a
     *            {@link dtv.i18n.formatter.output.IOutputFormatter} object.
     */
    public InventoryQtyDifferenceLogField(final String argContents,
                                          final String argStyle,
                                          final Integer argLocation,
                                          final DocBuilderAlignmentType argAlignment,
                                          final int argPriority,
                                          final IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * <p>Returns the formatted quantity difference for an inventory document line.</p>
     *
     * @param argSource a {@link java.lang.Object} object.
     * @param argFactory a
     *            {@link dtv.docbuilding.IDocElementFactory} object.
     * @param argLocale a {@link java.util.Locale} object.
     * @return a {@link java.lang.String} object.
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // Only inventory document lines produce text. Any other source yields null.
        if (argSource instanceof IInventoryDocumentLineItem) {
            BigDecimal received = getDifferenceForInventoryLine((IInventoryDocumentLineItem)argSource);
            // A line with no matching detail still prints, as zero.
            return getFormatter().format(received, null);
        } else {
            return null;
        }
    }

    /**
     * Returns the new minus the previous unit count of the first inventory control detail
     * for the given line, or zero if there is none.
     */
    protected BigDecimal getDifferenceForInventoryLine(IInventoryDocumentLineItem argLineitem) {
        // With no inventory control transaction in scope, the difference stays zero.
        IInventoryTransaction invTrans =
                (IInventoryTransaction)_transactionScope.getTransaction(TransactionType.INVENTORY_CONTROL);
        BigDecimal difference = BigDecimal.ZERO;
        if (invTrans != null) {
            List<IInventoryTransactionDetail> invLines =invTrans.getInventoryTransactionDetails();
            for (IInventoryTransactionDetail invLine : invLines) {
                // Only the first detail that refers to this line counts.
                if (argLineitem.equals(invLine.getInventoryDocumentLineItem())) {
                    // Missing counts are taken as zero. Example: new 12, previous 15 gives -3.
                    difference = NumberUtils.nonNull(invLine.getNewUnitCount()).subtract(NumberUtils.nonNull(invLine.getPreviousUnitCount()));
                    break;
                }
            }
        }
        // setScale without a rounding mode only pads, so 3 becomes 3.0000. A value with nonzero
        // digits beyond four places throws ArithmeticException.
        return difference.setScale(4);
    }
}

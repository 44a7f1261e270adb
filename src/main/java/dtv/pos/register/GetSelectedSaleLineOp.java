package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.pricing.discount.SummaryDiscountLineItemModel;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItemChild;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.xom.IShadowsSaleItem;

/**
 * Prompts user to select a sale line from a list.
 * <p/>
 * <p>The selected sale line and its item are stored in the scoped values
 * {@link ValueKeys#CURRENT_SALE_LINE} and {@link ValueKeys#CURRENT_ITEM}. Selecting nothing,
 * a summary discount or a tender line results in an error.</p>
 * <p/>
 */
@SuppressWarnings("UnusedDeclaration")
public class GetSelectedSaleLineOp extends GetSelectedItemOp implements IReversibleOp {

    /** {@inheritDoc} */
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reversal clears only the sale line. CURRENT_ITEM keeps its value.
        clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The response to the prompt completes the op as is. The selection itself is handled in
        // handlePromptEvent.
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     * <p/>
     * <p>Operation is applicable if {@link ValueKeys#CURRENT_SALE_LINE} is not set.
     */
    @Override
    public boolean isOperationApplicable() {
        // Once a sale line is in scope, this op is skipped. Reversal or an error pass must clear
        // it to run again.
        return getScopedValue(ValueKeys.CURRENT_SALE_LINE) == null;
    }

    /** {@inheritDoc} */
    @Override
    protected Object getSelectedValue(IXstEvent argEvent) {
        // Child lines map to their parent sale line, and shadowing order lines map to the sale
        // line they shadow.
        Object selectedValue = super.getSelectedValue(argEvent);
        if (selectedValue instanceof ISaleReturnLineItemChild) {
            if (selectedValue instanceof IRetailTransactionLineItemNotes) {
                // line comments are actually child line items
                // leave the selection in place to get the comment text
            } else {
                selectedValue = ((ISaleReturnLineItemChild) selectedValue).getParentLine();
            }
        } else if (selectedValue instanceof IShadowsSaleItem) {
            selectedValue = ((IShadowsSaleItem) selectedValue).getShadowedSaleItem();
        }
        return selectedValue;
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // Coming back from an error prompt, the stale sale line is cleared before selection starts
        // again.
        if (getOpState() == ERROR_MESSAGE_PROMPT) {
            clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        }
        return super.handleInitialState(argEvent);
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Errors are checked in order: nothing selected, then summary discount, then tender line.
        Object selectedValue = getSelectedValue(argEvent);
        ISaleReturnLineItem saleLine = null;
        if (selectedValue == null) {
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_noItemSelected"));
        } else if (selectedValue instanceof SummaryDiscountLineItemModel) {
            return HELPER.getErrorResponse(_formattables
                    .getSimpleFormattable("_selectItemForDiscount"));
        } else if (selectedValue instanceof ITenderLineItem) {
            return HELPER.getErrorResponse(_formattables
                    .getSimpleFormattable("_invalidItemSelected"));
        }
        // A comment line is also a child line. Its parent becomes the sale line, and the note text
        // and the comment itself are stored alongside.
        if (selectedValue instanceof IRetailTransactionLineItemNotes) {
            IRetailTransactionLineItemNotes comment = (IRetailTransactionLineItemNotes) selectedValue;
            saleLine = ((ISaleReturnLineItemChild) selectedValue).getParentLine();
            setScopedValue(ValueKeys.ENTERED_COMMENT, comment.getNote());
            setScopedValue(ValueKeys.CURRENT_ITEM_COMMENT, comment);
        } else if (selectedValue instanceof ISaleReturnLineItem) {
            saleLine = (ISaleReturnLineItem) selectedValue;
        } else {
            // another row (a deal, a document) is no sale line
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_invalidItemSelected"));
        }
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, saleLine);
        setScopedValue(ValueKeys.CURRENT_ITEM, saleLine.getItem());
        return super.handlePromptEvent(argEvent);
    }

}

package dtv.pos.register.returns.verification;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.hardware.events.ItemQuantityScanEvent;
import dtv.pos.hardware.events.ItemWeightScanEvent;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnItemsInfo;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItemChild;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

/**
 * Iterates through the Sale Line Items intended to be returned.
 */
public class VerifiedReturnIteratingOp extends AbstractIteratingOp<ISaleReturnLineItem> {

    /**
     * Prompt shown the first time a reversal is attempted during one execution.
     */
    protected static final String NOT_ALL_ITEMS_RETURNED_PROMPT = "NOT_ALL_ITEMS_RETURNED_PROMPT";

    /**
     * Initializes operation state.
     *
     * @param argEvent The current event.
     * @return The response.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Reset flag to check If not-all-items-return question available to display for prompt
        setScopedValue(ValueKeys.ALREADY_NOT_RETURN_ALL_PROMPTED, false);

        // The flag is reset on every run, so each execution prompts once when it is reversed.
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        ReturnItemsInfo returnsSelected = (ReturnItemsInfo) getScopedValue(ValueKeys.SELECTED_RETURN_ITEMS);
        // Under mandatory Select All, undoing must undo every line. All active return lines in the
        // current transaction are voided, and the returned quantity on the selected original lines
        // is set to zero.
        if ((returnsSelected != null) && returnsSelected.isSelectAll() && returnsSelected.isSelectAllMandatory()) {

            IPosTransaction curTrans = _transactionScope.getTransaction();
            Collection<ISaleReturnLineItem> lines = curTrans.getLineItems(ISaleReturnLineItem.class);

            for (ISaleReturnLineItem line : lines) {
                if (!line.getVoid() && line.getReturn()) {
                    line.setVoid(true);
                }

            }

            for (ISaleReturnLineItem item : returnsSelected.getSelectedReturnList()) {
                item.setReturnedQuantity(BigDecimal.ZERO);
            }
        }

        // On the second reversal, after the prompt has been shown, the reversal completes without
        // prompting again.
        if (Boolean.TRUE.equals(getScopedValue(ValueKeys.ALREADY_NOT_RETURN_ALL_PROMPTED))) {
            return HELPER.completeResponse();
        }
        // It will intercept undo user operation and pop-up the message to double check with user on not-all-items-returned case
        setScopedValue(ValueKeys.ALREADY_NOT_RETURN_ALL_PROMPTED, true);
        super.handleOpReverse(argEvent);

        return HELPER.getPromptResponse(NOT_ALL_ITEMS_RETURNED_PROMPT, new IFormattable[0]);
    }


    /**
     * Returns the line items selected for return, taken from scoped data.
     */
    protected List<ISaleReturnLineItem> getObjects(IXstEvent argEvent) {
        // SELECTED_RETURN_ITEMS must already be scoped by the list selection op.
        ReturnItemsInfo returnsSelected = (ReturnItemsInfo) getScopedValue(ValueKeys.SELECTED_RETURN_ITEMS);
        return returnsSelected.getSelectedReturnList();
    }

    /**
     * Handle the object resulting from user or automatic selection.
     *
     * @param argEvent The event that initiated the current {@code handleObject} call.
     * @param argSelection A selection retrieved via the {@code getObjects} call.
     * @return The result operation result.
     */
    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, ISaleReturnLineItem argSelection) {
        ISaleReturnLineItem lineItem = null;
        ISaleReturnLineItem newLineItem = null;

        // A child selection is replaced by its parent line, so the new line is built from the
        // parent.
        if (argSelection instanceof ISaleReturnLineItemChild) {
            lineItem = ((ISaleReturnLineItemChild) argSelection).getParentLine();
        }
        else {
            lineItem = (ISaleReturnLineItem) argSelection;
        }

        // Clear the entered Item Quantity, if it's not from a scan device
        IXstEvent inputEvent = getScopedValue(ValueKeys.INPUT_EVENT);

        // The entered quantity and weight are kept only for an ItemQuantityScanEvent that is not
        // an ItemWeightScanEvent.
        if (!(inputEvent instanceof ItemQuantityScanEvent) || inputEvent instanceof ItemWeightScanEvent) {
            clearScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
            clearScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT);
        }

        // Reset the current item info if the item exists
        if (lineItem != null && lineItem.getItem() != null) {

            // Set the original sale line item
            setScopedValue(ValueKeys.ORIGINAL_SALE_LINE, lineItem);

            // Set the entered item ID
            setScopedValue(ValueKeys.ENTERED_ITEM_ID, lineItem.getItem().getItemId());

            IItem item = lineItem.getItem();

            setScopedValue(ValueKeys.CURRENT_ITEM, item);

            // Use the scoped value entry method, or the list selection entry method if none is set
            IHardwareType scanEntryMethod = getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);

            // The entry method is null after Accept or Select All, because the list selection op
            // clears it.
            if (scanEntryMethod == null) {
                scanEntryMethod = ItemLocator.getLocator().getListSelectionEntryMethod();
            }

            // Generate line item
            newLineItem = ItemLocator.getLocator()
                    .getSaleLineItem(item, SaleItemType.forName(lineItem.getSaleReturnLineItemTypeCode()), true, false, scanEntryMethod);

            // Copy data from the original line to the new line
            ItemLocator.getLocator().copySaleLineItemData(newLineItem, lineItem);

            // Voucher values are scoped only when both the new line and the original line are
            // voucher lines. The activity is always CASHOUT.
            if (newLineItem instanceof IVoucherSaleLineItem
                    && lineItem instanceof IVoucherSaleLineItem) {
                IVoucherSaleLineItem newVLine = (IVoucherSaleLineItem) newLineItem;
                IVoucherSaleLineItem vLine = (IVoucherSaleLineItem) lineItem;
                setScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY, VoucherActivityCodeType.CASHOUT);
                setScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE, vLine.getVoucherTypeCode());
                setScopedValue(ValueKeys.CURRENT_VOUCHER, vLine.getVoucher());
                setScopedValue(ValueKeys.CURRENT_VOUCHER_LINE_ITEM, newVLine);
            }
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, newLineItem);
            // Set the return item type
            setScopedValue(ValueKeys.RETURN_ITEM_TYPE, ItemLocator.getLocator().getReturnItemType(item));
        }
        // The superclass receives the parent line, not the child that was originally selected.
        return super.handleObject(argEvent, lineItem);
    }
}

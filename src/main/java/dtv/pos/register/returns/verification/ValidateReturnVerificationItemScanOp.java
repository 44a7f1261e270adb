/*
 * Matches an entered item against the lines of the original transaction during a verified return,
 * then passes control to the inherited validation. On the first pass with no original line in
 * scope, the newest eligible line is searched for. A match is stored both as the only selected
 * return item and as the original sale line, and the inherited initial validation runs. With no
 * match the op enters its own error state, and the next data action chooses between a blind
 * return, restarting item selection and going back to the return-information chain. When
 * validation succeeds, a new line copied from the original becomes the current sale line unless
 * one is already in scope.
 */
package dtv.pos.register.returns.verification;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnItemType;
import dtv.pos.register.returns.ReturnItemsInfo;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.lookup.ItemStyleHelper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This op verifies the entered item id against the
 * transactionOfOrigin during the flow of <code>"VERIFIED_RETURN"</code>.
 * 
 * <table width="100%">
 * <tr>
 * <th width="25%">Config Ref:</th>
 * <td width="75%">None</td>
 * </tr>
 * <tr>
 * <th>Data Consumed:</th>
 * <td>
 * <ul>
 * <li>{@link ValueKeys#ENTERED_ITEM_ID}</li>
 * <li>{@link ValueKeys#CURRENT_SALE_LINE} (scoped, write, may be null)</li>
 * <li>{@link ValueKeys#CURRENT_ORIGINAL_TRANSACTION}</li>
 * <li>{@link ValueKeys#RETURN_ITEM_TYPE}</li>
 * <li>{@link ValueKeys#CURRENT_ITEM}</li>
 * </ul>
 * </td>
 * </tr>
 * <tr>
 * <th>Data Produced:</th>
 * <td><ul>
 * <li>{@link ValueKeys#SELECTED_RETURN_ITEMS} (scoped, write, if match found)</li>
 * <li>{@link ValueKeys#ORIGINAL_SALE_LINE} (scoped, write)</li>
 * <li>{@link ValueKeys#CURRENT_SALE_LINE} (scoped, write, if return)</li>
 * <li>{@link ValueKeys#CURRENT_VOUCHER_LINE_ITEM} (scoped, write, if voucher return)</li>
 * </ul></td>
 * </tr>
 * <tr>
 * <th>Actions:</th>
 * <td>
 * <ul>
 * <li>{@value #BLIND_RETURN}</li>
 * <li>{@value #ITEM_SELECTION}</li>
 * <li>{@value #SEARCH_TRANS}</li>
 * <li>See {@link dtv.pos.framework.validation.ValidationWithoutPromptOp ValidationWithoutPromptOp} for additional actions</li>
 * </ul>
 * </td>
 * </tr>
 * <tr>
 * <th>Op States:</th>
 * <td>
 * <ul>
 * <li>none - initial validation</li>
 * <li>{@link ValidationWithoutPromptOp#ERROR_MESSAGE_PROMPT ERROR_MESSAGE_PROMPT} -
 * indicates an invalid entry</li>
 * <li>{@value #ERROR_PROMPT} - no match found for entered item</li>
 * </ul>
 * </td>
 * </tr>
 * <tr>
 * <th>Op Chain:</th>
 * <td>
 * <ul>
 * <li>{@link dtv.pos.common.OpChainKey#valueOf(String)
 * OpChainKey.valueOf(String)} - <tt>"VERIFIED_RETURN"</tt></li>
 * </ul>
 * </td>
 * </tr>
 * </table>
 */
public class ValidateReturnVerificationItemScanOp extends ValidationWithoutPromptOp {
    /**
     * These action keys are checked with == against the key of an incoming data action, and only
     * while the op is in ERROR_PROMPT.
     */
    protected static final IXstDataActionKey BLIND_RETURN = XstDataActionKey.valueOf("BLIND_RETURN");
    // Back action to return to item selection
    protected static final IXstDataActionKey ITEM_SELECTION = XstDataActionKey.valueOf("ITEM_SELECTION");
    protected static final IXstDataActionKey SEARCH_TRANS = XstDataActionKey.valueOf("SEARCH_TRANS");

    private static final Logger logger_ = LogManager.getLogger(ValidateReturnVerificationItemScanOp.class);
    /**
     * Entered when no original line matches; handleOpExec compares it by identity. The handlers
     * that start a new chain reset the state to null first.
     */
    private final IOpState ERROR_PROMPT = new OpState("ERROR_PROMPT");

    /**
     * Holds the return mode and original-transaction information that the blind-return and
     * back-to-return-information handlers change.
     */
    @Inject
    private ReturnManager _returnMgr;

    /**
     * Tells whether a looked-up item is a style; if so, the specific item in CURRENT_ITEM is
     * matched in its place.
     */
    @Inject
    protected ItemStyleHelper _itemStyleHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();
        ISaleReturnLineItem origLine = getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        // A null state means a fresh pass; any other state means a prompt from an earlier pass is
        // being answered.
        if (state == null) {
            // With an original line already in scope from an earlier pass, the search is skipped
            // and validation continues on that line.
            if (origLine == null) {
                ISaleReturnLineItem lineItem = null;
                lineItem = searchSaleLineItemByItem(argEvent);
                // A null result covers three cases: no original transaction, no lines in it, or no
                // eligible matching line.
                if (lineItem == null) {
                    setOpState(ERROR_PROMPT);
                    return HELPER.getPromptResponse("ITEM_NOT_FOUND_RETURN_VERIFICATION");
                }
                else {
                    // Builds a one-line selection with selectAll false, so
                    // ValidateReturnVerificationQuantityRule takes a return quantity of one rather
                    // than the quantity available.
                    List<ISaleReturnLineItem> items = new ArrayList<ISaleReturnLineItem>();
                    ReturnItemsInfo returnsSelected = new ReturnItemsInfo();
                    items.add(lineItem);
                    returnsSelected.setSelectAll(false);
                    returnsSelected.setSelectedReturnList(items);
                    setScopedValue(ValueKeys.SELECTED_RETURN_ITEMS, returnsSelected);
                    // Later passes, handleValid and the rules in this package read the chosen line
                    // from ORIGINAL_SALE_LINE.
                    setScopedValue(ValueKeys.ORIGINAL_SALE_LINE, lineItem);
                    return handleInitialState(argEvent);
                }
            }
            else {
                return handleInitialState(argEvent); // continue validation on this line
            }
        }
        else if (state == ERROR_PROMPT) {
            // Only data actions can answer the not-found prompt; any other event gets an error
            // notification and keeps the state.
            if (argEvent instanceof IXstDataAction) {
                IXstActionKey actionKey = ((IXstDataAction) argEvent).getActionKey();
                if (actionKey == BLIND_RETURN) {
                    return handleBlindReturn();
                }
                else if (actionKey == ITEM_SELECTION) {
                    clearScopedValue(ValueKeys.ENTERED_ITEM_ID);
                    return handleBackToItemSelection();
                }
                else if (actionKey == SEARCH_TRANS) {
                    return handleBackToReturnInformation();
                }
                else {
                    // An unknown action key also leaves the op in ERROR_PROMPT, so the user can
                    // pick again.
                    return HELPER.errorNotifyResponse();
                }
            }
            else {
                return HELPER.errorNotifyResponse();
            }
        }
        else if (state == ERROR_MESSAGE_PROMPT) {
            // After the inherited error message is shown, any response restarts item selection.
            return handleBackToItemSelection();
        }
        else {
            // States not handled here, such as those the parent defines, go to the inherited
            // handling.
            return super.handleOpExec(argEvent);
        }
    }

    @Override
    public boolean isOperationApplicable() {
        // The op is skipped entirely when no item id has been entered.
        return getScopedValue(ValueKeys.ENTERED_ITEM_ID) != null;
    }

    /**
     * Handles returning back to item selection
     */
    protected IOpResponse handleBackToItemSelection() {
        // Clears the line, item and entered values and resets the state, so the restarted
        // VERIFIED_RETURN chain begins at a fresh first pass.
        clearScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        clearScopedValue(ValueKeys.ENTERED_ITEM_ID);
        clearScopedValue(ValueKeys.CURRENT_ITEM);
        clearScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        clearScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        setOpState(null);
        return HELPER.getStartChainResponse(OpChainKey.valueOf("VERIFIED_RETURN"));
    }

    /**
     * Back to return information op chain
     * 
     */
    protected IOpResponse handleBackToReturnInformation() {
        // Drops the chosen original transaction but keeps receipt mode on before
        // RETURN_ITEM_AUTHORIZE restarts, so a different receipt can be chosen.
        _returnMgr.clearOriginalTransInfo();
        clearScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        clearScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        clearScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        clearScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        setOpState(null);
        _returnMgr.setReturnWithReceipt(true);
        return HELPER.getStartChainResponse(OpChainKey.valueOf("RETURN_ITEM_AUTHORIZE"));
    }

    /**
     * handles the selection of the Blind Return button
     */
    protected IOpResponse handleBlindReturn() {
        // Switches the manager to a non-receipt, blind return with no original transaction id
        // before the blind chain starts.
        _returnMgr.setReturnWithReceipt(false);
        _returnMgr.setCurrentReturnType(ReturnType.BLIND);
        _returnMgr.setCurrentOrigTransactionId(null);
        clearScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        // RETURN_ITEM_TYPE must be in scope, because its blind-return chain key decides where the
        // flow goes.
        ReturnItemType returnItemType = getScopedValue(ValueKeys.RETURN_ITEM_TYPE);
        OpChainKey chainKey = returnItemType.getBlindReturnChainKey();
        if (chainKey != null) {
            setOpState(null);
            return HELPER.getStartChainResponse(chainKey);
        }
        else {
            // Without a chain key the state stays ERROR_PROMPT, so another action can still be
            // chosen.
            logger_.error("There is no chain key specified for return item type " + returnItemType);
            return HELPER.errorNotifyResponse();
        }
    }

    @Override
    protected IOpResponse handleValid(IXstEvent evt) {
        ISaleReturnLineItem origLine = getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        // Builds the current line only when an original line was matched or is already in scope.
        if (origLine != null) {
            handleVerifiedReturn(origLine);
        }
        return super.handleValid(evt);

    }

    protected void handleVerifiedReturn(ISaleReturnLineItem argLineItem) {
        // An existing CURRENT_SALE_LINE is kept as it is; a new line is built only when none
        // exists. The new line has the original's item and sale item type, and the original's data
        // is then copied onto it.
        if (getScopedValue(ValueKeys.CURRENT_SALE_LINE) == null) {
            IItem item = argLineItem.getItem();
            ISaleReturnLineItem newLineItem = ItemLocator.getLocator().getSaleLineItem(item,
                    SaleItemType.forName(argLineItem.getSaleReturnLineItemTypeCode()), true, false,
                    ItemLocator.getLocator().getAutomaticEntryMethod());
            ItemLocator.getLocator().copySaleLineItemData(newLineItem, argLineItem);
            // The voucher values are set only when both the new line and the original line are
            // voucher lines. They take the activity, type and voucher from the original, and the
            // new voucher line.
            if (newLineItem instanceof IVoucherSaleLineItem && argLineItem instanceof IVoucherSaleLineItem) {
                IVoucherSaleLineItem newVLine = (IVoucherSaleLineItem) newLineItem;
                IVoucherSaleLineItem vLine = (IVoucherSaleLineItem) argLineItem;
                setScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY,
                        VoucherActivityCodeType.valueOf(vLine.getActivityCode()));
                setScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE, vLine.getVoucherTypeCode());
                setScopedValue(ValueKeys.CURRENT_VOUCHER, vLine.getVoucher());
                setScopedValue(ValueKeys.CURRENT_VOUCHER_LINE_ITEM, newVLine);
            }
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, newLineItem);
        }
    }

    protected ISaleReturnLineItem searchSaleLineItemByItem(IXstEvent argEvent) {
        String scannedId = getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        // When lookup finds an item, its item id, or the CURRENT_ITEM id for a style, replaces the
        // entered text. That id is written back to ENTERED_ITEM_ID; when lookup finds nothing, the
        // raw entered text is matched.
        IItem item = ItemLocator.getLocator().lookupItem(scannedId);
        if (item != null) {
            scannedId = item.getItemId();
            if (_itemStyleHelper.isValidStyle(item)) {
                IItem specificItem = getScopedValue(ValueKeys.CURRENT_ITEM);
                scannedId = specificItem.getItemId();
            }
            setScopedValue(ValueKeys.ENTERED_ITEM_ID, scannedId);
        }

        // Without an original transaction nothing can match, which leads the caller to
        // ERROR_PROMPT.
        IRetailTransaction tran = getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        if (tran == null) {
            // No selected original trans
            return null;
        }
        List<IRetailTransactionLineItem> lineItems = tran.getRetailTransactionLineItems();
        if (lineItems != null && !lineItems.isEmpty()) {
            lineItems = new ArrayList<IRetailTransactionLineItem>(lineItems);
            Collections.reverse(lineItems);
            for (IRetailTransactionLineItem lineItem : lineItems) {
                if (lineItem instanceof ISaleReturnLineItem) {
                    if (lineItem.getVoid()) {
                        continue; // void line
                    }
                    ISaleReturnLineItem saleItem = (ISaleReturnLineItem) lineItem;
                    if (saleItem.getReturn()) {
                        continue; // return line
                    }

                    // Compares case-insensitively against the item id, or against the scanned id
                    // when that is not null.
                    boolean hasMatchingItemId = saleItem.getItemId().equalsIgnoreCase(scannedId);
                    hasMatchingItemId = hasMatchingItemId || saleItem.getScannedItemId() != null
                            && saleItem.getScannedItemId().equalsIgnoreCase(scannedId);

                    // A matching line also needs a positive quantity left to return and must not
                    // be monetary. For example, a line with 2 sold and 2 already returned has 0
                    // available, so it is skipped and the search moves to an older line.
                    if (hasMatchingItemId && NumberUtils.isPositive(saleItem.getQuantityAvailableForReturn())
                            && !ItemLocator.isMonetary(saleItem)) {
                        return saleItem;

                    }
                }
            }
            // No raw line match for verified return
            return null;
        }
        // A null or empty line list also gives no match.
        return null;
    }

}

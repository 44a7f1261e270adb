/*
 * Lets the cashier scan items off the pickup list held in scope under ITEM_ACCOUNT_PICKUP_LIST,
 * each scan lowering the matching detail's quantity by one. On exit, if the account type forbids
 * partial pickups and unscanned quantity remains, an error prompt is shown and the op enters
 * ERROR_MESSAGE_PROMPT. At that prompt YES restores every detail's starting quantity and clears
 * the list, and NO reprompts. Otherwise each scanned detail gets its scanned quantity and the
 * scoped list is replaced by the scanned details only.
 */
package dtv.pos.register.cca.op.pickup;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.AbstractScanItemFromListOp;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Scans and picks up items from the currently viewed Customer Account.
 */
@SuppressWarnings({"squid:MaximumInheritanceDepth", "CdiManagedBeanInconsistencyInspection", "unused"})
public class ScanCustAcctItemToPickupOp extends AbstractScanItemFromListOp<ICustomerItemAccountDetail> {

    static final String DEFAULT_PROMPT_KEY = "CCA_CUST_ITEMS_TO_SCAN";
    
    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;

    @Override
    public String getDefaultPromptKey() {
        return DEFAULT_PROMPT_KEY;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Only a YES or NO answer to the not-fully-scanned prompt gets special handling; every
        // other event goes straight to the inherited handling.
        if (ERROR_MESSAGE_PROMPT.equals(getOpState()) && argEvent instanceof IXstDataAction) {
            if (XstDataActionKey.YES.equals(((IXstDataAction) argEvent).getActionKey())) {
                // YES abandons the pickup and returns at once, skipping the inherited handling.
                return handleExitConfirmation();
            } else if (XstDataActionKey.NO.equals(((IXstDataAction) argEvent).getActionKey())) {
                // NO falls through to the inherited handling after the reprompt, so scanning can
                // go on.
                repromptIfNecesary(argEvent);
            }
        }

        return super.handleOpExec(argEvent);
    }

    @Override
    public boolean isOperationApplicable() {
        // Without a pickup list in scope there is nothing to scan, and the inherited check is
        // skipped.
        return getScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST) != null && super.isOperationApplicable();
    }

    @Override
    protected ScanItemInfo getListElement(ICustomerItemAccountDetail argItem) {
        // The cast assumes each detail's retail line item is a sale/return line item; any other
        // type throws ClassCastException.
        ISaleReturnLineItem item = (ISaleReturnLineItem) argItem.getRetailLineItem();
        // The detail's current quantity sets how many scans it can take, for example quantity 3
        // allows three scans.
        return new ScanItemInfo(argItem, item.getItemId(), argItem.getQuantity());
    }

    @Override
    protected List<ICustomerItemAccountDetail> getManagedItems() {
        return (List) getScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST);
    }

    @Override
    protected IOpResponse handleExit() {
        // Partial pickups forbidden plus quantity still reported available means the account
        // cannot be completed as scanned.
        if (!isPartialPickupAllowed() && hasAvailable()) {
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse("CCA_SCAN_NOT_FULLY_SCANNED_QUANTITY", new IFormattable[0]);
        } else {
            List<ScanItemInfo> items = getScannedItems();
            for (ScanItemInfo item : items) {
                // The quantities lowered by handleItem are overwritten with the scanned counts,
                // for example a detail of 3 scanned twice drops to 1 while scanning and leaves
                // with 2.
                item.getElement().setQuantity(item.getScanQty());
            }
            // Unscanned details drop out of the list, so later steps see only what was actually
            // scanned.
            setScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST, items.stream()
                    .map(ScanItemInfo::getElement).collect(Collectors.toList()));
            return HELPER.completeResponse();
        }
    }

    /**
     * Resets the quantity of each expected pickup item to its initial quantity and clears the pickup list.
     *
     * @return a silent error response
     */
    protected IOpResponse handleExitConfirmation() {
        // Undoes the decrements made by handleItem, so the details return to their starting
        // quantities.
        _managedItems.forEach(i -> i.getElement().setQuantity(i.getInitialQty()));
        clearScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST);
        // Ends the op with a silent error response instead of completing the pickup.
        return HELPER.silentErrorResponse();
    }

    @Override
    protected void handleItem(ICustomerItemAccountDetail argItem) {
        // Lowers the remaining quantity by one per scan; handleExit later replaces it with the
        // scanned quantity.
        argItem.setQuantity(argItem.getQuantity().subtract(BigDecimal.ONE));
    }

    /**
     * Determines if the account's configuration allows only a portion of an item to be picked up
     *
     * @return whether or not partial item pickups are allowed
     */
    protected boolean isPartialPickupAllowed() {
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);

        return _ccaHelper.getCustomerAccountConfig(accountType).getAllowPartialPickups();
    }
}

/*
 * Lets the user scan the open item details of the current account one unit at a time, and each
 * scan lowers that detail's pending quantity by one. Leaving while any quantity is still unscanned
 * shows an error prompt. Answering YES resets the quantities and ends silently, while NO reprompts
 * before the inherited flow continues. When nothing remains, each scanned detail's quantity is set
 * to its scan quantity. The op applies only when the account has at least one open item detail.
 */
package dtv.pos.register.cca.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.AbstractScanItemFromListOp;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Operation to scan the open items associated to the customer account and set their quantities to the scanned
 * quantities.
 */
public class ScanCustAcctItemToReserveOp extends AbstractScanItemFromListOp<ICustomerItemAccountDetail> {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "CCA_CUST_ITEMS_TO_SCAN";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Only a data action received in the error-prompt state is intercepted; everything else,
        // including the NO path after reprompting, falls through to the inherited handling.
        if (ERROR_MESSAGE_PROMPT.equals(getOpState()) && argEvent instanceof IXstDataAction) {
            if (XstDataActionKey.YES.equals(((IXstDataAction) argEvent).getActionKey())) {
                return handleExitConfirmation();
            } else if (XstDataActionKey.NO.equals(((IXstDataAction) argEvent).getActionKey())) {
                repromptIfNecesary(argEvent);
            }
        }
        return super.handleOpExec(argEvent);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // The account check runs first, so with no open item details the inherited applicability
        // check is skipped.
        return !getAccountDetails().isEmpty() && super.isOperationApplicable();
    }

    /** {@inheritDoc} */
    @Override
    protected AbstractScanItemFromListOp<ICustomerItemAccountDetail>.ScanItemInfo getListElement(
            ICustomerItemAccountDetail argItem) {
        ISaleReturnLineItem item = (ISaleReturnLineItem) argItem.getRetailLineItem();
        // The element keeps the detail itself, keyed by the line's item id, with the detail's
        // current quantity as the amount to scan; the cast requires each open item detail's line
        // to be a sale/return line item.
        return new AbstractScanItemFromListOp.ScanItemInfo(argItem, item.getItemId(), argItem.getQuantity());
    }

    /** {@inheritDoc} */
    @Override
    protected List<ICustomerItemAccountDetail> getManagedItems() {
        // The list is recomputed from the account on each call, not cached.
        return getAccountDetails();
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleExit() {

        // Any quantity still available means the scan is incomplete, and setting the state makes
        // handleOpExec catch the next YES or NO.
        if (hasAvailable()) {
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse("CCA_SCAN_NOT_FULLY_SCANNED_QUANTITY");
        } else {
            // handleItem has been lowering each detail's quantity during scanning, so this
            // overwrite replaces that running value with the element's scan quantity.
            List<AbstractScanItemFromListOp<ICustomerItemAccountDetail>.ScanItemInfo> items = getScannedItems();
            for (AbstractScanItemFromListOp<ICustomerItemAccountDetail>.ScanItemInfo item : items) {
                ((ICustomerItemAccountDetail) item.getElement()).setQuantity(item.getScanQty());
            }
        }
        return HELPER.completeResponse();
    }

    /**
     * Every managed element is reset, scanned or not, so the decrements made by handleItem do not
     * survive an abandoned scan.
     */
    protected IOpResponse handleExitConfirmation() {
        // restore the initial quantities and end silently
        _managedItems.forEach(i -> ((ICustomerItemAccountDetail) i.getElement()).setQuantity(i.getInitialQty()));
        return HELPER.silentErrorResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void handleItem(ICustomerItemAccountDetail argItem) {
        // decrease the pending quantity
        argItem.setQuantity(argItem.getQuantity().subtract(BigDecimal.ONE));
    }

    /**
     * A null account or a null detail list gives an empty list; only open details of the item type
     * are kept, and the result is a new list, so filtering never changes the account's own detail
     * list.
     */
    private List<ICustomerItemAccountDetail> getAccountDetails() {
        ICustomerItemAccount account = _ccaHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        List<ICustomerItemAccountDetail> list = account != null && account.getCustItemAccountDetails() != null ? account.getCustItemAccountDetails() : new ArrayList<>();
        return list.stream().filter(i -> CustomerItemAccountDetailType.ITEM.matches(i.getTypeCode()) && CustomerItemAccountDetailStateType.OPEN.matches(i.getStateCode())).collect(Collectors.toList());
    }
}

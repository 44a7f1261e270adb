/*
 * Moves the customer accounts referenced by the lines of the inventory document in scope into a
 * ready-to-pickup state. For each line, getLineAccount resolves the account and caches it by
 * account id in a map that performWorkImpl creates for each run. Work order and send sale accounts
 * are flagged outright. Special order accounts go through handleSpecialOrderLine, which marks
 * matching open item details received. All values left in the map are then persisted in one call,
 * and a persistence failure is logged and rethrown as an operation error.
 */
package dtv.pos.inventory.receive.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.exception.PersistenceException;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.daocommon.IInventoryAccountModifier;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Updates the states of {@link ICustomerItemAccount} instances in the system based on the inventory
 * document they have been associated to (e.g. Work order received).
 */
public class UpdateOrderAccountsWorker extends AbstractWorker {
    private static final Logger logger_ = LogManager.getLogger(UpdateOrderAccountsWorker.class);

    /**
     * Used only to load accounts that are not yet in the current run's map.
     */
    @Inject
    private CustomerAccountHelper _accountHelper;

    /**
     * Returns the account a line points to, or null when the line has no account modifier. The
     * first lookup for an id loads the account with the type parsed from the modifier's account
     * code and stores it. Later lines for the same id then share one instance, so their edits add
     * up on the object that is persisted at the end.
     */
    protected ICustomerItemAccount getLineAccount(IInventoryDocumentLineItem argInvLine, Map<String, ICustomerItemAccount> argAccountMap) {
        if (argInvLine.getInventoryAccountModifier() == null) {
            return null;
        }
        IInventoryAccountModifier mod = argInvLine.getInventoryAccountModifier();
        ICustomerItemAccount result = argAccountMap.get(mod.getCustAccountId());
        // A stored null also reads as a miss, so an id whose lookup gave null is looked up again
        // on each line.
        if (result == null) {
            result = _accountHelper.retrieveAccount(CustomerAccountType.forName(mod.getCustAccountCode()), mod.getCustAccountId());
            argAccountMap.put(mod.getCustAccountId(), result);
        }
        return result;
    }

    /**
     * Marks open ITEM details of a special order account as received, matching on item id and
     * spending the line's unit count. The account is flagged ready to pickup if at least one
     * detail changed.
     */
    protected void handleSpecialOrderLine(IInventoryDocumentLineItem argLineItem, ICustomerItemAccount argAccount) {
        // nothing to update unless a positive quantity has been received on this line.
        BigDecimal received = BigDecimal.ZERO;
        // Details are matched against the unit count, not the received sum; a null count becomes
        // zero, so no detail with a positive quantity can match.
        BigDecimal unitCount = argLineItem.getUnitCount() != null ? argLineItem.getUnitCount() : BigDecimal.ZERO;
        List<? extends IInventoryLocationModifier> mods = argLineItem.getNewInventoryLocationModifiers();
        // Sums the quantities of the new location modifiers; with no modifiers the sum stays zero
        // and the method returns below.
        for (IInventoryLocationModifier mod: mods) {
            received = received.add(mod.getQuantity());
        }
        if (BigDecimal.ZERO.compareTo(received) >= 0) {
            return;
        }

        boolean oneSet = false;
        // Details are visited in list order, so earlier open details use up the count first.
        // Example: with a unit count of 5 and open details of 3 and 4 for the item, the first is
        // received, leaving 2, and the second (4 > 2) stays open.
        for (ICustomerItemAccountDetail detail: argAccount.getCustItemAccountDetails()) {
            if (!detail.getTypeCode().equals(CustomerItemAccountDetailType.ITEM.getName())
                    || !detail.getStateCode().equals(CustomerAccountStateType.OPEN.getName())) {
                continue;
            }
            ISaleReturnLineItem saleItem = (ISaleReturnLineItem)detail.getRetailLineItem();
            // A detail is taken only whole: its full quantity must fit in the remaining count.
            if (saleItem.getItemId().equals(argLineItem.getItemId())
                    && unitCount.compareTo(detail.getQuantity()) >= 0) {
                detail.setStateCode(CustomerItemAccountDetailStateType.RECEIVED.getName());
                unitCount = unitCount.subtract(detail.getQuantity());
                oneSet = true;
                // Stops once the count is used up; the guard above keeps the subtraction from
                // going below zero.
                if (BigDecimal.ZERO.compareTo(unitCount) >= 0) {
                    break;
                }
            }
        }
        if (oneSet) {
            argAccount.setCustAccountStateCode(CustomerAccountStateType.READY_TO_PICKUP.getName());
        }
    }

    /*
     * When the order is received we want to set the status on the customer account to a ready for
     * pickup status if it is an order that should be ready for pickup.
     * (non-Javadoc)
     * @see dtv.pos.framework.worker.AbstractWorker#performWorkImpl()
     */
    @Override
    protected void performWorkImpl() {
        IInventoryDocument doc = getScopedValue(ValueKeys.CURRENT_INV_DOC);
        List<IInventoryDocumentLineItem> lineItems = doc.getInventoryDocumentLineItems();
        // Created for each run, so accounts are shared only across the lines of this one document.
        Map<String, ICustomerItemAccount> accountMap = new HashMap<>();
        for (IInventoryDocumentLineItem lineItem: lineItems) {
            ICustomerItemAccount acct = getLineAccount(lineItem, accountMap);
            if (acct == null) {
                continue;
            }
            // Codes are compared ignoring case. Accounts of other types are resolved and cached
            // but left unchanged, and are still persisted below.
            if (acct.getCustAccountCode().equalsIgnoreCase(CustomerAccountType.WORK_ORDER.getName())
                    || acct.getCustAccountCode().equalsIgnoreCase(CustomerAccountType.SEND_SALE.getName())) {
                // Work order or send sale is ready to pickup when it is received.
                acct.setCustAccountStateCode(CustomerAccountStateType.READY_TO_PICKUP.getName());
                continue;
            } else if (acct.getCustAccountCode().equalsIgnoreCase(CustomerAccountType.SPECIAL_ORDER.getName())) {
                handleSpecialOrderLine(lineItem, acct);
            }
        }
        try {
            // Persists every cached account in one makePersistent call; with no account lines the
            // list is empty.
            List<ICustomerItemAccount> accounts = new ArrayList<>(accountMap.values());
            DataFactory.makePersistent(accounts);
        } catch (PersistenceException ex) {
            logger_.error("Exception caught trying to persist change in work order state code.", ex);
            // After logging, the failure reaches the calling operation as an execution error.
            throw new OpExecutionException(ex);
        }
    }
}

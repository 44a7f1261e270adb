/*
 * Takes the sale line held in scope, stamps its end time, and records attached-item and
 * customer-list context on it. It then appends the line to the retail sale transaction that the
 * base class supplies for the RETAIL_SALE type. After adding, it clears the remove-last-item
 * marker and runs the injected gift registry worker when a registry is held in transaction scope.
 * Reversal voids the scoped line instead of taking it out of the transaction, and the op is
 * skipped when the current transaction already holds that line.
 */
package dtv.pos.register;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.IWorker;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.util.DateUtils;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;
import javax.inject.Named;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Adds the current ISaleReturnLineItem to the current retail sale transaction.
 */
public class AddItemToSaleTranOp extends AbstractCreateTransactionAsNeededOp<IRetailTransaction> implements
IReversibleOp {

    @Inject
    @Named("applyItemToGiftRegistryWorker")
    private IWorker _applyItemWorker;

    /**
     * Constructs an AddItemToSaleTranOp.
     */
    public AddItemToSaleTranOp() {
        super(TransactionType.RETAIL_SALE);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem newLineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        newLineItem.setEndDateTimestamp(DateUtils.getNewDate());
        if (getScopedValue(ValueKeys.CURRENT_ATTACHED_ITEM) != null) {
            newLineItem.setAttachedItemFlag(true);
        }
        // If the item was scanned from a customer list, add that context to the line item
        CustomerItem custItem = (CustomerItem) getScopedValue(ValueKeys.CURRENT_CUST_LIST_ITEM);
        // A line scanned from a customer list gets a string property named after the list item's
        // type, whose value is the wish list's registry id if one is in scope and the text "true"
        // otherwise.
        if (custItem != null) {
            RegistryDataModel wishListRegistry = (RegistryDataModel) getScopedValue(ValueKeys.CURRENT_WISH_LIST);
            if (wishListRegistry != null) {
                newLineItem.setStringProperty(custItem.getItemType().toString(),
                        String.valueOf(wishListRegistry.getRegistryId()));
            }
            else {
                newLineItem.setStringProperty(custItem.getItemType().toString(), String.valueOf("true"));
            }
            // The delete-from-list choice comes from scope as a Boolean, and the scoped list item
            // is then cleared so that a later scan does not carry this list context.
            newLineItem.setBooleanProperty("DELETE_FROM_LIST",
                    (Boolean) getScopedValue(ValueKeys.REMOVE_CUST_LIST_ITEMS));
            clearScopedValue(ValueKeys.CURRENT_CUST_LIST_ITEM);
        }
        IRetailTransaction transaction = getTransaction();
        transaction.addRetailTransactionLineItem(newLineItem);
        // The remove-last-item marker is cleared once a new line has been added.
        _transactionScope.clearValue(TransactionScopeKeys.REMOVE_LAST_ITEM_PERFORMED);

        RegistryDataModel registry = (RegistryDataModel) _transactionScope.getValue(TransactionScopeKeys.GIFT_REGISTRY);
        if (registry != null) {
            _applyItemWorker.performWork();
        }

        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // The line stays in the transaction and is only flagged as void.
        saleLine.setVoid(true);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     * @see AbstractCreateTransactionAsNeededOp#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IPosTransaction trans = _transactionScope.getTransaction();
        if (trans != null) {
            // Because the check uses contains, a line that is already in the transaction is never
            // added a second time.
            if (trans.getRetailTransactionLineItems().contains(saleLine)) {
                return false;
            }
        }
        return true;
    }
}

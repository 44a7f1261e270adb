/*
 * Records an item added to a work order from back office in a retail sale transaction. The scoped
 * sale line is stamped and flagged, added to the transaction, applied to a gift registry when one
 * is in transaction scope, tied to the current customer account and given a price modifier, and
 * then the transaction is completed. Every input is a scoped value set by earlier ops. The steps
 * run in a fixed order, so the line and its modifier are on the transaction before it is
 * completed.
 */
package dtv.pos.workorder.item;

import dtv.data2.access.DataFactory;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.worker.IWorker;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.util.DateUtils;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.math.BigDecimal;

import javax.inject.Inject;
import javax.inject.Named;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Adds relevant transaction events and attributes for when an item is added to a work order from
 * back office.
 */
public class AddWorkOrderItemBackOfficeOp extends AbstractCreateTransactionAsNeededOp<IRetailTransaction> {

    @Inject
    protected RegistryHelper _registryHelper;
    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    @Named("applyItemToGiftRegistryWorker")
    private IWorker _applyItemWorker;

    public AddWorkOrderItemBackOfficeOp() {
        // The superclass is given the RETAIL_SALE transaction type.
        super(TransactionType.RETAIL_SALE);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IRetailTransaction trans = getTransaction();
        ISaleReturnLineItem newLineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        newLineItem.setEndDateTimestamp(DateUtils.getNewDate());
        // Only the presence of an attached item is checked; its value is not used here.
        if (getScopedValue(ValueKeys.CURRENT_ATTACHED_ITEM) != null) {
            newLineItem.setAttachedItemFlag(true);
        }

        CustomerItem custItem = (CustomerItem) getScopedValue(ValueKeys.CURRENT_CUST_LIST_ITEM);
        if (custItem != null) {
            // The customer list item's type name becomes a string property set to "true", and
            // DELETE_FROM_LIST records the scoped remove choice; the list item is then cleared
            // from scope so a later line does not pick it up.
            newLineItem.setStringProperty(custItem.getItemType().toString(), "true");
            newLineItem.setBooleanProperty("DELETE_FROM_LIST",
                        (Boolean) getScopedValue(ValueKeys.REMOVE_CUST_LIST_ITEMS));

            clearScopedValue(ValueKeys.CURRENT_CUST_LIST_ITEM);
        }

        trans.addRetailTransactionLineItem(newLineItem);

        RegistryDataModel registry =
                (RegistryDataModel) _transactionScope.getValue(TransactionScopeKeys.GIFT_REGISTRY);
        if (registry != null) {
            // The registry worker runs only when a registry is in transaction scope, and only
            // after the line has been added to the transaction.
            _applyItemWorker.performWork();
        }

        // Add account modifier to the line item
        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper
                .getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        // The last activity date comes from the transaction date provider, while the line's end
        // timestamp above uses the current date.
        account.setLastActivityDate(_transDateProvider.getDate());
        _accountHelper.addAccountModifier(newLineItem, account);

        // Get the modifier reason.
        BigDecimal enteredPrice = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        IReasonCode selectedReason =
                (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        String reasonComment = (String) getScopedValue(ValueKeys.ENTERED_COMMENT);

        // Build up the RetailPriceModifier object
        IRetailPriceModifier modifier1 = (IRetailPriceModifier) DataFactory
                .createObject(IRetailPriceModifier.class);
        // With no entered price, the line's base unit price is used, so the modifier carries the
        // full price.
        if (enteredPrice == null) {
            enteredPrice = newLineItem.getBaseUnitPrice();
        }
        // A return line always gets a negative amount whatever the sign entered: 25 and -25 both
        // give -25; a sale keeps the amount as entered.
        if (newLineItem.getReturn()) {
            modifier1.setPriceChangeAmount(enteredPrice.abs().negate());
        } else {
            modifier1.setPriceChangeAmount(enteredPrice);
        }
        // A chosen reason code marks the change as a price override with that reason; without one
        // it is recorded as a prompted price change.
        if (selectedReason != null) {
            modifier1.setRetailPriceModifierReasonCode(
                    RetailPriceModifierReasonCode.PRICE_OVERRIDE.getName());
            modifier1.setPriceChangeReasonCode(selectedReason.getReasonCode());
        } else {
            // Otherwise, it's a price prompt with no specified reason code.
            modifier1.setRetailPriceModifierReasonCode(
                    RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
        }
        modifier1.setNotes(reasonComment);
        newLineItem.addRetailPriceModifier(modifier1);

        // The transaction is completed last, after the line and its modifier are in place.
        TransactionHelper.completeTransaction(trans, TransactionStatus.COMPLETE);
        return HELPER.completeResponse();
    }
}

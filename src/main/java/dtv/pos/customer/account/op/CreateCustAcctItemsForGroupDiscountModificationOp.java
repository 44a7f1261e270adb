package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * This Operation is used to Void/Cancel Account Items for Mix Match
 * items of type Account Categories on the current transaction.
 * This operation checks for Sale Return Line Item and appropriately calls other methods in
 * CustomerAccountHelper
 * class.
 * Creates Voiding and Correcting Line Items in the current transaction
 */
public class CreateCustAcctItemsForGroupDiscountModificationOp extends CreateCustAcctItemUponModificationOp {

    /**
     * The parent's helper field is private, so this subclass injects its own.
     */
    @Inject
    private CustomerAccountHelper _custAcctHelper;

    /**
     * Handler for the event. It sets the status of the lineitem and corresponding account activity, as defined by
     * the current account activity code, which is one of the values defined in the enumeration
     * CustomerItemAccountActivityCodeType.
     * Creates the required Void and Correcting Line items for all the account items selected via Mix and Match
     * promotions.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        CustomerItemAccountActivityCodeType activityType = (CustomerItemAccountActivityCodeType) getScopedValue(
                ValueKeys.CURRENT_ACCOUNT_ACTIVITY_CODE);
        @SuppressWarnings("unchecked")
        List<ISaleReturnLineItem> saleItems = (List<ISaleReturnLineItem>) getScopedValue(
                ValueKeys.SELECTED_GROUP_DISCOUNT_ITEMS);
        // Each selected line is handled like a single modification, with its account detail looked
        // up from the line. Null entries are skipped.
        for (ISaleReturnLineItem origSaleItem : saleItems) {
            if (origSaleItem != null) {
                ICustomerItemAccountDetail detail = _custAcctHelper.getCorrespondingAccountDetail(origSaleItem);
                ICustomerAccountType accountType = CustomerAccountType.forName(detail.getCustAccountCode());
                createNewSaleLineItemForPriceModification(origSaleItem, accountType, activityType, detail);
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // The op runs only when group discount items were selected, which also keeps the loop
        // above from receiving null.
        return getScopedValue(ValueKeys.SELECTED_GROUP_DISCOUNT_ITEMS) != null;
    }

}

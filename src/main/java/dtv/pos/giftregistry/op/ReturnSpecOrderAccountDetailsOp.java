package dtv.pos.giftregistry.op;

import dtv.data2.access.IHasDataProperty;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.op.Operation;
import dtv.pos.giftregistry.GiftRegistryUtil;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Operation to return any gift registry reserved items on a cancelled spec order
 */
public class ReturnSpecOrderAccountDetailsOp extends Operation {

    /** Special order helper. */
    @Inject private SpecOrderHelper _specOrderHelper;

    /** Registry helper. */
    @Inject private RegistryHelper _registryHelper;

    /* (non-Javadoc)
     * @see dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The operator's employee id is passed with each registry update.
        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        ICustomerItemAccount account = _specOrderHelper.getCurrentAccount();
        IPosTransaction trans = _transactionScope.getTransaction();
        // The account's party is used as the customer, not the transaction's customer.
        IParty customer = account.getParty();

        // Iterate all of the account details.
        for (ICustomerItemAccountDetail detail: account.getCustItemAccountDetails()) {

            // Check if detail is an item that was cancelled from account.
            if (CustomerItemAccountDetailType.ITEM.matches(detail.getTypeCode())
                    && CustomerItemAccountActivityCodeType.CANCEL_ESCROW.matches(detail.getStateCode())) {
                // Assumes the retail line of such a detail is a sale/return line; anything else
                // throws a ClassCastException.
                ISaleReturnLineItem line = (ISaleReturnLineItem) detail.getRetailLineItem();

                // Check if line item is associated to a registry.
                if (GiftRegistryUtil.isRegistryAssociated((IHasDataProperty) line)) {
                    Long registryId = GiftRegistryUtil.getRegistryId((IHasDataProperty) line);
                    // Passes true for the return flag, the same flag SellOrReturnRegistryItemsOp
                    // sets for returns, with the line's full quantity.
                    _registryHelper.sellOrReturnRegistryItem(registryId, trans, customer, line.getItemId(),
                            line.getQuantity(), true, userId);
                }
            }
        }

        return HELPER.completeResponse();
    }
}

package dtv.pos.giftregistry.op;

import dtv.data2.access.IHasDataProperty;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.op.Operation;
import dtv.pos.giftregistry.GiftRegistryUtil;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.CorrectionModifierReasonCode;
import dtv.xst.dao.trl.ICorrectionModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * When a gift registry is associated with the transaction, this operation will increase/decrease the current
 * quantity purchased in the associated registry by the correct amount.
 */
public class SellOrReturnRegistryItemsOp extends Operation {

    /** Registry helper. */
    @Inject protected RegistryHelper _registryHelper;

    /** Customer account helper. */
    @Inject private CustomerAccountHelper _accountHelper;

    /* (non-Javadoc)
     * @see dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        // A retail sale transaction must be in scope.
        IRetailTransaction trans =(IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        IParty customer = trans.getCustomerParty();

        // Iterate the sale/return line items.
        for (ISaleReturnLineItem line: trans.getLineItems(ISaleReturnLineItem.class)) {
            // Reset for every line, so one line's result never carries over to the next.
            boolean updateRegistry = false;
            boolean isReturn = false;

            // Check that line item is not voided and is associated to a gift registry.
            if (!line.getVoid() && GiftRegistryUtil.isRegistryAssociated((IHasDataProperty) line)) {

                // Check if line item is marked for account.
                if (_accountHelper.isAccountLine(line)) {
                    // Assumes every account line has a matching detail; a null detail throws
                    // below.
                    ICustomerItemAccountDetail detail = _accountHelper.getCorrespondingAccountDetail(line);

                    // Determine if detail is in a state where it should affect registry.
                    if (CustomerItemAccountDetailStateType.CANCEL.matches(detail.getStateCode())
                            || CustomerItemAccountDetailStateType.VOID.matches(detail.getStateCode())) {
                        updateRegistry = true;
                        isReturn = true;
                    }
                    else if (detail.isNew()) {
                        updateRegistry = true;
                    }
                }
                else {
                    // A line not on an account always updates the registry. It is a return when it
                    // is a return line or carries a correction with the CANCELLED reason.
                    updateRegistry = true;
                    ICorrectionModifier mod = line.getCorrectionModifier();
                    isReturn = line.getReturn()
                            || (mod != null && CorrectionModifierReasonCode.CANCELLED.matches(mod.getReasonCode()));
                }
            }

            // Check if the registry should be updated.
            if (updateRegistry) {
                Long registryId = GiftRegistryUtil.getRegistryId((IHasDataProperty) line);
                // The line's full quantity is passed to the registry.
                _registryHelper.sellOrReturnRegistryItem(registryId, trans, customer, line.getItemId(),
                        line.getQuantity(), isReturn, userId);
            }
        }

        return HELPER.completeResponse();
    }

}

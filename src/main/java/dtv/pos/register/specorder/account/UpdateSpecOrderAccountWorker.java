/*
 * Adapts the shared sale-time account update to special orders. It chooses item detail states and
 * account states from the delivery modifier, where shipping to the customer differs from every
 * other delivery type, and it adds a journal entry for changed values after each account update.
 */
package dtv.pos.register.specorder.account;

import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.AbstractUpdateCustAccountSaleWorker;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.ShippingDestinationType;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.IDeliveryModifier;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Special order customer account update worker
 */
public class UpdateSpecOrderAccountWorker extends AbstractUpdateCustAccountSaleWorker {
    @Override
    protected ICustomerAccountType getCustomerAccountType() {
        return CustomerAccountType.SPECIAL_ORDER;
    }

    /**
     * Determines the appropriate new state code for this sale instance based on the given
     * {@code IDeliveryModifier}
     *
     * @param mod the delivery mod that indicates the correct state code to change to
     * @return    the matched state code
     */
    @Override
    protected String getStateCode(IDeliveryModifier mod) {
        String stateCode;

        // A null modifier, or any delivery type other than CUSTOMER, falls back to OPEN.
        if ((mod != null) && mod.getDeliveryType().equals(ShippingDestinationType.CUSTOMER.getName())) {
            stateCode = CustomerItemAccountDetailStateType.SHIP.getName();
        } else {
            stateCode = CustomerItemAccountDetailStateType.OPEN.getName();
        }
        return stateCode;
    }

    @Override
    protected void updateAccount(ICustomerAccountMaintModel model) {
        // Runs after the base update, so any values that update changed are already set on the
        // account when the journal helper is called.
        super.updateAccount(model);
        _accountHelper.addJournalEntryOnChangedValue(model.getAccount(), model.getCurrentTransaction());
    }

    @Override
    protected void updateCustomerItemAccount(ICustomerItemAccount argAcct, IPosTransaction argTrans) {
        // Only NEW accounts change state; accounts that are already open or in a later state are
        // left alone. For example, a NEW account shipped to the customer becomes CLOSED, and a NEW
        // account for store pickup becomes OPEN.
        if (argAcct.getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.NEW.getName())) {
            IDeliveryModifier mod = argAcct.getDeliveryModifier();
            if ((mod != null) && mod.getDeliveryType().equals(ShippingDestinationType.CUSTOMER.getName())) {
                _accountHelper.updateAccountState(argAcct, CustomerAccountStateType.CLOSED, argTrans);
            } else {
                _accountHelper.updateAccountState(argAcct, CustomerAccountStateType.OPEN, argTrans);
            }
        }
    }
}

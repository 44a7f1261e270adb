/*
 * Updates a layaway account through the shared customer account sale worker, then journals changed
 * values and refreshes the layaway payment schedule. It allows several accounts per customer only
 * when the configured layaway account type matches MULTIPLE.
 */
package dtv.pos.register.layaway.account;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.AccountMaintEditModel;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.AbstractUpdateCustAccountSaleWorker;
import dtv.pos.customer.account.type.CustomerAccountInstancesType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.register.layaway.common.LayawayHelper;

import javax.inject.Inject;

/**
 * This worker updates the layaway account.
 */
public class UpdateLayawayAccountWorker extends AbstractUpdateCustAccountSaleWorker {

    @Inject
    private LayawayHelper _layawayHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected boolean allowMultipleAccountPerCustomer() {
        return CustomerAccountInstancesType.MULTIPLE.matches(_sysConfig.getLayawayAccountType());
    }

    @Override
    protected ICustomerAccountType getCustomerAccountType() {
        return CustomerAccountType.LAYAWAY;
    }

    @Override
    protected void updateAccount(ICustomerAccountMaintModel model) {
        // The base update runs first, then the journal entry for changed values, and the schedule
        // refresh runs last.
        super.updateAccount(model);
        _accountHelper.addJournalEntryOnChangedValue(model.getAccount(), model.getCurrentTransaction());
        updatePaymentSchedule(model);
    }

    protected void updatePaymentSchedule(ICustomerAccountMaintModel model) {
        _layawayHelper.updateLayawayPaymentSchedule();
        // Only an AccountMaintEditModel receives the refreshed schedule. For other model types,
        // only the helper's schedule is updated.
        if (model instanceof AccountMaintEditModel) {
            ((AccountMaintEditModel) model).setPaymentSchedule(_layawayHelper.getPaymentSchedule());
        }
    }
}

/*
 * Sets the total of the current layaway account's payment schedule to the account total minus the
 * deposit, then stores the schedule back on the account.
 */
package dtv.pos.register.layaway.payment.schedule;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.cat.IPaymentSchedule;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Sets the payment schedule total to the account total less the deposit amount.
 */
@SuppressWarnings("serial")
public class CompleteLayawayPaymentScheduleOp
        extends Operation {
    @Inject
    private LayawayHelper _layawayHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        BigDecimal total = _layawayHelper.getCurrentAccount().getAccountTotal();
        BigDecimal deposit = _layawayHelper.getCurrentAccountDepositAmount();
        // The absolute value is subtracted, so a deposit held as a negative number still lowers
        // the total. With an account total of 100 and a deposit of either 20 or -20, the schedule
        // total is 80.
        total = total.subtract(deposit.abs());
        IPaymentSchedule ips = _layawayHelper.getCurrentCustomerAccountPaymentSched(_transDateProvider);
        ips.setTotalPaymentAmount(total);
        _layawayHelper.getCurrentAccount().setPaymentSchedule(ips);
        return HELPER.completeResponse();
    }
}

package dtv.pos.register.layaway.payment.schedule;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.IPaymentSchedule;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * RebuildLayawayPaymentScheduleOp rebuilds the payment schedule if the amount to be paid is
 * positive. If there is no remaining layaway amount to be paid, it does not rebuild the layaway
 * payment schedule
 */
@SuppressWarnings("serial")
public class RebuildLayawayPaymentScheduleOp
        extends Operation {
    @Inject
    protected LayawayHelper _layawayHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerItemAccount account = _layawayHelper.getCurrentAccount();
        BigDecimal newAmt = NumberUtils.ZERO;
        IPaymentSchedule ips = account.getPaymentSchedule();
        // The schedule total is used when one is present, otherwise the account balance. Adding to
        // ZERO leaves the value unchanged.
        newAmt = (ips != null && ips.getTotalPaymentAmount() != null) ? newAmt.add((ips.getTotalPaymentAmount()))
                : account.getAccountBalance();
        // A zero or negative amount leaves the existing schedule untouched, because nothing
        // remains to be paid.
        if (NumberUtils.isPositive(newAmt)) {
            handlePaymentSchedule();
        }
        return HELPER.completeResponse();
    }

    /**
     * Manages the rebuilding of the payment schedule.
     */
    protected void handlePaymentSchedule() {
        // UpdateLayawayPaymentScheduleOp overrides this hook to update the schedule in place
        // instead.
        _layawayHelper.createLayawayPaymentSchedule(_transDateProvider);
    }
}

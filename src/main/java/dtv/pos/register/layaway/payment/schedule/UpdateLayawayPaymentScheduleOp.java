package dtv.pos.register.layaway.payment.schedule;

import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.IPaymentSchedule;

/**
 * UpdateLayawayPaymentScheduleOp updates an existing payment schedule, or builds a new one when
 * none with a total exists.
 */
@SuppressWarnings("serial")
public class UpdateLayawayPaymentScheduleOp
        extends RebuildLayawayPaymentScheduleOp {
    @Override
    protected void handlePaymentSchedule() {
        ICustomerItemAccount account = _layawayHelper.getCurrentAccount();
        IPaymentSchedule ips = account.getPaymentSchedule();

        // This is the same test the parent uses to pick the schedule total. Such a schedule is
        // updated in place, and otherwise a full rebuild runs.
        if (ips != null && ips.getTotalPaymentAmount() != null) {
            _layawayHelper.updateLayawayPaymentSchedule();
        }
        else {
            super.handlePaymentSchedule();
        }
    }
}

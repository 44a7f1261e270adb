package dtv.pos.workorder.account;

import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.AbstractUpdateCustAccountSaleWorker;
import dtv.pos.customer.account.type.CustomerAccountType;

/**
 * This worker is responsible for updating the current work order account.
 *
 */
public class UpdateWorkOrderAccountWorker extends AbstractUpdateCustAccountSaleWorker {

    /**
     * @return   WORK_ORDER
     */
    @Override
    protected ICustomerAccountType getCustomerAccountType() {
        // Makes the inherited sale update logic act on WORK_ORDER accounts.
        return CustomerAccountType.WORK_ORDER;
    }
}

/*
 * Enforces the inherited customer-assignment requirement only when system config requires a
 * customer record for returns with a negative balance and the transaction total is below zero.
 */
package dtv.pos.register.returns;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.EnsureCustomerAssignedOp;
import dtv.xst.dao.trl.IRetailTransaction;

import java.math.BigDecimal;

import javax.inject.Inject;

public class EnsureCustomerAssignedOnNegativeBalanceOp extends EnsureCustomerAssignedOp {

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable() {
        if(_sysConfig.isReturnCustomerRecordRequiredOnNegativeBalance()){
            IRetailTransaction trn = getTransaction();
            // A total of -15.00 gives ZERO.compareTo(total) = 1, so the superclass decides. A
            // total of zero or more falls through to false.
            if(trn != null && BigDecimal.ZERO.compareTo(trn.getTotal()) > 0 ) {
                return super.isOperationApplicable();
            }
        }
        return false;
    }
}

/*
 * Supplies the transaction operator as the employee whose id is configured for self checkout. The
 * employee helper looks it up on the first call, and the instance caches it after that.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.ITransactionOperatorRetriever;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.employee.IEmployeeHelper;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

public class SelfCheckoutTransactionOperatorRetriever implements
        ITransactionOperatorRetriever {

    @Inject
    private IEmployeeHelper _employeeHelper;
    @Inject
    private SysConfigAccessor _sysConfig;
    private ISystemUser _systemUser;

    @Override
    public ISystemUser getOperator() {
        // A null lookup result is not cached, so the lookup repeats on the next call.
        if (_systemUser == null) {
            _systemUser = _employeeHelper.getEmployee(_sysConfig.getSelfCheckoutEmployeeId());
        }
        return _systemUser;
    }
}

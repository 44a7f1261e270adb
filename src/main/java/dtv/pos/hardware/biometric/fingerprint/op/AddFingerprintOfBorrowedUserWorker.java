/*
 * Worker that runs only when a biometric device is present: it loads the fingerprints of the
 * scoped SELECTED_EMPLOYEE and adds them to the current transaction.
 */
package dtv.pos.hardware.biometric.fingerprint.op;

import dtv.hardware.IHardwareMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

import java.util.List;

import javax.inject.Inject;

public class AddFingerprintOfBorrowedUserWorker extends AbstractWorker {

    @Inject
    private IEmployeeHelper _employeeHelper;
    @Inject
    private IHardwareMgr _hardwareMgr;
    
    @Override
    public boolean isApplicable() {
    	return _hardwareMgr.isBiometricDevicePresent();
    }
    
    @Override
    @SuppressWarnings("unchecked")
    protected void performWorkImpl() throws Exception {
        // The scoped value is cast to IEmployee, and the helper is called with the flag false.
        final List<IEmployeeFingerprint> fingerprints = _employeeHelper
                .getFingerprints((IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE), false);
        // The whole list is added as persistables, so the fingerprints are saved with the
        // transaction.
        TransactionHelper.addPersistable(fingerprints);
    }
}

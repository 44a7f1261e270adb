package dtv.pos.hardware.biometric.fingerprint.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

import java.util.List;

import javax.inject.Inject;

public class AddFingerprintOfBorrowedUserOp extends AbstractBiometricOp {

    @Inject
    private IEmployeeHelper _employeeHelper;

    /**
     * Gets the fingerprints of the selected employee and
     * adds them to the transaction.
     * @param argEvent an <code>IXstEvent</code> value
     * @return HELPER.completeResponse()
     */
    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Loads the fingerprints of the employee held in SELECTED_EMPLOYEE scope and adds them to
        // the current transaction as persistables, so they are saved with it.
        final List<IEmployeeFingerprint> fingerprints = _employeeHelper
                .getFingerprints((IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE), false);
        TransactionHelper.addPersistable(fingerprints);
        return HELPER.completeResponse();
    }
}

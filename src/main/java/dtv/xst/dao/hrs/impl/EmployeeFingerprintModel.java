/*
 * Exposes an employee's stored biometric data and its key columns through the base model's column
 * accessors. It also lets callers flag the record for removal through the state of its DAO.
 */
package dtv.xst.dao.hrs.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.data2.access.impl.DaoState;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

/**
 * Model of {@link IEmployeeFingerprint}.
 */
public class EmployeeFingerprintModel extends AbstractDataModelImpl implements IEmployeeFingerprint {

    private static final long serialVersionUID = 1L;
    public String getBiometricStorage() { return getString("BIOMETRIC_STORAGE"); }
    public String getEmployeeId() { return getString("EMPLOYEE_ID"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public int getSequence() { return getIntValue("SEQUENCE"); }
    public void setBiometricStorage(String argBiometricStorage) { setValue("BIOMETRIC_STORAGE", argBiometricStorage, null); }

    /** {@inheritDoc} The next save removes this fingerprint. */
    public void markForDeletion() {
        // The state is set on the DAO behind this model rather than on the model itself, so
        // isDeleted below sees it at once.
        getDAO().setObjectState(DaoState.DELETED.intVal());
    }

    /** {@inheritDoc} */
    public boolean isDeleted() {
        return DaoState.isDeleted(getDAO());
    }
}

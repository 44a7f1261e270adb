package dtv.xst.dao.hrs;

import dtv.data2.access.IDataModel;

/**
 * Data model employee fingerprint.
 */
public interface IEmployeeFingerprint
        extends IDataModel {

    /** @return the biometric storage */
    String getBiometricStorage();

    /** @return the employee id */
    String getEmployeeId();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the sequence */
    int getSequence();

    /** @return whether this fingerprint is marked for deletion */
    boolean isDeleted();

    /** Marks this fingerprint to be deleted when it is next persisted. */
    void markForDeletion();

    /** @param argBiometricStorage the enrolled fingerprint data (base64) */
    void setBiometricStorage(String argBiometricStorage);
}

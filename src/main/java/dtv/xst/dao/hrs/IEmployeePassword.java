package dtv.xst.dao.hrs;

import dtv.data2.access.IDataModel;

/**
 * Data model employee password.
 */
public interface IEmployeePassword
        extends IDataModel {

    /** @return the password */
    String getPassword();

    /** @return the sequence */
    int getSequence();

    /** @param argPassword the password (stored hashed) */
    void setPassword(String argPassword);

    /** @return whether the password is temporary (to be changed at the next sign-on) */
    boolean getTemporaryPassword();

    /** @param argTemporaryPassword whether the password is temporary */
    void setTemporaryPassword(boolean argTemporaryPassword);
}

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
}

package dtv.xst.dao.hrs.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.hrs.IEmployeePassword;

/**
 * Model of {@link IEmployeePassword}.
 */
public class EmployeePasswordModel extends AbstractDataModelImpl implements IEmployeePassword {

    private static final long serialVersionUID = 1L;
    public String getPassword() { return getString("PASSWORD"); }
    public int getSequence() { return getIntValue("SEQUENCE"); }
}

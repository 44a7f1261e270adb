/*
 * Holds one password entry for an employee, with a sequence number and a flag marking it
 * temporary. Getters and setters pair on the same column names.
 */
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
    /**
     * Stores the string exactly as passed in; nothing here transforms it.
     */
    public void setPassword(String argPassword) { setValue("PASSWORD", argPassword, null); }
    public boolean getTemporaryPassword() { return getBooleanValue("TEMPORARY_PASSWORD"); }
    public void setTemporaryPassword(boolean argTemporaryPassword) { setValue("TEMPORARY_PASSWORD", argTemporaryPassword, null); }
}

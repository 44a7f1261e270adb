package dtv.xst.dao.sch;

import dtv.data2.access.IDataProperty;

/**
 * Data model employee time off property.
 */
public interface IEmployeeTimeOffProperty
        extends IDataProperty {

    /** @param argEmployeeId the employee id */
    void setEmployeeId(String argEmployeeId);

    /** @param argOrganizationId the organization id */
    void setOrganizationId(long argOrganizationId);

    /** @param argTimeOffSeq the time off seq */
    void setTimeOffSeq(long argTimeOffSeq);
}

/*
 * Wraps the security groups chosen for an employee in a SecurityGroupList tied to that employee,
 * so the field stores the wrapper instead of the raw collection.
 */
package dtv.pos.shared.mutators;

import dtv.pos.employee.EmployeeMaintenanceModel;
import dtv.pos.employee.SecurityGroupList;
import dtv.pos.framework.form.IEditModelSetFieldFilter;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;

import java.util.Collection;

public class SecurityGroupsSetFieldFilter implements IEditModelSetFieldFilter<Object> {

    @Override
    public void init(IEditModel argParentEditModel, IEditModelField<Object> argField) {
    }

    @Override
    public Object setValue(IEditModel argParentEditModel, IEditModelField<Object> argField, Object argValue) {
        @SuppressWarnings("unchecked")
        Collection<?> groupList = (Collection<?>) argValue;
        // Requires an EmployeeMaintenanceModel parent and a Collection value, or a cast throws
        // ClassCastException. A new list object is built on every set.
        SecurityGroupList secList = new SecurityGroupList(((EmployeeMaintenanceModel)argParentEditModel).getEmployee(), groupList);
        return secList;
    }
}

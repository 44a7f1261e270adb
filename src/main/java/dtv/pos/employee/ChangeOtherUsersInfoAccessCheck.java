package dtv.pos.employee;

import dtv.data2.access.DaoUtils;
import dtv.pos.common.PrivilegeType;
import dtv.pos.framework.action.access.AbstractPrivilegedFormVisibilityRule;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.daocommon.ISystemUser;

/**
 * Checks that a user is allowed to perform an edit action. When the employee being edited is the current logged in
 * user, the LOG_IN privilege is checked instead of the configured privilege.
 */
public class ChangeOtherUsersInfoAccessCheck
        extends AbstractPrivilegedFormVisibilityRule {

    protected IAccessLevel checkVisibilityImpl() {
        return getCurrentAccessLevel();
    }

    protected boolean currentUserIsBeingEdited(IEmployee argUser, IEmployee argEmployee) {
        // Sameness is decided by DaoUtils.equivalent, not by reference.
        return DaoUtils.equivalent(argUser, argEmployee);
    }

    @Override
    public String getPrivilege() {
        IEditModel m = getCurrentEditModel();
        if (m instanceof IEmployeeMaintenanceModel) {
            IEmployee employee = ((IEmployeeMaintenanceModel) m).getEmployee();
            ISystemUser user = getCurrentSystemUser();
            // Editing oneself needs only LOG_IN. Non-employee system users and other edit models
            // fall back to the configured privilege.
            if (user instanceof IEmployee && currentUserIsBeingEdited((IEmployee) user, employee)) {
                return PrivilegeType.valueOf("LOG_IN").toString();
            }
        }
        return super.getPrivilege();
    }

}

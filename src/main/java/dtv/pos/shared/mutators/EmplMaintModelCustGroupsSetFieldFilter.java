/*
 * Feeds the base group-conversion filter the party and original customer groups of the employee
 * being maintained.
 */
package dtv.pos.shared.mutators;

import dtv.pos.employee.EmployeeMaintenanceModel;
import dtv.pos.iframework.form.IEditModel;
import dtv.xst.dao.crm.ICustomerAffiliation;
import dtv.xst.dao.crm.IParty;

import java.util.List;

public class EmplMaintModelCustGroupsSetFieldFilter extends AbstractCustGroupsSetFieldFilter {

    /** {@inheritDoc} */
    @Override
    List<ICustomerAffiliation> getOriginalGroups(IEditModel argParentEditModel) {
        return ((EmployeeMaintenanceModel)argParentEditModel).getOrigCustomerGroups();
    }

    /** {@inheritDoc} */
    @Override
    IParty getParty(IEditModel argParentEditModel) {
        // The party is reached through the employee record, so the model must already hold an
        // employee.
        return ((EmployeeMaintenanceModel)argParentEditModel).getEmployee().getParty();
    }
}

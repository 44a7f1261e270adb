/*
 * Feeds the base group-conversion filter the customer being maintained as the party, along with
 * that customer's original groups.
 */
package dtv.pos.shared.mutators;

import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.iframework.form.IEditModel;
import dtv.xst.dao.crm.ICustomerAffiliation;
import dtv.xst.dao.crm.IParty;

import java.util.List;

public class CustMaintModelCustGroupsSetFieldFilter extends AbstractCustGroupsSetFieldFilter {

    /** {@inheritDoc} */
    @Override
    protected List<ICustomerAffiliation> getOriginalGroups(IEditModel argParentEditModel) {
        // The parent model must be a CustomerMaintenanceModel, or the cast throws
        // ClassCastException.
        return ((CustomerMaintenanceModel)argParentEditModel).getOrigCustomerGroups();
    }

    /** {@inheritDoc} */
    @Override
    protected IParty getParty(IEditModel argParentEditModel) {
        return ((CustomerMaintenanceModel)argParentEditModel).getCustomer();
    }
}

package dtv.pos.commission;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.hrs.IEmployee;

import java.util.List;

/**
 * Operation which takes a list of selected employees and creates commission modifiers from each
 * employee.
 * <pre>operation params:
 * none</pre>
 * <pre>property params:
 * none</pre>
 * <pre>scope params:
 * current_sale_line [I]
 * selected_commissioned_assocs [I,M] [List of IEmployee objects]
 * </pre>
 * <pre>scope returns:
 * none</pre>
 */
@SuppressWarnings("unused")
public class CreateModifiersFromSelectedEmployeesOp
        extends CreateModifiersFromDefaultOp {

    /**
     * Reads the employees chosen at a prompt in the current scope instead of the transaction-wide
     * defaults; creating modifiers and posting the event stay in the parent.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected List<IEmployee> getCommAssociates() {
        return (List<IEmployee>) getScopedValue(ValueKeys.SELECTED_COMMISSIONED_ASSOCS);
    }
}

/*
 * Turns a list of employees into commission modifiers on the current sale line and announces the
 * change. handleOpExec gets its employees from getCommAssociates, which here reads the default
 * list cached in transaction scope, so a subclass can change the source and keep the rest of the
 * method. For each employee it creates one modifier through ItemLocator and binds it to that
 * employee's party. The whole batch goes to CommAssocsHelper in one call, and then an event is
 * posted with the line's resulting modifiers.
 */
package dtv.pos.commission;

import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation which takes a list of employees that have been entered for default commissioned
 * associates and creates commission modifiers from each employee.
 * <pre>operation params:
 * none</pre>
 * <pre>property params:
 * none</pre>
 * <pre>scope params:
 * current_sale_line [I]
 * default_commissioned_associates [I,M] [List of IEmployee objects]
 * </pre>
 * <pre>scope returns:
 * none</pre>
 */
@SuppressWarnings({"unchecked", "unused"})
public class CreateModifiersFromDefaultOp
        extends Operation {

    private static final Logger logger_ = LogManager.getLogger(CreateModifiersFromDefaultOp.class);

    @Inject
    private CommAssocsHelper _commAssocsHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Reads through the overridable hook, so subclasses that read another scope key share
        // everything below.
        List<IEmployee> commAssociates = getCommAssociates();
        if (commAssociates != null && !commAssociates.isEmpty()) {
            ISaleReturnLineItem saleLine =
                    (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

            List<ICommissionModifier> commMods = new ArrayList<>();
            for (IEmployee employee : commAssociates) {
                ICommissionModifier mod = ItemLocator.getLocator().createCommissionModifier();
                mod.setEmployeeParty(employee.getParty());
                commMods.add(mod);
            }

            // The modifiers are added as one batch after the loop, so the helper gets the full set
            // in a single call.
            _commAssocsHelper.addCommissionModifiers(saleLine, commMods);

            // The event payload is the line's modifier list read after the add, not only the
            // modifiers just created.
            DefaultEventor eventor =
                    new DefaultEventor(CommAssocsHelper.LINE_ITEM_COMMISSIONS_CHANGED_DESCRIPTOR);
            eventor.post(CommAssocsHelper.LINE_ITEM_COMMISSIONS_CHANGED_EVENT,
                    saleLine.getCommissionModifiers());
        } else {
            logger_.debug("No commissioned associates");
        }

        // Completes in both branches, so a null or empty employee list is not treated as an error
        // and leaves the line unchanged.
        return HELPER.completeResponse();
    }

    // An unchecked cast, so any value stored under this transaction key must be a List of
    // IEmployee; a missing value gives null, which handleOpExec handles.
    protected List<IEmployee> getCommAssociates() {
        return (List<IEmployee>) _transactionScope
                .getValue(TransactionScopeKeys.DEFAULT_COMMISSIONED_ASSOCIATES);
    }

}

package dtv.pos.commission;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.hrs.IEmployee;

import java.util.List;

/**
 * Operation to cache the commissioned associates that an employee enters to execute on some
 * subsequent action.
 * 
 * <pre>operation params:
 *   none</pre>
 * 
 * <pre>property params:
 *   none</pre>
 * 
 * <pre>scope params:
 *   selected_commissioned_assocs [I,M]</pre>
 * 
 * <pre>scope returns:
 *   none</pre>
 * 
 */
public class SetDefaultCommissionAssociatesOp
        extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        @SuppressWarnings("unchecked") List<IEmployee> assocs =
                (List<IEmployee>) getScopedValue(ValueKeys.SELECTED_COMMISSIONED_ASSOCS);

        // A missing selection leaves earlier defaults untouched, while an empty list overwrites
        // them. The defaults are cached in transaction scope for CreateModifiersFromDefaultOp to
        // apply to later lines.
        if (assocs != null) {
            _transactionScope.setValue(TransactionScopeKeys.DEFAULT_COMMISSIONED_ASSOCIATES,
                    assocs);
        }
        return HELPER.completeResponse();
    }

}

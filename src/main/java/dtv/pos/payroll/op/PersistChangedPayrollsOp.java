package dtv.pos.payroll.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PersistObjectsOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.thr.IPayroll;

import java.util.List;

/**
* Save any changed payroll records.
*/
public class PersistChangedPayrollsOp extends PersistObjectsOp {
	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {
		List<IPayroll> changes = (List<IPayroll>) getScopedValue(ValueKeys.CURRENT_PAYROLL_CHANGES);
		/* Only save the list of changes if there are any. */
		if(changes != null && !changes.isEmpty()) {
			// The list is queued as a single persistable before the base persist step runs, so a
			// null or empty list adds nothing.
			TransactionHelper.addPersistable(changes);
		}
		
		return super.handleOpExec(argEvent);
	}
}

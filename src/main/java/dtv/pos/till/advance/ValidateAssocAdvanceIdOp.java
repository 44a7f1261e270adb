/*
 * After a successful validation, records the selected employee's party as the funds receipt party
 * of the scoped tender control transaction. It then continues with the base class's valid
 * handling.
 */
package dtv.pos.till.advance;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.tsn.ITenderControlTransaction;

public class ValidateAssocAdvanceIdOp extends ValidationWithoutPromptOp {

    /***
     *
     * @see dtv.pos.framework.validation.ValidationWithoutPromptOp#handleValid(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handleValid(IXstEvent argEvent) {
        ITenderControlTransaction trans = (ITenderControlTransaction)
                _transactionScope.getTransaction(TransactionType.TENDER_CONTROL);
        // The receiving associate is read from scope as the selected employee. It is kept apart
        // from the operator party set when the transaction was created.
        trans.setFundsReceiptParty(((IEmployee)
                getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getParty());

        return super.handleValid(argEvent);
    }
}

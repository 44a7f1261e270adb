/*
 * Passes the return line and the original sale line from scope to the tax helper's
 * copyTaxModifiersExactPercent, so the return line carries the original line's tax modifiers.
 */
package dtv.pos.register.returns.verification;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * This {@code Op} is responsible for copying the tax modifiers of the original line to the return
 * line.
 *
 */
public class UpdateVerifiedReturnTaxOp extends Operation {
    @Inject private ITaxHelper _taxHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem newLineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        ISaleReturnLineItem oldLineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);

        // When either line is missing from scope nothing is copied, and the op still completes.
        if (newLineItem != null && oldLineItem != null) {
            _taxHelper.copyTaxModifiersExactPercent(newLineItem, oldLineItem);
        }

        return HELPER.completeResponse();
    }
}

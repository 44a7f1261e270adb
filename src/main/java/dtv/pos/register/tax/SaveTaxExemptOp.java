/*
 * Takes the tax exemption in scope under SELECTED_TAX_EXEMPTION and makes it persistent through
 * DataFactory, then completes; the exemption must already be in scope when this runs.
 */
package dtv.pos.register.tax;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tax.ITaxExemption;

/**
 * Persists the selected tax exemption.
 */
public class SaveTaxExemptOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ITaxExemption taxExempt = getScopedValue(ValueKeys.SELECTED_TAX_EXEMPTION);

        DataFactory.makePersistent(taxExempt);

        return HELPER.completeResponse();
    }

}

/*
 * Deletes the saved report held under the REPORT_LOOKUP scoped value through the report manager,
 * then completes. It asks for no confirmation and reads the lookup from scope rather than from the
 * event.
 */
package dtv.pos.reporting.delete;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.reporting.IReportMgr;
import dtv.xst.dao.com.IReportLookup;

import javax.inject.Inject;

/** 
 * Deletes the saved report 
 * 
 */
public class DeleteReportOp
extends Operation
{
    @Inject
    private IReportMgr _reportManager;

    /**
     * {@inheritDoc}
     */
    public IOpResponse handleOpExec(IXstEvent argEvent)
    {
        _reportManager.deleteSaved((IReportLookup) getScopedValue(ValueKeys.REPORT_LOOKUP));
        return HELPER.completeResponse();
    }
}

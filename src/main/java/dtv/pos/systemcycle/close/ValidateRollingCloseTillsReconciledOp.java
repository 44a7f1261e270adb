/*
 * Prompts when rolling close is enabled and the till helper reports sessions still to be
 * end-counted for the location's current business date.
 */
package dtv.pos.systemcycle.close;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.till.TillHelper;
import dtv.xst.dao.tsn.ISession;

import java.util.List;

import javax.inject.Inject;

public class ValidateRollingCloseTillsReconciledOp extends PromptOp {

    @Inject
    private TillHelper _tillHelper;

    protected boolean unreconciledTillsExist() {
        List<ISession> tillsToEndCount = _tillHelper.getTillsToEndCount(
                _stationState.getRetailLocationId(), _stationState.getCurrentBusinessDate());

        if (!tillsToEndCount.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isOperationApplicable() {
        // Because of the short-circuit, the till query runs only when rolling close is enabled.
        return ConfigurationMgr.getRollingCloseType().enabled() && unreconciledTillsExist();
    }

}

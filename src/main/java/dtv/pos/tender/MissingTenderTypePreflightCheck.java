/*
 * Pre-flight check that fails when any tender configured for this workstation has an empty type
 * code or no resolved tender type.
 */
package dtv.pos.tender;

import dtv.pos.framework.appmanagement.preflight.check.AbstractPreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.pos.iframework.security.StationState;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tnd.Tender;

import java.util.Collection;

import javax.inject.Inject;

public class MissingTenderTypePreflightCheck extends AbstractPreFlightCheck {

    @Inject private TenderHelper _tenderHelper;
    @Inject private StationState _stationState;

    @Override
    public IPreFlightCheckResult runCheck() {
        boolean failed = false;

        Collection<? extends Tender> tenders = _tenderHelper.getAllTenders(_stationState.getWorkstationId());
        // The loop does not stop at the first bad tender, so every offending tender is logged
        // before the single failed result is returned.
        for (Tender t : tenders) {
            if (StringUtils.isEmpty(t.getTenderTypecode()) || t.getTenderType() == null) {
                failed = true;
                log("No tender type available for tender " + t.getObjectIdAsString());
            }
        }
        // An empty tender collection passes.
        return failed ? getFailed() : PreFlightCheckResult.getPassed(this);
    }
}

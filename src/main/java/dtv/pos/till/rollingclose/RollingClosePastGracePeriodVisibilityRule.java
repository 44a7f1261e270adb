/*
 * Grants access unless isPastGracePeriod finds rolling close enabled and the business date helper
 * reports the station's current business date as expired at the present local time for the retail
 * location.
 */
package dtv.pos.till.rollingclose;

import dtv.pos.common.BusinessDateHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import java.time.LocalDateTime;

import javax.inject.Inject;

/**
 * Denies access when rolling close is enabled and the current business date is past the grace
 * period.
 */
public class RollingClosePastGracePeriodVisibilityRule extends AbstractVisibilityRule {

    @Inject private BusinessDateHelper _businessDateHelper;
    @Inject protected StationState _stationState;

    /** {@inheritDoc} */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        return isPastGracePeriod() ? AccessLevel.DENIED : AccessLevel.GRANTED;
    }

    private boolean isPastGracePeriod() {
        // With rolling close disabled the grace period is never checked, so access is always
        // granted.
        if(!ConfigurationMgr.getRollingCloseType().enabled()) {
            return false;
        }
        // LocalDateTime.now() reads the system clock in the default time zone.
        return _businessDateHelper.inExpiredPeriod(_stationState.getCurrentBusinessDate(),
                LocalDateTime.now(), _stationState.getRetailLocationId());
    }
}

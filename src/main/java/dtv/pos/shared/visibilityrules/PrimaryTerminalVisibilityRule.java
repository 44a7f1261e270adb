/*
 * Grants access only when this workstation's id equals CommonConstants.getPrimaryTerminalId(), and
 * denies on every other terminal.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.common.CommonConstants;

import javax.inject.Inject;

// Grants access only on the primary terminal
public class PrimaryTerminalVisibilityRule extends AbstractVisibilityRule {

    @Inject private StationState _stationState;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // The id is read from StationState on every check rather than stored in the rule.
        int terminalId = _stationState.getWorkstationId();
        if (terminalId == CommonConstants.getPrimaryTerminalId()) {
            return AccessLevel.GRANTED;
        } else {
            return AccessLevel.DENIED;
        }
    }
}

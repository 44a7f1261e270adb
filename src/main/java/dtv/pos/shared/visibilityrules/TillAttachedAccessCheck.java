/*
 * Asks the till helper for sessions attached to this station's workstation at its retail location,
 * and grants access when at least one is returned.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.till.ITillHelper;
import dtv.xst.dao.tsn.ISession;

import java.util.List;

import javax.inject.Inject;

/**
 * GRANTED when there are tills attached to this station, DENIED otherwise
 */
public class TillAttachedAccessCheck
    extends AbstractVisibilityRule {

    @Inject
    private StationState _stationState;
    @Inject
    private ITillHelper _tillHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() {

        List<ISession> attachedTills =
            _tillHelper.getAttachedTills(_stationState.getWorkstationId(), _stationState
                .getRetailLocationId());

        // A null list and an empty list are both treated as no attached tills.
        return attachedTills != null && !attachedTills.isEmpty()
            ? AccessLevel.GRANTED
            : AccessLevel.DENIED;
    }

}

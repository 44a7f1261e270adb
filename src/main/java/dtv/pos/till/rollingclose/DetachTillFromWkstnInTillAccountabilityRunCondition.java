package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;
import dtv.pos.till.TillHelper;
import dtv.xst.dao.tsn.ISession;

import java.util.List;

import javax.inject.Inject;

/**
 * Checks if a till is attached to workstation to decide to detach it or not.
 */
public class DetachTillFromWkstnInTillAccountabilityRunCondition extends AbstractRunCondition {

    @Inject
    private StationState _stationState;
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private TillHelper _tillHelper;

    /**
     * Checks if any till is attached to logged in workstation or not.
     *
     * @return boolean object, either true or false.
     */
    protected boolean anyTillAttachedToWkstn() {
        // Sessions attached to this workstation at this store.
        List<ISession> attachedTills = _tillHelper.getAttachedTills(
            _stationState.getWorkstationId(), _stationState.getRetailLocationId());
        // A null list and an empty list both mean no till is attached.
        if (attachedTills == null || attachedTills.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean shouldRunImpl() {
        // The tills query runs only after both configuration checks pass, because &&
        // short-circuits.
        return ConfigurationMgr.getRollingCloseType().enabled()
            && _locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getUseTillAccountability() && anyTillAttachedToWkstn();
    }
}

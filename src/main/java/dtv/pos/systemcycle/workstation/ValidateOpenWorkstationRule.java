package dtv.pos.systemcycle.workstation;

import dtv.pos.common.LocationFactory;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.loc.IWorkstation;

import java.util.List;

import javax.inject.Inject;

/**
 * This rule validates whether a workstation open can be performed in current context.
 */
public class ValidateOpenWorkstationRule extends AbstractValidationRule {

    @Inject private SystemCycleHelper _systemCycleHelper;
    @Inject private ILocationFactory _locationFactory;

    /**
     * Performs the actual validation of the open workstation operation.
     *
     * @return IValidationResult.
     */
    @Override
    public IValidationResult validate() {
        // Only the first failing check is reported, in this order: store closed, workstation
        // already open, workstation not configured.
        IValidationResult result = IValidationResult.SUCCESS;

        if (!_systemCycleHelper.isRetailLocationOpen()) {
            result = SimpleValidationResult.getFailed("_systemCycleNotifyUnableToOpenSystemClosed");
        } else if (_systemCycleHelper.isWorkstationOpen(_stationState.getRetailLocationId(), _stationState
                .getWorkstationId())) {
            result = SimpleValidationResult.getFailed("_systemCycleNotifyDidNotOpenWkstn");
        } else if (!isWorkstationExist(_stationState.getRetailLocationId(), _stationState.getWorkstationId())) {
            result = SimpleValidationResult.getFailed("_systemCycleNotifyNotExistWkstn",
                    _stationState.getWorkstationId());
        }

        return result;
    }

    /**
     * Checks if a workstation exists.
     *
     * @param argRetailLocationId ID of the retail location.
     * @param argWorkstationId    Workstation ID.
     * @return boolean true if workstation exists.
     */
    protected boolean isWorkstationExist(long argRetailLocationId, long argWorkstationId) {
        // The store is looked up through the static factory, but its workstations come from the
        // injected factory.
        IRetailLocation store = LocationFactory.getInstance().getStoreById(argRetailLocationId);
        List<? extends IWorkstation> workstations = _locationFactory.getWorkstations(store);
        // A store with no workstations means the workstation does not exist.
        if (workstations.isEmpty()) {
            return false;
        } else {
            // Matching is by numeric workstation id, and any number of matches counts as existing.
            return workstations.stream().filter(w -> w.getWorkstationId() == argWorkstationId).count() != 0;
        }
    }
}

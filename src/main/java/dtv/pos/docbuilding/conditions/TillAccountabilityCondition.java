/*
 * Passes for till count reference data only when two things hold: the store found by the station's
 * retail location id uses till accountability, and the TYPE parameter is TILL in any case. The
 * injected station state and location factory must be present before evaluation.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;
import dtv.pos.till.count.TillCountReferenceData;

import javax.inject.Inject;

/**
 * Printing the current till status only occurs if the store is using till
 * accountability feature.
 *
 *
 */
public class TillAccountabilityCondition extends AbstractInvertableCondition {

    @Inject
    protected StationState _stationState;
    @Inject
    private ILocationFactory _locationFactory;

    private String typeCode_;

    @Override
    public boolean conditionMetImpl(Object argSource) {

        if (argSource instanceof TillCountReferenceData) {
            if (_locationFactory.getStoreById(_stationState.getRetailLocationId())
                    .getUseTillAccountability() && "TILL".equalsIgnoreCase(typeCode_)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("TYPE".equalsIgnoreCase(argName)) {
            typeCode_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

}

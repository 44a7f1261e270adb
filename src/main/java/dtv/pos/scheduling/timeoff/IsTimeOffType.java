package dtv.pos.scheduling.timeoff;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;

/**
 * Provides a run condition used to determine whether the selected time off type is
 * of the type requested.
 */
@SuppressWarnings("serial")
public class IsTimeOffType
        extends AbstractRunCondition {
    private static final String PARAM_TIME_OFF_TYPE = "TimeOffType";

    private TimeOffType _timeOffType;
    
    /** {@inheritDoc} */
    @Override
    public void setParameter(String argKey, String argValue) {
        // The parameter name is matched regardless of case. Other parameters go to the base class.
        if (PARAM_TIME_OFF_TYPE.equalsIgnoreCase(argKey)) {
            _timeOffType = TimeOffType.forName(argValue);
        } else {
            super.setParameter(argKey, argValue);
        }
    }

    /** {@inheritDoc} */
    protected boolean shouldRunImpl() {
        TimeOffType type = (TimeOffType)getScopedValue(ValueKeys.SELECTED_TIME_OFF_TYPE);
        // The TimeOffType parameter must be set before this runs. A missing selected type gives
        // false.
        return _timeOffType.equals(type);
    }
}

/*
 * Matches whenever MRP is enabled in system configuration, whatever source object is passed in.
 * The invertable base can negate the result.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.SysConfigAccessor;

import javax.inject.Inject;

public class DisplayMRPCondition extends AbstractInvertableCondition {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean conditionMetImpl(Object arg0) {
        return _sysConfig.isMRPEnabled();
    }
}

package dtv.pos.flight.rcpt;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.SysConfigAccessor;

import javax.inject.Inject;

/**
 * Condition that is met when airside duty free is not configured.
 */
public class CheckTaxFreeFlag extends AbstractInvertableCondition {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Checks the airside duty free configuration.
     *
     * @param argSource current {@code IRetailTransaction} by default
     * @return true if airside duty free is disabled
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        {
            // argSource is not read; the result depends only on the airside duty free setting, and
            // is true when that setting is off.
            if (!_sysConfig.getAirsideDutyFree()) {
                return true;
            } else {
                return false;
            }
        }
    }
}

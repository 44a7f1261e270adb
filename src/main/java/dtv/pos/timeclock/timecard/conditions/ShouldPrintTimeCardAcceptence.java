package dtv.pos.timeclock.timecard.conditions;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

/**
 * Returns true if configuration indicates that employee timecard acceptance form should be printed.
 */
public class ShouldPrintTimeCardAcceptence extends AbstractRunCondition {

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    protected boolean shouldRunImpl() {
        // The setting is read on every evaluation, so the current configuration always decides.
        return _sysConfig.getTimecardPrintAcceptanceForm();
    }

}

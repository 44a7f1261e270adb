/*
 * Visibility rule that grants the business date change only when configuration allows users to
 * change it, the store calendar allows it and rolling close is off; any failed condition denies
 * access.
 */
package dtv.pos.systemcycle.access;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;
import dtv.pos.storecalendar.IStoreCalendar;

import javax.inject.Inject;

public class ChangeBusinessDateVisibilityRule extends AbstractVisibilityRule implements IVisibilityRule {

    @Inject
    private IStoreCalendar _storeCalendar;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl()
    {
        // The checks short-circuit from left to right, so the calendar is not queried when
        // configuration already forbids the change.
        if (_sysConfig.getAllowUserChangeBusinessDate() && _storeCalendar.isChangeBusinessDateAllowed()
                && !ConfigurationMgr.getRollingCloseType().enabled()) {
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }
}

/*
 * Prompt operation that applies only when the end-of-day time check is enabled and the current
 * business date counts as expired at the scoped system time for this retail location. The prompt
 * shows one short time, and handlePromptResponse returns the backup response whatever the user
 * answers.
 */
package dtv.pos.systemcycle.access;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.BusinessDateHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;

import javax.inject.Inject;

public class EndOfDayTimeCheckOp extends PromptOp {

    @Inject
    private BusinessDateHelper _businessDateHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        return HELPER.getBackupResponse();
    }

    @Override
    public boolean isOperationApplicable() {


        // The checks short-circuit: when the check is disabled, the business date helper is never
        // called and the scoped date-time is never read or cast.
        return _sysConfig.isEndOfDayTimeCheckEnabled()
                && _businessDateHelper.inExpiredPeriod(_stationState.getCurrentBusinessDate(),
                (LocalDateTime) getScopedValue(ValueKeys.CURRENT_SYSTEM_DATE_TIME), _stationState.getRetailLocationId());
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        LocalDateTime currentDateTime = LocalDateTime.now(Clock.systemDefaultZone());
        LocalTime storeCloseTime = _sysConfig.getStoreOpenTime();

        // Outputs the time until which the store can still be accessed: the close time plus the grace period.
        IFormattable[] formattables = new IFormattable[1];
        // The date comes from the system clock, not the scoped time. With a configured time of
        // 23:45 and a grace period of 30 minutes, plusMinutes gives 00:15 on the next day. That
        // value is converted to a Date in the system zone for the TIME_SHORT formatter.
        LocalDateTime currentCloseDateTime = LocalDateTime.of(currentDateTime.toLocalDate(), storeCloseTime);
        LocalDateTime dropDeadDateTime = currentCloseDateTime.plusMinutes(_sysConfig.getStoreCloseGracePeriod());
        Date timeAsDate = Date.from(dropDeadDateTime.atZone(ZoneId.systemDefault()).toInstant());
        formattables[0] =  _formattables.getSimpleFormattable(timeAsDate, FormatterType.TIME_SHORT);
        return formattables;
    }
}

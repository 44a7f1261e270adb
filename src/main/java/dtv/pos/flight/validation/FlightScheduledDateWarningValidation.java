package dtv.pos.flight.validation;

import dtv.pos.common.SysConfigAccessor;

import javax.inject.Inject;

/**
 * Reruns the scheduled date window check with the warning minimum and maximum day settings and
 * reports a warning-specific message key.
 */
public class FlightScheduledDateWarningValidation extends FlightScheduledDateValidation {
    /**
     * The parent's configuration field is private, so this subclass injects its own to read the
     * warning settings.
     */
    @Inject  private SysConfigAccessor _sysConfig;

    @Override
    protected int getMaxDateRange() {
        return _sysConfig.getAirsideFirstFlightDateMaxWarn();
    }

    @Override
    protected String getMessage() {
        return "_flightScheduleDateOutsideWarningDate";
    }

    @Override
    protected int getMinDateRange() {
        return _sysConfig.getAirsideFirstFlightDateMinWarn();
    }
}

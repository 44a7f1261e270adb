/*
 * Checks that the current flight continues from where the previously entered flight landed, at
 * airport, country or zone granularity chosen by configuration. Both flight search models come
 * from scoped values, and airport records are resolved through the helper to compare country codes
 * and zone ids. A second setting selects whether the check runs under the WARN or ERROR level, and
 * either level yields the same failure keys.
 */
package dtv.pos.flight.validation;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.flight.AirportHelper;
import dtv.pos.flight.model.FlightInformationSearchModel;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.com.IAirport;

import javax.inject.Inject;

public class FlightChainCheck extends AbstractValidationRule {
    /**
     * Configuration values compared case-insensitively against the flight chain mode and the
     * error/warn level.
     */
    private static final String NONE = "NONE";
    private static final String AIRPORT = "AIRPORT";
    private static final String COUNTRY = "COUNTRY";
    private static final String ZONE = "ZONE";
    private static final String ERROR = "ERROR";
    private static final String WARN = "WARN";

    @Inject private AirportHelper _helper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        FlightInformationSearchModel previousFlight = (FlightInformationSearchModel) getScopedValue(ValueKeys.PREVIOUS_FLIGHT_INFORMATION_SEACRH_MODEL);
        FlightInformationSearchModel currentFlight = (FlightInformationSearchModel) getScopedValue(ValueKeys.CURRENT_FLIGHT_SEARCH_MODEL);
        IValidationResult result = IValidationResult.SUCCESS;

        // Mode NONE skips every check, including the airport lookups below.
        if (_sysConfig.getFlightChainMode().equalsIgnoreCase(NONE)) {
            return result;
        }

        // With no previous flight, as on the first leg, there is nothing to chain against and the
        // result stays SUCCESS.
        if (previousFlight != null) {
            // Both airports are resolved for every mode, even AIRPORT mode, which only compares
            // the raw codes.
            IAirport previousFlightAirport = _helper.getAirportByAirportCode(previousFlight.getDestinationAirport());
            IAirport currentFlightAirport = _helper.getAirportByAirportCode(currentFlight.getOriginAirport());

            // Only one mode value is configured, so at most one of the three checks in each block
            // can fail; a level other than WARN or ERROR leaves the result as SUCCESS.
            if (_sysConfig.getFlightChainErrorWarnLevel().equalsIgnoreCase(WARN)) {
                if (_sysConfig.getFlightChainMode().equalsIgnoreCase(AIRPORT) &&
                        !previousFlight.getDestinationAirport().equals(currentFlight.getOriginAirport())) {
                    result = SimpleValidationResult.getFailed("_flightAirportCheckWarningError");
                }

                // COUNTRY mode passes different airports in one country, e.g. two airports both
                // coded with the same country code.
                if (_sysConfig.getFlightChainMode().equalsIgnoreCase(COUNTRY) &&
                        !previousFlightAirport.getCountryCode().equals(currentFlightAirport.getCountryCode())) {
                    result = SimpleValidationResult.getFailed("_flightCountryCheckWarningError");
                }

                if (_sysConfig.getFlightChainMode().equalsIgnoreCase(ZONE) &&
                        !previousFlightAirport.getZoneId().equals(currentFlightAirport.getZoneId())) {
                    result = SimpleValidationResult.getFailed("_flightZoneCheckWarningError");
                }
            }

            if (_sysConfig.getFlightChainErrorWarnLevel().equalsIgnoreCase(ERROR)) {
                // The ERROR block repeats the WARN block's comparisons and failure keys, so the
                // level alone does not change the outcome here.
                if (_sysConfig.getFlightChainMode().equalsIgnoreCase(AIRPORT) &&
                        !previousFlight.getDestinationAirport().equals(currentFlight.getOriginAirport())) {
                    result = SimpleValidationResult.getFailed("_flightAirportCheckWarningError");
                }

                if (_sysConfig.getFlightChainMode().equalsIgnoreCase(COUNTRY) &&
                        !previousFlightAirport.getCountryCode().equals(currentFlightAirport.getCountryCode())) {
                    result = SimpleValidationResult.getFailed("_flightCountryCheckWarningError");
                }

                if (_sysConfig.getFlightChainMode().equalsIgnoreCase(ZONE) &&
                        !previousFlightAirport.getZoneId().equals(currentFlightAirport.getZoneId())) {
                    result = SimpleValidationResult.getFailed("_flightZoneCheckWarningError");
                }
            }
        }

        return result;
    }
}

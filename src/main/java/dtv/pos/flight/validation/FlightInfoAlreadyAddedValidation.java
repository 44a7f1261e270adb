/*
 * Rejects adding a later flight leg for a passenger when an identical flight is already in the
 * helper's list of recorded flights.
 */
package dtv.pos.flight.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.com.IFlightInformation;

import javax.inject.Inject;

public class FlightInfoAlreadyAddedValidation extends AbstractValidationRule {
    @Inject protected AirportHelper _helper;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        // Applies only after the first leg, to passengers, and only while the helper still reports
        // that more flight information is needed.
        if (!_helper.isFirstFligth() && AirportHelper.AirportCustomerType.PASSENGER.equals(_helper.getCustomerType()) &&
                _helper.moreFlightInfoNeeded()) {
            IFlightInformation current = (IFlightInformation) getScopedValue(ValueKeys.CURRENT_FLIGHT_INFORMATION);

            // A duplicate must match on flight number, origin and destination ignoring case, and
            // on the exact scheduled date and time; the same flight number on another day is not a
            // duplicate.
            if (current != null && _helper.getFlightsInfo().stream().anyMatch(
                    i -> i.getFlightNumber().equalsIgnoreCase(current.getFlightNumber()) &&
                            i.getOriginAirport().equalsIgnoreCase(current.getOriginAirport()) &&
                            i.getDestinationAirport().equalsIgnoreCase(current.getDestinationAirport()) &&
                            i.getScheduledDateTime().equals(current.getScheduledDateTime()))) {
                result = SimpleValidationResult.getFailed("_flightInfoAlreadyAdded");
            }
        }

        return result;
    }
}

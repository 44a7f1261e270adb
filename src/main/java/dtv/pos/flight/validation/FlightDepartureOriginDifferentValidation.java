/*
 * Fails a passenger's current flight whose origin and destination airport codes are the same,
 * ignoring case.
 */
package dtv.pos.flight.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.com.IFlightInformation;

import javax.inject.Inject;

public class FlightDepartureOriginDifferentValidation extends AbstractValidationRule {
    @Inject protected AirportHelper _helper;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IFlightInformation fInfo = (IFlightInformation) getScopedValue(ValueKeys.CURRENT_FLIGHT_INFORMATION);

        // A missing current flight or a non-passenger customer passes; "ABC" and "abc" count as
        // the same airport.
        if (AirportHelper.AirportCustomerType.PASSENGER.equals(_helper.getCustomerType()) && fInfo != null &&
                fInfo.getOriginAirport().equalsIgnoreCase(fInfo.getDestinationAirport())) {
            result = SimpleValidationResult.getFailed("_flightOriginAirportSameAsDestinationAirport");
        }

        return result;
    }


}

/*
 * Requires a passenger's first flight to depart from the local airport, unless the trip has
 * several legs and every searched flight already departs from the local airport. The current
 * flight comes from scoped flight information, and the list of searched flights from another
 * scoped value.
 */
package dtv.pos.flight.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.flight.AirportHelper;
import dtv.pos.flight.model.FlightInformationSearchModel;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.com.IFlightInformation;

import java.util.List;

import javax.inject.Inject;

public class FlightInfoDepartureAirportValidation extends AbstractValidationRule {
    @Inject protected AirportHelper _helper;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        // Stays false when no flight list is in scope, so the multi-leg shortcut below cannot
        // apply.
        boolean allOrginAirport=false;

        // Later legs and non-passenger customers are not checked here.
        if (AirportHelper.AirportCustomerType.PASSENGER.equals(_helper.getCustomerType()) && _helper.isFirstFligth()) {
            IFlightInformation current = (IFlightInformation) getScopedValue(ValueKeys.CURRENT_FLIGHT_INFORMATION);
            List<FlightInformationSearchModel> listOfFlights =  (List<FlightInformationSearchModel>)getScopedValue(ValueKeys.LIST_FLIGHT_SEARCH_MODEL);
            if(listOfFlights!=null) {
                allOrginAirport= checkAllOrginAirport(listOfFlights);
            }
            int totalNoOfFlightLegs = _helper.getTotalNoOfFlightLegs();
            // Example: two legs, each searched from the local airport, pass without examining the
            // current flight; a single leg is always checked against the local airport.
            if(totalNoOfFlightLegs>1 && allOrginAirport) {
                return result;
            }

            // No found flight means nothing to compare, so the rule passes.
            if (current == null) {
                return result;
            }
            String depAirport = current.getOriginAirport();

            if (!depAirport.equalsIgnoreCase(_helper.getLocalAirport().getAirportCode())) {
                result = SimpleValidationResult.getFailed("_flightInfoFirstFlightDepartureAirportMismatch");
            }
        }

        return result;
    }
    /**
     * Returns true only if every searched flight's origin matches the local airport code, ignoring
     * case; the loop stops at the first mismatch, and an empty list returns false because the flag
     * starts false.
     */
    private boolean checkAllOrginAirport(List<FlightInformationSearchModel> listOfFlights) {
        boolean isOriginAirportMatch=false;
        for(FlightInformationSearchModel flights: listOfFlights) {
            isOriginAirportMatch =  flights.getOriginAirport().equalsIgnoreCase(_helper.getLocalAirport().getAirportCode());
            if (!isOriginAirportMatch) {
                break;
            }
        }
        return isOriginAirportMatch;
    }

}

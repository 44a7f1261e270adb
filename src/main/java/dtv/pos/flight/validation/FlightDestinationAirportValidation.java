/*
 * Checks that the destination the user typed matches the stored flight, either its final
 * destination or one of its three via airports. The typed value comes from the current search
 * model and the stored value from the current flight information, both read from scoped values.
 */
package dtv.pos.flight.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.flight.model.FlightInformationSearchModel;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.com.IFlightInformation;

import org.apache.commons.lang3.StringUtils;

public class FlightDestinationAirportValidation extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        FlightInformationSearchModel entered = (FlightInformationSearchModel) getScopedValue(ValueKeys.CURRENT_FLIGHT_SEARCH_MODEL);
        IFlightInformation current = (IFlightInformation) getScopedValue(ValueKeys.CURRENT_FLIGHT_INFORMATION);
        IValidationResult result = IValidationResult.SUCCESS;

        // Without both the entered search and a found flight there is nothing to compare, so the
        // rule passes.
        if (current != null && entered != null) {
            String enteredDestination = entered.getDestinationAirport();
            String foundInDb = current.getDestinationAirport();
            String via1 = current.getVia1Airport();
            String via2 = current.getVia2Airport();
            String via3 = current.getVia3Airport();

            // An empty typed destination passes; otherwise it must equal, ignoring case, one of
            // four codes, e.g. typing a via2 code on a flight ending elsewhere passes, while a
            // code found nowhere on the flight fails.
            if (!StringUtils.isEmpty(enteredDestination) && !enteredDestination.equalsIgnoreCase(foundInDb)
                    && !enteredDestination.equalsIgnoreCase(via1) && !enteredDestination.equalsIgnoreCase(via2) &&
                    !enteredDestination.equalsIgnoreCase(via3)) {
                result = SimpleValidationResult.getFailed("_flightDestinationAirportDoesntMatch");
            }
        }

        return result;
    }
}

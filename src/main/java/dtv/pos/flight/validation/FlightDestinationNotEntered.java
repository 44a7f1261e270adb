/*
 * Requires the user to type a destination when the found flight has at least one via airport, so
 * the leg's real end point is not left ambiguous.
 */
package dtv.pos.flight.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.flight.model.FlightInformationSearchModel;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.StringUtils;
import dtv.xst.dao.com.IFlightInformation;

public class FlightDestinationNotEntered extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        FlightInformationSearchModel entered = (FlightInformationSearchModel) getScopedValue(ValueKeys.CURRENT_FLIGHT_SEARCH_MODEL);
        IFlightInformation current =  (IFlightInformation) getScopedValue(ValueKeys.CURRENT_FLIGHT_INFORMATION);
        IValidationResult result = IValidationResult.SUCCESS;
        // Both the search model and the found flight must be present; otherwise the rule passes.
        if(entered!=null&&current!=null) {
            // A flight with no via airports passes with an empty destination, because its only
            // destination is unambiguous.
            if (StringUtils.isEmpty(entered.getDestinationAirport()) &&
                    (!StringUtils.isEmpty(current.getVia1Airport()) || !StringUtils.isEmpty(current.getVia2Airport()) ||
                            !StringUtils.isEmpty(current.getVia3Airport()))) {
                result = SimpleValidationResult.getFailed("_flightDestinationRequired");
            }
        }

        return result;
    }
}

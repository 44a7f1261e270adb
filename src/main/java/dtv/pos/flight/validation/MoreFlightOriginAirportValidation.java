/*
 * Rejects a passenger's later, single-leg flight whose origin is the local airport, since a
 * continuing leg should not depart from where the trip started.
 */
package dtv.pos.flight.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.com.IFlightInformation;

import javax.inject.Inject;

public class MoreFlightOriginAirportValidation extends AbstractValidationRule {
    @Inject
    protected AirportHelper _helper;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IFlightInformation fInfo = (IFlightInformation) getScopedValue(ValueKeys.CURRENT_FLIGHT_INFORMATION);
        // When the helper counts more than one flight leg, the rule passes without any check.
        if (_helper.getTotalNoOfFlightLegs() > 1) {
            return result;
        }
        if (!_helper.isFirstFligth() && AirportHelper.AirportCustomerType.PASSENGER.equals(_helper.getCustomerType()) &&
                fInfo != null) {
            String localAirportCode = _helper.getLocalAirport().getAirportCode();

            // The comparison ignores case, so a lowercase local airport code also fails.
            if (fInfo.getOriginAirport().equalsIgnoreCase(localAirportCode)) {
                result = SimpleValidationResult.getFailed("_flightMoreOriginAirportNotLocal");
            }
        }

        return result;
    }
}

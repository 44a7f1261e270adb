/*
 * Rejects a passenger's current flight when it is missing from the database and the system
 * configuration requires database flight data for that leg. Failures of other customer types are
 * never produced.
 */
package dtv.pos.flight.validation;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import javax.inject.Inject;

public class CurrentFlightInDbValidation extends AbstractValidationRule {
    @Inject protected AirportHelper _helper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        if (AirportHelper.AirportCustomerType.PASSENGER.equals(_helper.getCustomerType())) {
            String message = "_firstFlightInformationMissingFromDb";
            // The first leg is governed by the first-flight setting and message, and both are
            // replaced below for any later leg.
            boolean flightValidation = _sysConfig.getAirsideFlightInformationFromDBRequired();

            if (!_helper.isFirstFligth()) {
                message = "_moreFlightInformationMissingFromDb";
                flightValidation = _sysConfig.getAirsideConnectingFlightInformationInDB();
            }

            // Both the configuration flag and the helper's missing-flight state must be true; a
            // flag of false lets a missing flight pass.
            if (flightValidation && _helper.getCurrentFlightIsMissing()) {
                result = SimpleValidationResult.getFailed(message);
            }
        }

        return result;
    }
}

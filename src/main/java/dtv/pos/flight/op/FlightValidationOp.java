/*
 * Validation step for flight entry. After its error message is dismissed, it moves the scoped leg
 * counter to the next leg when the journey has more than one leg, and then backs up. For example,
 * FLIGHT_LEGS 1 becomes 2, which passes the next leg to MultipleFlightInformationVerifyOp.
 */
package dtv.pos.flight.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

public class FlightValidationOp extends ValidationWithoutPromptOp {
   @Inject
   protected AirportHelper _helper;

   @Override
   protected IOpResponse handleAfterErrorMsgPrompt(IXstEvent argEvent) {

      if (_helper.getTotalNoOfFlightLegs() > 1 && this.getScopedValue(ValueKeys.FLIGHT_LEGS) != null) {
         int noOflegs = (int) this.getScopedValue(ValueKeys.FLIGHT_LEGS);
         noOflegs++;
         this.setScopedValue(ValueKeys.FLIGHT_LEGS, noOflegs);
      }
      return HELPER.getBackupResponse();
   }
}

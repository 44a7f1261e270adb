/*
 * Commits the flight chosen or entered in the verify form. It reads the current flight and search
 * model from scope, lets a typed destination replace the record's, and adds the pair to the
 * helper. The entered model is kept as the previous one and the helper's current model is cleared,
 * so the next form does not prefill from it.
 */
package dtv.pos.flight.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.flight.AirportHelper;
import dtv.pos.flight.model.FlightInformationSearchModel;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.com.IFlightInformation;

import javax.inject.Inject;

public class SetCurrentFlightInfoOp extends Operation {
   /**
    * helper
    */
   @Inject
   protected AirportHelper _helper;


   public IOpResponse handleOpExec(IXstEvent argEvent) {
      IFlightInformation flightInfo = this.getScopedValue(ValueKeys.CURRENT_FLIGHT_INFORMATION);
      FlightInformationSearchModel entered = (FlightInformationSearchModel) this.getScopedValue(ValueKeys.CURRENT_FLIGHT_SEARCH_MODEL);
      // An empty typed destination leaves the record's own destination unchanged.
      if (!StringUtils.isEmpty(entered.getDestinationAirport())) {
         flightInfo.setDestinationAirport(entered.getDestinationAirport());
      }
      _helper.addFlightInfo(flightInfo, entered);

      setScopedValue(ValueKeys.PREVIOUS_FLIGHT_INFORMATION_SEACRH_MODEL, entered);
      _helper.setCurrentSearchModel(null);
      return HELPER.completeResponse();
   }

   @Override
   public boolean isOperationApplicable() {
      // Applies only after a flight has been stored; actions that end the flight step clear it, so
      // this op is then skipped. The verify form sets both scoped values together, so the search
      // model is present whenever this runs.
      IFlightInformation current = this.getScopedValue(ValueKeys.CURRENT_FLIGHT_INFORMATION);
      return super.isOperationApplicable() && current != null;
   }
}

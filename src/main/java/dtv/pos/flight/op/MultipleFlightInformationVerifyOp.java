/*
 * Handles the second and later legs of a multi-leg boarding pass. It applies only while the scoped
 * leg counter is above 1, and it fills the form from the leg list that FlightInformationVerifyOp
 * put in scope at scan time. The helper's already-scanned flag limits that fill to once per leg;
 * after it, events take the parent's normal path. The other overrides only delegate.
 */
package dtv.pos.flight.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.flight.model.FlightInformationSearchModel;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.List;

public class MultipleFlightInformationVerifyOp extends FlightInformationVerifyOp {

    @Override
    public boolean isOperationApplicable() {
        // No leg counter in scope means no multi-leg scan is in progress.
        if (this.getScopedValue(ValueKeys.FLIGHT_LEGS) != null) {
            int currentLeg = (int) this.getScopedValue(ValueKeys.FLIGHT_LEGS);
            return currentLeg > 1;
        }
        return false;
    }


    @Override
    protected String getBaseFormKey() {

        return super.getBaseFormKey();
    }


    @Override
    protected String getNoResultsPromptKey() {

        return super.getNoResultsPromptKey();
    }


    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {

        FlightInformationSearchModel model = (FlightInformationSearchModel) getModel();
        // isOperationApplicable has already required this value, so it is present here.
        int noOfLegs = (int) this.getScopedValue(ValueKeys.FLIGHT_LEGS);
        //Fill the form from the scanned legs once per leg
        if (!_helper.isAlreadyScanned() && _helper.getTotalNoOfFlightLegs() >= noOfLegs) {
            FlightInformationSearchModel temp = _helper.saveAndGetFlightInfo((List<FlightInformationSearchModel>) this.getScopedValue(ValueKeys.LIST_FLIGHT_SEARCH_MODEL), noOfLegs);
            this.setScopedValue(ValueKeys.FLIGHT_LEGS, noOfLegs);
            model.setValue("flightId", temp.getFlightId());
            model.setValue("destinationAirport", temp.getDestinationAirport());
            if (model.getFieldDef("originAirport").isReadOnly()) {
                model.getFieldDef("originAirport").setReadOnly(false);
            }
            model.setValue("originAirport", temp.getOriginAirport());
            model.setValue("scheduleDate", temp.getScheduleDate());
            if (_helper.isFirstFligth()) {
                model.setValue("seatNumber", temp.getSeatNumber());
            }
            // Marking the leg as scanned before the search sends any later event for this leg to
            // the parent.
            _helper.setAlreadyScanned(true);
            IOpResponse response = getFormValidityResponse(model);
            // A valid form is searched at once; an invalid one returns its validation response.
            if (response == null) {
                return handleSearch((((FlightInformationSearchModel) getModel()).getChanges()));
            }
            return response;
        }
        return super.handleBeforeDataAction(argAction);
    }


    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {

        return super.handleDataAction(argAction);
    }


    @Override
    protected IOpResponse handleNoResultFound() {

        return super.handleNoResultFound();
    }


}

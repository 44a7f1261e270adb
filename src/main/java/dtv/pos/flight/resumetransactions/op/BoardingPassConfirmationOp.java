/*
 * Fills a flight search form when a suspended passenger transaction is resumed, either from a
 * scanned boarding pass or from manual entry. The model starts from helper defaults, then from the
 * helper's current search model. Each accepted entry is committed and written to both the
 * CURRENT_FLIGHT_SEARCH_MODEL scoped value and the helper, and ResumeTransBoardingPassValidation
 * reads it from there. The op runs only when the helper links the selected suspended transaction
 * to the passenger type.
 */
package dtv.pos.flight.resumetransactions.op;

import dtv.hardware.events.BoardingPassScanEvent;
import dtv.pos.common.ValueKeys;
import dtv.pos.flight.AirportHelper;
import dtv.pos.flight.model.FlightInformationSearchModel;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.DateUtils;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class BoardingPassConfirmationOp extends
        AbstractFormOp<FlightInformationSearchModel>
        implements IXstEventObserver {

    /**
     * No event types are observed. Scans arrive through the BoardingPassScanEvent interface
     * returned by getObservedEventInterfaces.
     */
    private static final IXstEventType[] EVENTS = new IXstEventType[] { };

    @Inject private AirportHelper _helper;

    @Override
    @SuppressWarnings("unchecked")
    public Class<?>[] getObservedEventInterfaces() {
        return new Class[] { BoardingPassScanEvent.class };
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public boolean isOperationApplicable() {
        boolean isApplicable =
                _helper.resumeOperationApplicable(
                        getScopedValue(ValueKeys.SELECTED_SUSPENDED_TRANSACTION),
                        AirportHelper.AirportCustomerType.PASSENGER);
        return super.isOperationApplicable() && isApplicable;
    }

    @Override
    protected FlightInformationSearchModel createModel() {
        FlightInformationSearchModel model = new FlightInformationSearchModel();
        // Defaults go in first, so that the helper's current flightId and seatNumber, applied
        // next, overwrite them when a current model exists.
        setDefaultModelInformation(model);

        // set the current model information.
        setCurrentModelInformation(model);

        return model;
    }

    @Override
    protected String getFormKey() {
        return "SEARCH_BY_FLIGHT_ID";
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        FlightInformationSearchModel model =
                (FlightInformationSearchModel)getModel();
        if (argAction instanceof BoardingPassScanEvent) {
            List<FlightInformationSearchModel> tempList =
                    _helper.decodeBarcode(((BoardingPassScanEvent)argAction)
                            .getBoardingpassData());
            // Passes the decoded entries to the helper with the argument 1, then copies the flight
            // ID and schedule date from the result into the form.
            FlightInformationSearchModel temp =
                    _helper.saveAndGetFlightInfo(tempList, 1);

            model.setValue("flightId", temp.getFlightId());
            model.setValue("scheduleDate", temp.getScheduleDate());
            // The seat number is copied only when the helper reports the first flight; otherwise
            // the seat already in the form stays.
            if (_helper.isFirstFligth()) {
                model.setValue("seatNumber", temp.getSeatNumber());
            }
            // Commits the model and publishes it to the scoped value and the helper, exactly as
            // handleDataAction does for a manual entry.
            model.commitChanges();
            setScopedValue(ValueKeys.CURRENT_FLIGHT_SEARCH_MODEL, model);
            _helper.setCurrentSearchModel(model);
        }
        return super.handleBeforeDataAction(argAction);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        FlightInformationSearchModel model =
                (FlightInformationSearchModel)getModel();
        model.commitChanges();
        setScopedValue(ValueKeys.CURRENT_FLIGHT_SEARCH_MODEL, model);
        _helper.setCurrentSearchModel(model);
        return super.handleDataAction(argAction);
    }

    /**
     * Sets the current model information from the {@link AirportHelper} to the provided model
     *
     * @param argModel
     *            the model that contains the flight information
     */
    private void setCurrentModelInformation(FlightInformationSearchModel argModel) {
        FlightInformationSearchModel current = _helper.getCurrentSearchModel();
        if (current != null) {
            argModel.setValue("flightId", current.getFlightId());
            argModel.setValue("seatNumber", current.getSeatNumber());
        }
    }

    /**
     * Sets the default model information from the {@link AirportHelper} to the provided model
     *
     * @param argModel
     *            the model that contains the flight information
     */
    private void setDefaultModelInformation(FlightInformationSearchModel argModel) {
        argModel.setValue("originAirport", _helper.getLocalAirport().getAirportCode());

        argModel.getFieldDef("originAirport").setReadOnly(true);
        argModel.getFieldDef("destinationAirport").setReadOnly(true);

        // Starting with seatAvailable false means ResumeTransBoardingPassValidation requires a
        // matching seat number unless this value is later set to true.
        argModel.setValue("seatAvailable", false);

        // Truncated to the start of today so it can equal the start-of-day first flight date that
        // the resume validation compares against.
        Date setupDate = DateUtils.getStartOfDay(DateUtils.getNewDate());
        argModel.setValue("scheduleDate", setupDate);
    }
}

/*
 * Drives the flight entry form of an airside till. The cashier types flight details or scans a
 * boarding pass, the details are searched against stored flight records, and the chosen or
 * hand-entered flight is put in scope with its search model for later operations. A scan arrives
 * as an event, fills the form and runs the search straight away. Data actions end the flight step
 * for staff, arrivals, no-passenger or final cases. The scoped FLIGHT_LEGS counter decides whether
 * this form or MultipleFlightInformationVerifyOp handles a leg; the value 1 means this one.
 */
package dtv.pos.flight.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.hardware.events.BoardingPassScanEvent;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.flight.AirportHelper;
import dtv.pos.flight.model.FlightInformationSearchModel;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.util.DateUtils;
import dtv.util.IKeyedValue;
import dtv.util.StringUtils;
import dtv.xst.dao.com.IFlightInformation;
import dtv.xst.dao.com.impl.FlightInformationModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FlightInformationVerifyOp
        extends AbstractSearchFormOp<IFlightInformation, FlightInformationModel, FlightInformationSearchModel>
        implements IXstEventObserver {

    /**
     * logger
     */
    private static final Logger logger_ = LogManager.getLogger(FlightInformationVerifyOp.class);
    /**
     * Events
     */
    private static final IXstEventType[] EVENTS = new IXstEventType[] {};
    /**
     * airline information lookup key
     */
    private final IQueryKey<IFlightInformation> AIRLINE_INFORMATION_LOOKUP = new QueryKey("AIRLINE_INFORMATION_LOOKUP", IFlightInformation.class);
    /**
     * Data action keys matched in handleDataAction; ABACK is the key behind AIRPORTBACKAction.
     */
    private IXstActionKey STAFFAction = XstDataActionKey.valueOf("STAFF");
    private IXstActionKey MOREAction = XstDataActionKey.valueOf("MORE");
    private IXstActionKey FINALAction = XstDataActionKey.valueOf("FINAL");
    private IXstActionKey ARRIVALSAction = XstDataActionKey.valueOf("ARRIVALS");
    private IXstActionKey AIRPORTBACKAction = XstDataActionKey.valueOf("ABACK");
    private IXstActionKey SKIPAction = XstDataActionKey.valueOf("SKIP");
    //Action maps
    DataActionGroupKey DEFAULT = DataActionGroupKey.createForName("DEFAULT");
    DataActionGroupKey MORE_FLIGHTS = DataActionGroupKey.createForName("MORE_FLIGHTS");
    /**
     * Button group shown when MORE is pressed; the form and model stay the same and only the
     * actions change.
     */
    DataActionGroupKey MORE_ACTIONS = DataActionGroupKey.createForName("MORE::ACTIONS");
    /**
     * Chosen by getActionGroupKey when no flight has been collected yet and configuration allows
     * skipping flight selection.
     */
    DataActionGroupKey SKIP_ACTIONS = DataActionGroupKey.createForName("SKIP_ACTIONS");
    @Inject
    private CommonHelper _commonHelper;
    @Inject
    protected AirportHelper _helper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Scans of this event interface are handled in handleBeforeDataAction, which checks for this
     * type.
     */
    public Class<?>[] getObservedEventInterfaces() {
        return new Class[] { BoardingPassScanEvent.class };
    }

    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    public boolean isApplicableToReverse() {
        return true;
    }

    @Override
    public boolean isOperationApplicable() {
        // When a leg counter is in scope it alone decides: only leg 1 belongs to this form, and
        // the airside setting and base check are not consulted; legs above 1 go to
        // MultipleFlightInformationVerifyOp.
        if (this.getScopedValue(ValueKeys.FLIGHT_LEGS) != null) {
            int noOflegs = (int) this.getScopedValue(ValueKeys.FLIGHT_LEGS);
            return noOflegs == 1;
        }
        return _sysConfig.getAirsideEnabled() && super.isOperationApplicable();
    }

    @Override
    protected FlightInformationSearchModel createModel() {

        FlightInformationSearchModel model = new FlightInformationSearchModel(_formattables.getTranslatable("_flightInformationTitle"),
                _formattables.getTranslatable("_formFlightInformationDescription"));
        // Defaults are applied first so that a flight entered earlier can override them; this is
        // why setModelCurrentValues unlocks read-only fields before writing.
        setModelDefaultValues(model);
        setModelCurrentValues(model);
        model.setValue("flightsDetail", _helper.getFlightsDetailString());

        return model;
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        // With no flight collected yet and skipping allowed, the skip buttons are offered;
        // otherwise the default group is used.
        if (_helper.getFlightsInfo().isEmpty() && _sysConfig.allowSkipFlightSelection()) {
            return SKIP_ACTIONS;
        }
        return DataActionGroupKey.DEFAULT;
    }

    protected String getBaseFormKey() {
        return "SEARCH_BY_FLIGHT_ID";
    }

    protected String getNoResultsPromptKey() {
        return "";
    }

    protected String getSearchResultsPromptKey() {
        return "AIRLINE_RESULT_LIST";
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        FlightInformationSearchModel model = (FlightInformationSearchModel) getModel();
        int noOfLegs = 1;
        // Only boarding pass scans are handled here; any other event goes to the base class.
        if (argAction instanceof BoardingPassScanEvent) {
            try {
                FlightInformationSearchModel temp = null;
                // With multiple boarding passes disallowed, a single pass is taken from the
                // decoded list; otherwise the whole list is kept in scope so later legs can be
                // filled from it, and leg 1 is taken now.
                if (_sysConfig.getAirsideDisallowMultipleBoardingPasses()) {
                    List<FlightInformationSearchModel> tempList = (_helper.decodeBarcode((((BoardingPassScanEvent) argAction).getBoardingpassData())));
                    temp = _helper.getSingleBoardingPassInfo(tempList);
                } else {
                    List<FlightInformationSearchModel> tempList = (_helper.decodeBarcode((((BoardingPassScanEvent) argAction).getBoardingpassData())));
                    //Set the Flight leg information
                    this.setScopedValue(ValueKeys.LIST_FLIGHT_SEARCH_MODEL, tempList);
                    temp = _helper.saveAndGetFlightInfo(tempList, noOfLegs);
                }
                // A new scan always starts again at leg 1.
                this.setScopedValue(ValueKeys.FLIGHT_LEGS, noOfLegs);
                model.setValue("flightId", temp.getFlightId());
                model.setValue("destinationAirport", temp.getDestinationAirport());
                // setModelDefaultValues locks origin for the first flight; it is unlocked so the
                // scanned origin can be written, and it is left unlocked.
                if (model.getFieldDef("originAirport").isReadOnly()) {
                    model.getFieldDef("originAirport").setReadOnly(false);
                }
                model.setValue("originAirport", temp.getOriginAirport());
                model.setValue("scheduleDate", temp.getScheduleDate());
                // Seat number is copied only for the first flight, matching the seat fields that
                // are locked for later flights.
                if (_helper.isFirstFligth()) {
                    model.setValue("seatNumber", temp.getSeatNumber());
                }
                // An invalid form stops here with its validation response; a valid one is searched
                // at once, without waiting for the cashier.
                IOpResponse response = getFormValidityResponse(model);
                if (response != null) {
                    return response;
                }
                return handleSearch((((FlightInformationSearchModel) getModel()).getChanges()));

            } catch (Exception ex) {
                logger_.error("Invalid Boarding Pass Barcode scanned ", ex);
                setOpState(SHOWING_ERROR_PROMPT);
                return HELPER.getPromptResponse("INVALID_INPUT");
            }
        } else {
            return super.handleBeforeDataAction(argAction);
        }

    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Each action that ends the flight step clears the current flight and search model from
        // scope and resets the missing flag, so SetCurrentFlightInfoOp, which needs
        // CURRENT_FLIGHT_INFORMATION, does not apply afterwards.
        if ((STAFFAction.equals(argAction.getActionKey())) ||
                ((ARRIVALSAction.equals(argAction.getActionKey()))) || ((FINALAction.equals(argAction.getActionKey()))) || (SKIPAction.equals(argAction.getActionKey()))) {
            //Clear the scope values of add flight transaction
            clearScopedValue(ValueKeys.CURRENT_FLIGHT_INFORMATION);
            clearScopedValue(ValueKeys.CURRENT_FLIGHT_SEARCH_MODEL);

            _helper.setCurrentFlightIsMissing(false);
        }

        if (STAFFAction.equals(argAction.getActionKey())) {
            _helper.setCustomerType(AirportHelper.AirportCustomerType.STAFF);

            return HELPER.completeResponse();
        }

        if ((ARRIVALSAction.equals(argAction.getActionKey()))) {
            _helper.setCustomerType(AirportHelper.AirportCustomerType.ARRIVALS);

            return HELPER.completeResponse();
        }

        // Shows the same form and model again with the MORE_ACTIONS buttons.
        if (MOREAction.equals(argAction.getActionKey())) {
            return HELPER.getChangeFormResponse(getFormKey(), getModel(), MORE_ACTIONS, isEditable());
        }

        if ((AIRPORTBACKAction.equals(argAction.getActionKey()))) {
            return handleDisplayAgain();
        }

        if ((SKIPAction.equals(argAction.getActionKey()))) {
            _helper.setCustomerType(AirportHelper.AirportCustomerType.NO_PASSENGER);

            return HELPER.completeResponse();
        }

        // Marks that a transaction may now be started.
        if ((FINALAction.equals(argAction.getActionKey()))) {
            _helper.setCanStartTransaction(true);

            return HELPER.completeResponse();
        }
        return super.handleDataAction(argAction);
    }

    @Override
    protected IOpResponse handleExit() {
        // Clearing the state before calling handleOpExec restarts the operation from its first
        // step.
        setOpState(null);
        return handleOpExec(null);
    }

    protected IOpResponse handleNoResultFound() {
        // A flight not found by the search is built from what the cashier entered: only changes to
        // flightId, destinationAirport, originAirport and scheduleDate are used, with text values
        // trimmed and other keys ignored.
        FlightInformationSearchModel model = (FlightInformationSearchModel) getModel();
        Collection<IKeyedValue<String, ?>> userEntries = model.getChanges();
        IFlightInformation flightInfo = DataFactory.createObject(IFlightInformation.class);
        for (IKeyedValue<String, ?> val : userEntries) {
            switch (val.getKey()) {
                case "flightId":
                    flightInfo.setFlightNumber(((String) val.getValue()).trim());
                    break;
                case "destinationAirport":
                    flightInfo.setDestinationAirport(((String) val.getValue()).trim());
                    break;
                case "originAirport":
                    flightInfo.setOriginAirport(((String) val.getValue()).trim());
                    break;

                case "scheduleDate":
                    flightInfo.setScheduledDateTime((Date) val.getValue());
                    break;
            }

        }
        // Destination is the one required value for an unlisted flight; without it an error prompt
        // is shown and nothing is stored.
        if (StringUtils.isEmpty(flightInfo.getDestinationAirport())) {
            this.setOpState(SHOWING_ERROR_PROMPT);
            return HELPER.getPromptResponse("ERROR_WITH_INFO", this._formattables.getSimpleFormattable("_flightDestinationAirportMissing"));
        }
        setScopedValue(ValueKeys.CURRENT_FLIGHT_INFORMATION, flightInfo);
        setScopedValue(ValueKeys.CURRENT_FLIGHT_SEARCH_MODEL, ((FlightInformationSearchModel) getModel()));
        _helper.setCurrentSearchModel(((FlightInformationSearchModel) getModel()));
        // Flags the flight as absent from stored data, unlike a selected search result, which
        // resets the flag.
        _helper.setCurrentFlightIsMissing(true);
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleSetSelection(IFlightInformation argSelected) {
        // The selection is reloaded by object id, and an error is returned if it can no longer be
        // found.
        IFlightInformation flightInfo = retrieveResult(argSelected.getObjectId());
        if (flightInfo == null) {
            return HELPER.getErrorResponse(this._formattables.getSimpleFormattable("_abstractSearchItemNotFound"));
        } else {
            IOpState state = getOpState();
            // The selection is stored only in the after-request or list states.
            if ((state == AFTER_REQUEST || state == SHOWING_LIST) && flightInfo != null) {

                _helper.setCurrentFlightIsMissing(false);
                FlightInformationSearchModel model = (FlightInformationSearchModel) this.getModel();
                model.commitChanges();
                // A record with no destination takes the one typed in the form; if both are empty
                // the field is made required and a validation error is returned.
                flightInfo.setDestinationAirport((StringUtils.isEmpty(flightInfo.getDestinationAirport())) ? model.getDestinationAirport() : flightInfo.getDestinationAirport());
                if (StringUtils.isEmpty(flightInfo.getDestinationAirport())) {
                    this.setOpState(VALIDATION_ERROR);
                    model.getFieldDef("destinationAirport").makeRequired();
                    return HELPER.getErrorResponse(this._formattables.getSimpleFormattable("_flightDestinationAirportMissing"));
                }
                setScopedValue(ValueKeys.CURRENT_FLIGHT_INFORMATION, flightInfo);
                setScopedValue(ValueKeys.CURRENT_FLIGHT_SEARCH_MODEL, model);
                _helper.setCurrentSearchModel(model);
            } else {
                // Outside those states, finishing with no flight collected at all is refused with
                // a silent error, which rolls back.
                if (_helper.getFlightsInfo().size() == 0) {
                    logger_.error("Cannot continue without flight information, rolling back");
                    return HELPER.silentErrorResponse();
                }
            }
        }

        return HELPER.completeResponse();

    }

    protected IQueryResultList<IFlightInformation> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {
        Map<String, Object> params = _commonHelper.makeParamMap(argFields);
        // The schedule date is widened to a whole-day range, so a date with any time of day
        // matches every flight of that day in the query.
        Date startDate = DateUtils.getStartOfDay((Date) params.get("argScheduleDate"));
        Date endDate = DateUtils.getEndOfDay((Date) params.get("argScheduleDate"));
        params.put("argStartDate", startDate);
        params.put("argEndDate", endDate);
        return DataFactory.getObjectByQueryNoThrow(AIRLINE_INFORMATION_LOOKUP, params);
    }

    @Override
    protected void setSelectedResult(FlightInformationModel argDataModel) {
        //Do Nothing

    }

    @Override
    protected boolean showListIfOne() {
        // Returns false, so a search with exactly one result is not shown as a list.
        return false;
    }

    /**
     * Set the Current Model values if the boarding pass has been scanned.
     *
     * @param argModel
     */
    private void setModelCurrentValues(FlightInformationSearchModel argModel) {
        // The helper's current search model holds the last flight entered; if it is null there is
        // nothing to copy.
        FlightInformationSearchModel currentModel = _helper.getCurrentSearchModel();
        if (currentModel != null) {
            String currentOriginAirportCode = currentModel.getOriginAirport();
            String localAirportCode = _helper.getLocalAirport().getAirportCode();
            // For the first flight, a saved entry is copied only when its origin is the local
            // airport.
            if (_helper.isFirstFligth() && (!(currentOriginAirportCode.equals(localAirportCode)))) {
                return;
            }
            argModel.setValue("flightId", currentModel.getFlightId());
            boolean isReadOnly = false;
            // Each read-only field is unlocked only for the write and then set back to its earlier
            // state, keeping the locks set by setModelDefaultValues.
            IEditModelField<?> field = argModel.getFieldDef("seatNumber");
            isReadOnly = field.isReadOnly();
            if (isReadOnly) {
                field.setReadOnly(false);
            }
            argModel.setValue("seatNumber", currentModel.getSeatNumber());
            field.setReadOnly(isReadOnly);
            field = argModel.getFieldDef("seatAvailable");
            isReadOnly = field.isReadOnly();
            if (isReadOnly) {
                field.setReadOnly(false);
            }
            argModel.setValue("seatAvailable", currentModel.getSeatAvailable());
            field.setReadOnly(isReadOnly);
            field = argModel.getFieldDef("originAirport");
            isReadOnly = field.isReadOnly();
            if (isReadOnly) {
                field.setReadOnly(false);
            }
            argModel.setValue("originAirport", currentModel.getOriginAirport());
            field.setReadOnly(isReadOnly);
            argModel.setValue("destinationAirport", currentModel.getDestinationAirport());
            argModel.setValue("scheduleDate", currentModel.getScheduleDate());
        }

    }

    /**
     * Set the Default model values
     *
     * @param model
     */
    private void setModelDefaultValues(FlightInformationSearchModel model) {
        //Seat fields are only editable for the first flight.
        if (_helper.isFirstFligth()) {
            // The first flight departs from the local airport, so origin is filled and locked;
            // later flights lock the seat fields instead.
            model.setValue("originAirport", _helper.getLocalAirport().getAirportCode());
            model.getFieldDef("originAirport").setReadOnly(true);
            model.setValue("seatAvailable", false);
        } else {
            model.getFieldDef("seatNumber").setReadOnly(true);
            model.getFieldDef("seatAvailable").setReadOnly(true);
        }
        // Schedule date defaults to the start of the current day, in line with the day range used
        // by runQueryWrapResults.
        Date setupDate = DateUtils.getStartOfDay(DateUtils.getNewDate());
        model.setValue("scheduleDate", setupDate);

    }

}

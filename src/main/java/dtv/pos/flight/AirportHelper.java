package dtv.pos.flight;

import dtv.data2.access.DataFactory;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.flight.model.AirportStaffSelectionModel;
import dtv.pos.flight.model.FlightInformationSearchModel;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;
import dtv.pos.register.tax.ITaxStrategy;
import dtv.pos.register.tax.TaxStrategyFactory;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.com.AirportId;
import dtv.xst.dao.com.AirportZoneDetailId;
import dtv.xst.dao.com.AirportZoneId;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.IAirport;
import dtv.xst.dao.com.IAirportZone;
import dtv.xst.dao.com.IAirportZoneDetail;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.com.IFlightInformation;
import dtv.xst.dao.com.impl.AirportModel;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionFlightInfo;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.RetailTransactionFlightInfoId;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AirportHelper {

    private static final Logger LOG = LogManager.getLogger(Operation.class);
    public static final String AIRPORT_STAFF_CATEGORY = "AIRPORT_STAFF_CATEGORY";
    public static final String AIRPORT_STAFF_TYPE_PROP = "AIRPORT_STAFF_TYPE";
    public static final String AIRPORT_STAFF_IDENTIFICATION_PROP = "AIRPORT_STAFF_IDENTIFICATION";
    public static final String AIRPORT_CUSTOMER_TYPE_PROP = "AIRPORT_CUSTOMER_TYPE";
    public static final String FLIGHT_ENTRY_CODE = "FLIGHT_ENTRY_CODE";
    public static final String FLIGHT_INFO_TABLE = "FLIGHT_INFO_TABLE";
    // the airside staff deal trigger key
    protected static final String AIRSIDE_STAFF_DEAL_TRIGGER_KEY = "AIRSIDE:AIRPORT_STAFF";
    protected static final String AIRSIDE_PASSENGER_TYPE_DEAL_TRIGGER_KEY = "AIRSIDE:PASSENGER_TYPE";
    public static final String TAX_CALCULATION_MODE = "TAX_CALCULATION_MODE";
    private AirportCustomerType _customerType = null;
    private AirportStaffSelectionModel _staffModel;
    private List<IFlightInformation> _flightsInfo;
    private Map<String, IFlightInformation> _flightInfo = new HashMap<String, IFlightInformation>();
    private boolean _canStartTransaction = false;
    private boolean _currentFlightMissing;
    private boolean _hasTaxExemption;
    private boolean _inResumeTransaction;
    private int _totalNoOfFlightLegs = 0;
    private boolean _multipleFlights = false;
    private boolean _alreadyScanned = true;
    private int _boardingPassScanned = 1;
    private int _flightIndb = 1;
    private String _firstSeatNumber;
    private Date _firstScheduledDate;
    private FlightInformationSearchModel _currentSearchModel;
    @Inject
    protected FormattableFactory _ff;
    private IRetailTransactionFlightInfo _currentRetailFlightInfo;
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private StationState _stationState;
    @Inject
    private TaxStrategyFactory _taxStrategyFactory;
    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private ITaxHelper _taxHelper;

    /**
     * Adds the airside deal trigger.
     *
     * @param argTran the current transaction
     */
    public void addAirsideDealTrigger(IPosTransaction argTran) {
        // Uses the field directly, so a null customer type adds no trigger. Example: staff type
        // code "abc" adds "AIRSIDE:AIRPORT_STAFF:ABC".
        if (AirportCustomerType.STAFF.equals(_customerType)) {
            AirportStaffSelectionModel staffModel = getStaffInformation();

            if (staffModel != null) {
                argTran.getPricing().addTrigger(
                        AIRSIDE_STAFF_DEAL_TRIGGER_KEY + ':' + staffModel.getStaffType().getCode().toUpperCase());
            }
        } else if (AirportCustomerType.ARRIVALS.equals(_customerType)) {
            // Adds "AIRSIDE:PASSENGER_TYPE:ARRIVALS".
            argTran.getPricing().addTrigger(
                    AIRSIDE_PASSENGER_TYPE_DEAL_TRIGGER_KEY + ':' + AirportCustomerType.ARRIVALS.getCode());
        }
    }

    /**
     * @param argFlightInfo Flight information details
     * @param model the search model of the flight
     */
    public void addFlightInfo(IFlightInformation argFlightInfo, FlightInformationSearchModel model) {
        // Only the first flight added while the current flight is flagged missing clears
        // _flightIndb. Later flights leave it unchanged.
        if (_currentFlightMissing && getFlightsInfo().size() == 0) {
            _flightIndb = 0;
        }
        getFlightsInfo().add(argFlightInfo);
        // Keyed by origin airport, so a later flight from the same origin replaces the earlier
        // one. setTransactionFlightInformation reads the local airport's entry from here.
        _flightInfo.put(argFlightInfo.getOriginAirport(), argFlightInfo);
        // Passing no transaction only computes the tax mode. It does not change any transaction or
        // attach an exemption.
        IRetailTransactionFlightInfo rtfInfo = processFligthInfo(argFlightInfo, null);
        // A tax-free or special-exempt flight is enough to start, even when multiple boarding
        // passes are allowed.
        if ("TAX_FREE".equals(rtfInfo.getTaxCalculationMode())
                ||
                "PRICE_SPECIAL_EXEMPT".equals(rtfInfo.getTaxCalculationMode())) {
            _canStartTransaction = true;
            _hasTaxExemption = true;
        }

        // Keeps the last non-empty seat given. A blank seat leaves the previous value.
        if (!StringUtils.isEmpty(model.getSeatNumber())) {
            _firstSeatNumber = model.getSeatNumber();
        }

        // Overwritten by every call, including with null.
        _firstScheduledDate = model.getScheduleDate();

        // We have the flight information so allow the Transaction to start
        if (_sysConfig.getAirsideDisallowMultipleBoardingPasses()) {
            _canStartTransaction = true;
        }
    }


    /**
     * Checks to see if a tran can start.
     *
     * @return the boolean
     */
    public boolean canStartTransaction() {
        return _canStartTransaction;
    }

    /**
     * Clean state.
     */
    public void cleanState() {
        // This does not reset the origin-keyed flight map, the missing-flight flag, leg count,
        // multiple-flights flag, scanned flag, resume flag or current retail flight info. Those
        // carry over.
        _customerType = AirportCustomerType.PASSENGER; // Default to Passenger
        _staffModel = null;
        // Nulled rather than cleared, so getFlightsInfo creates a new empty list on next use.
        _flightsInfo = null;
        _canStartTransaction = false;
        _hasTaxExemption = false;
        _firstSeatNumber = "";
        _firstScheduledDate = null;
        _currentSearchModel = null;
        _boardingPassScanned = 1;
        _flightIndb = 1;

    }

    /**
     * Decodes the scanned boarding pass into its flight legs.
     *
     * @param argBoardingpassData the scanned boarding pass data
     * @return the flight legs starting from the local airport, or all legs if none starts there
     */
    public List<FlightInformationSearchModel> decodeBarcode(String argBoardingpassData) {
        List<FlightInformationSearchModel> tempScannedFlight = flightInfoScanned(argBoardingpassData);
        List<FlightInformationSearchModel> temp = new ArrayList<FlightInformationSearchModel>();
        boolean isLocalAirportBoardingPass = false;
        // Legs before the first leg that starts at the local airport are dropped. Once one
        // matches, every later leg is kept, whatever its origin.
        for (FlightInformationSearchModel flightInfo : tempScannedFlight) {
            if (flightInfo.getOriginAirport().equals(getLocalAirport().getAirportCode())) {
                isLocalAirportBoardingPass = true;
            }
            //If isLocalAirportBoardingPass is true, add all the flights in the temp.
            if (isLocalAirportBoardingPass) {
                temp.add(flightInfo);
            }

        }
        // Marks the flight as scanned, not keyed. setTransactionProperties stores this on the
        // transaction as FLIGHT_ENTRY_CODE.
        _boardingPassScanned = 0;
        // No leg starts locally, so all legs are returned and the leg total stays as parsed from
        // the header.
        if (temp.size() == 0) {
            temp.addAll(tempScannedFlight);
            return temp;
        }
        setTotalNoOfFlightLegs(temp.size());

        return temp;
    }

    /**
     * Gets the airport from the organization id and airport code.
     *
     * @param argAirportCode IAirport Code
     * @return the airport by airport code
     */
    public IAirport getAirportByAirportCode(String argAirportCode) {
        AirportId airportId = new AirportId();
        airportId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        airportId.setAirportCode(argAirportCode);
        IAirport airport = DataFactory.getObjectByIdNoThrow(airportId);
        if (airport == null) {
            LOG.warn("Airport is not setup for: ".concat(argAirportCode));
        }
        return airport;
    }

    /**
     * Gets the current flight is missing.
     *
     * @return the current flight is missing
     */
    public boolean getCurrentFlightIsMissing() {
        return _currentFlightMissing;
    }

    /**
     * Gets the current retail flight info.
     *
     * @return the current retail flight info
     */
    public IRetailTransactionFlightInfo getCurrentRetailFlightInfo() {
        return _currentRetailFlightInfo;
    }

    /**
     * Gets the current search model.
     *
     * @return the current search model
     */
    public FlightInformationSearchModel getCurrentSearchModel() {
        return _currentSearchModel;
    }

    /**
     * Gets the customer type associated with this instance of the model.
     *
     * @return the customer value
     */
    public AirportCustomerType getCustomerType() {
        // Lazily defaults to PASSENGER. Other methods read the field directly and do not get this
        // default.
        if (_customerType == null) {
            _customerType = AirportCustomerType.PASSENGER; // Default to Passenger
        }
        return _customerType;
    }

    /**
     * Gets the first flight date max.
     *
     * @return the first flight date max
     */
    public int getFirstFlightDateMax() {
        return _sysConfig.getAirsideFirstFlightDateMax();
    }

    /**
     * Gets the first flight date max warn.
     *
     * @return the first flight date max warn
     */
    public int getFirstFlightDateMaxWarn() {
        return _sysConfig.getAirsideFirstFlightDateMaxWarn();
    }

    /**
     * Gets the first flight date min.
     *
     * @return the first flight date min
     */
    public int getFirstFlightDateMin() {
        return _sysConfig.getAirsideFirstFlightDateMin();
    }

    /**
     * Gets the first flight date min warn.
     *
     * @return the first flight date min warn
     */
    public int getFirstFlightDateMinWarn() {
        return _sysConfig.getAirsideFirstFlightDateMinWarn();
    }

    /**
     * gets the flight details string from flights information
     *
     * @return the flight details string
     */
    public String getFlightsDetailString() {
        StringBuilder sb = new StringBuilder();

        for (int idx = 0; idx < getFlightsInfo().size(); idx++) {
            IFlightInformation fInfo = getFlightsInfo().get(idx);
            if (idx > 0) {
                sb.append(_ff.getSimpleFormattable("_flightDisplayDetails",
                        new IFormattable[] {_ff.getLiteral(fInfo.getFlightNumber()),
                                _ff.getLiteral(fInfo.getOriginAirport()), _ff.getLiteral(fInfo.getDestinationAirport())}));
                sb.append("\n");
            } else {
                sb.append(_ff.getSimpleFormattable("_flightFirstDisplayDetails",
                        new IFormattable[] {_ff.getLiteral(fInfo.getFlightNumber()),
                                _ff.getLiteral(fInfo.getOriginAirport()), _ff.getLiteral(fInfo.getDestinationAirport()),
                                _ff.getLiteral(_firstSeatNumber)}));
            }
        }

        return sb.toString();
    }

    /**
     * Gets the flights info.
     *
     * @return the flights info
     */
    public List<IFlightInformation> getFlightsInfo() {
        if (_flightsInfo == null) {
            _flightsInfo = new ArrayList<IFlightInformation>();
        }
        return _flightsInfo;
    }

    /**
     * Gets the following flight date max.
     *
     * @return the following flight date max
     */
    public int getFollowingFlightDateMax() {
        return _sysConfig.getAirsideFollowingFlightDateMax();
    }

    /**
     * Gets the following flight date max warn.
     *
     * @return the following flight date max warn
     */
    public int getFollowingFlightDateMaxWarn() {
        return _sysConfig.getAirsideFollowingFlightDateMaxWarn();
    }

    /**
     * Gets the following flight date min.
     *
     * @return the following flight date min
     */
    public int getFollowingFlightDateMin() {
        return _sysConfig.getAirsideFollowingFlightDateMin();
    }

    /**
     * Gets the following flight date min warn.
     *
     * @return the following flight date min warn
     */
    public int getFollowingFlightDateMinWarn() {
        return _sysConfig.getAirsideFollowingFlightDateMinWarn();
    }

    /**
     * Gets the local airport.
     *
     * @return the local airport
     */
    public IAirport getLocalAirport() {
        // An empty code gives an empty airport, so callers can read its code without a null check.
        // A code with no airport set up returns null.
        String airportCode = getLocalAirportCode();
        if (!StringUtils.isEmpty(airportCode)) {
            return getAirportByAirportCode(airportCode);
        }
        // Return an empty IAirport object
        return new AirportModel();
    }

    /**
     * Gets the local airport code.
     *
     * @return the local airport code
     */
    public String getLocalAirportCode() {
        IRetailLocation loc = _locationFactory.getStoreById(_stationState.getRetailLocationId());
        return loc.getAirportCode();
    }

    /**
     * Picks the boarding pass leg to use from the scanned legs.
     *
     * @param temp the scanned flight legs
     * @return the selected flight leg
     */
    public FlightInformationSearchModel getSingleBoardingPassInfo(List<FlightInformationSearchModel> temp) {
        FlightInformationSearchModel model = new FlightInformationSearchModel();
        int flightCount = -1;
        // Each pass overwrites model, so only the last leg decides: if it starts at the local
        // airport it is returned, otherwise the first leg is. An empty list gives a new empty
        // model.
        for (FlightInformationSearchModel singleFlightInfo : temp) {
            ++flightCount;
            if (singleFlightInfo.getOriginAirport().equals(getLocalAirport().getAirportCode())) {
                model = temp.get(flightCount);
            } else {
                model = temp.get(0);
            }
        }
        return model;
    }

    /**
     * Gets the staff information associated with this instance of the model.
     *
     * @return the staff information
     */
    public AirportStaffSelectionModel getStaffInformation() {
        return _staffModel;
    }

    /**
     * Obtain a list of airport staff types from the code value table.
     *
     * @return the staff types
     */
    public List<? extends ICodeValue> getStaffTypes() {
        return CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(), AIRPORT_STAFF_CATEGORY);
    }

    /**
     * Obtain a list of tax calculation modes from the code value table.
     *
     * @return the tax calculation modes
     */
    public List<? extends ICodeValue> getTaxCalculationMode() {
        return CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(),
                TAX_CALCULATION_MODE);

    }

    /**
     * Gets the tax exempt translation string for the given transaction.
     *
     * @param argFlightInfo the flight info of the transaction
     * @param argTrans the trans
     * @return the tax exempt translation string
     */
    public String getTaxExemptTranslationString(IRetailTransaction argTrans,
            IRetailTransactionFlightInfo argFlightInfo) {
        if (!_sysConfig.getAirsideDutyFree()) {
            return null;
        }
        boolean isVatTax = false;
        // Stays true when there are no sale lines at all, but then no original id is found and the
        // given flight info is used.
        boolean isAllReturnTrans = true;
        PosTransactionId originalTransactionId = null;
        for (ISaleReturnLineItem item : argTrans.getLineItems(ISaleReturnLineItem.class)) {
            if (!item.getReturn()) {
                isAllReturnTrans = false;
            } else {
                // When there are several return lines, the last one's original transaction wins.
                originalTransactionId = item.getOriginalTransactionObjectId();
            }
            for (ISaleTaxModifier mod : item.getTaxModifiers()) {
                TaxGroupRule taxGroupRule = _taxHelper.getTaxGroupRule(mod.getTaxGroupId(), mod.getTaxLocationId(),
                        mod.getTaxRuleSequence());
                ITaxStrategy taxStategy = _taxStrategyFactory.createTaxStrategy(taxGroupRule.getTaxTypeCode());
                // Any one modifier whose strategy is not price-tax-inclusive makes the receipt use
                // the VAT wording.
                if (taxStategy != null && !taxStategy.isPriceTaxInclusive()) {
                    isVatTax = true;
                }
            }
        }
        IRetailTransactionFlightInfo flightInfo = argFlightInfo;

        // For a pure return, the tax-free decision follows the original sale's flight, not the
        // current one.
        if (isAllReturnTrans && originalTransactionId != null) {
            IRetailTransaction origTrans = DataFactory.getObjectById(originalTransactionId);
            flightInfo = origTrans.getFlightInformation();
        }

        if (flightInfo != null && "TAX_FREE".equals(flightInfo.getTaxCalculationMode())) {
            if (isVatTax) {
                // Returns translation keys, not text. The result is null whenever duty-free is off
                // or the mode is not TAX_FREE.
                return "_vatTaxExemptReceiptText";
            } else {
                return "_taxExemptReceiptText";
            }
        }
        return null;
    }

    public int getTotalNoOfFlightLegs() {
        return _totalNoOfFlightLegs;
    }

    /**
     * Checks if the current transaction has tax exemption or not.
     *
     * @return the boolean
     */
    public boolean hasTaxExempt() {
        return _hasTaxExemption;
    }

    public boolean isAlreadyScanned() {
        return _alreadyScanned;
    }

    /**
     * Checks if is first fligth.
     *
     * @return the boolean
     */
    public boolean isFirstFligth() {
        // True until the first flight has been added.
        return getFlightsInfo().size() == 0;
    }

    public int isFlightIndb() {
        return _flightIndb;
    }

    /**
     * Checks if this a resume operation and therefore in a transaction that was saved.
     *
     * @return true, if is in resume transaction
     */
    public boolean isInResumeTransaction() {
        return _inResumeTransaction;
    }

    public boolean isMultipleFlights() {
        return _multipleFlights;

    }

    /**
     * Checks if more flight info is needed
     *
     * @return the boolean
     */
    public boolean moreFlightInfoNeeded() {
        // Always the inverse of canStartTransaction.
        return !_canStartTransaction;
    }

    /**
     * Checks if the resume operation is applicable.
     *
     * @param argTran the transaction being resumed
     * @param argCustomerType the customer type to match
     * @return boolean
     */
    public boolean resumeOperationApplicable(IPosTransaction argTran, AirportCustomerType argCustomerType) {
        boolean isApplicable = false;

        // A null transaction, or a missing customer type property, gives false. The match ignores
        // case.
        if (argTran != null) {
            String customerType = argTran.getStringProperty(AirportHelper.AIRPORT_CUSTOMER_TYPE_PROP);
            isApplicable = argCustomerType.matches(customerType);
        }

        return isApplicable;

    }

    /**
     * Gets the flight leg with the given one-based number.
     *
     * @param temp the scanned flight legs
     * @param legs the one-based leg number
     * @return the flight leg, or an empty model if there are too few legs
     */
    public FlightInformationSearchModel saveAndGetFlightInfo(List<FlightInformationSearchModel> temp, int legs) {
        FlightInformationSearchModel model = new FlightInformationSearchModel();
        // legs is one-based and must be at least 1. Too few legs gives a new empty model rather
        // than an exception.
        if (temp.size() >= legs) {
            model = temp.get(legs - 1);
        }
        return model;
    }

    public void setAlreadyScanned(boolean alreadyScanned) {
        _alreadyScanned = alreadyScanned;

    }

    /**
     * Sets the can start transaction.
     *
     * @param argCanStartTransaction the can start transaction
     */
    public void setCanStartTransaction(boolean argCanStartTransaction) {
        _canStartTransaction = argCanStartTransaction;
    }

    /**
     * Sets the current flight is missing.
     *
     * @param argIsMissing the current flight is missing
     */
    public void setCurrentFlightIsMissing(boolean argIsMissing) {
        _currentFlightMissing = argIsMissing;
    }

    /**
     * Sets the current search model.
     *
     * @param argCurrentSearchModel the current search model
     */
    public void setCurrentSearchModel(FlightInformationSearchModel argCurrentSearchModel) {
        _currentSearchModel = argCurrentSearchModel;
    }

    /**
     * Set the customer type
     *
     * @param argCustomerType the customer type
     */
    public void setCustomerType(AirportCustomerType argCustomerType) {
        _customerType = argCustomerType;
        // These types need no flight, so the transaction can start at once. PASSENGER or null
        // waits for flight info.
        if (AirportCustomerType.STAFF.equals(_customerType) || AirportCustomerType.ARRIVALS.equals(_customerType) ||
                AirportCustomerType.NO_PASSENGER.equals(argCustomerType)) {
            _canStartTransaction = true;
        } else {
            _canStartTransaction = false;
        }
    }

    public void setFlightIndb(int argFlightIndb) {
        _flightIndb = argFlightIndb;
    }

    /**
     * Sets the as a resume transaction.
     *
     * @param argInResumeTransaction the in resume transaction
     */
    public void setInResumeTransaction(boolean argInResumeTransaction) {
        _inResumeTransaction = argInResumeTransaction;
        // Clears the search and staff models whether resume is being turned on or off.
        setCurrentSearchModel(null);
        setStaffInformation(null);
    }

    public void setMultipleFlights(boolean multipleFlights) {
        _multipleFlights = multipleFlights;
    }

    /**
     * Set the staff information for this instance of the airport model
     *
     * @param argModel the new staff information
     */
    public void setStaffInformation(AirportStaffSelectionModel argModel) {
        _staffModel = argModel;
    }

    public void setTotalNoOfFlightLegs(int totalLegNo) {
        _totalNoOfFlightLegs = totalLegNo;
    }

    /**
     * Set the IRetailTransaction's flight information elements.
     *
     * @param argTran the current transaction
     */
    public void setTransactionFlightInformation(IPosTransaction argTran) {
        if (AirportCustomerType.PASSENGER.equals(_customerType)) {
            IRetailTransactionFlightInfo rFInfo = null;
            IFlightInformation first = null;
            // Precondition: at least one flight starts at the local airport and the list is not
            // empty. Otherwise first or rFInfo is null and setFirstFlightInfo throws.
            for (IFlightInformation getFlightInfo : getFlightsInfo()) {
                if (getFlightInfo.getOriginAirport().equals(getLocalAirport().getAirportCode())) {
                    first = _flightInfo.get(getLocalAirport().getAirportCode());
                }
            }
            // Each flight is processed against the transaction, so tax-free flights can attach the
            // exemption. rFInfo ends up holding the last flight's info.
            for (IFlightInformation fInfo : getFlightsInfo()) {
                rFInfo = processFligthInfo(fInfo, (IRetailTransaction) argTran);
                rFInfo = setTaxCalculationMode(rFInfo);
            }
            setFirstFlightInfo(rFInfo, first);
            // processFligthInfo may already have set the flight info for a tax-free flight. In
            // that case it is kept and not replaced.
            if (rFInfo != null && ((IRetailTransaction) argTran).getFlightInformation() == null) {
                ((IRetailTransaction) argTran).setFlightInformation(rFInfo);
            }
            rFInfo.setFirstFlightSeatNumber(_firstSeatNumber);
            rFInfo.setFirstFlightScheduledDate(_firstScheduledDate);
            setCurrentRetailFlightInfo(rFInfo);
        }
    }

    /**
     * set the transaction property.
     *
     * @param argTran the current transaction
     */
    public void setTransactionProperties(IPosTransaction argTran) {
        // Precondition: a customer type is set, since a null one throws here. For STAFF, staff
        // information must also be set.
        argTran.setStringProperty(AIRPORT_CUSTOMER_TYPE_PROP, _customerType.getCode());
        AirportStaffSelectionModel staffModel = getStaffInformation();

        if (AirportCustomerType.STAFF.equals(_customerType)) {
            argTran.setStringProperty(AIRPORT_STAFF_IDENTIFICATION_PROP, staffModel.getStaffIdentificationId());
            argTran.setStringProperty(AIRPORT_STAFF_TYPE_PROP, staffModel.getStaffType().getCode());
        }
        if (AirportCustomerType.PASSENGER.equals(_customerType)) {
            argTran.setBooleanProperty(FLIGHT_ENTRY_CODE, ConfigUtils.toBoolean(Integer.valueOf(_boardingPassScanned)));
            argTran.setBooleanProperty(FLIGHT_INFO_TABLE, ConfigUtils.toBoolean(Integer.valueOf(_flightIndb)));
        }
        addAirsideDealTrigger(argTran);
    }

    /**
     * This method is used to get the boarding pass barcode scanned details
     *
     * @param argBoardingpassData the scanned boarding pass data
     * @return scannedBarcodeList
     */
    protected List<FlightInformationSearchModel> flightInfoScanned(String argBoardingpassData) {
        List<FlightInformationSearchModel> scannedBarcodeList = new ArrayList<FlightInformationSearchModel>();
        // Must run first: it sets the total leg count that bounds the loop below.
        parseUniqueMandatoryFields(argBoardingpassData);
        int offset = 0;
        for (int i = 1; i <= getTotalNoOfFlightLegs(); i++) {
            FlightInformationSearchModel modelTemp = new FlightInformationSearchModel();
            modelTemp.setLegs(Integer.toString(i));
            int conditionalLen = parseRepeatedMandatoryFields(argBoardingpassData, modelTemp, offset);
            // Each leg after the first starts 37 characters plus the previous leg's conditional
            // length further on. Example: a conditional length of 0x1F moves the next leg's offset
            // by 37 + 31 = 68.
            offset += 37 + conditionalLen;
            scannedBarcodeList.add(modelTemp);
            // Only set to true here, never back to false, so the flag stays set until changed
            // elsewhere.
            if (i > 1) {
                setMultipleFlights(true);
            }
        }
        return scannedBarcodeList;

    }

    /**
     * Method to form the flight number
     *
     * @param argFlightNumber the raw flight number field
     * @return the flight number without leading zeros
     */
    protected String getFlightNumber(String argFlightNumber) {
        // The first four characters lose their leading zeros and the fifth, if not blank, is
        // appended. Examples: "0123A" gives "123A" and "0045 " gives "45". A non-numeric or
        // all-blank number part throws NumberFormatException.
        return String.valueOf(Integer.parseInt(argFlightNumber.substring(0, 4)
                .trim()))
                .concat(argFlightNumber.substring(4, 5).trim());
    }

    /**
     * Method to obtain Julian date.
     *
     * @param flightDate the day of the year of the flight
     * @return the flight date
     */
    protected Date getJulianDate(int flightDate) {

        Date setupDate = DateUtils.getStartOfDay(DateUtils.getNewDate());
        int currentDate = DateUtils.getDayOfYear(setupDate);
        // maxBack is the widest of all four "min" settings and minBack the widest of all four
        // "max" settings, so first and following legs share one window.
        int maxBack = Math.max(this.getFirstFlightDateMin(), this.getFirstFlightDateMinWarn());
        int maxSecondBack = Math.max(
                this.getFollowingFlightDateMin(), this.getFollowingFlightDateMinWarn());
        maxBack = Math.max(maxSecondBack, maxBack);
        int minBack = Math.max(this.getFirstFlightDateMax(), this.getFirstFlightDateMaxWarn());
        int minSecondBack = Math.max(this.getFollowingFlightDateMax(), this.getFollowingFlightDateMaxWarn());
        minBack = Math.max(minBack, minSecondBack);
        int year = DateUtils.getYear(setupDate);
        GregorianCalendar cal = new GregorianCalendar(Locale.getDefault());
        // The day count comes from the current year, even when the result moves to the previous or
        // next year.
        int yearDays = cal.isLeapYear(year) ? 366 : 365;

        // Maps a day-of-year to a full date by picking the year. Only near a year boundary does it
        // leave the current year. Example: today is day 2, flightDate is 363, maxBack is 10 and
        // the year has 365 days. Since 363 >= 365 + 2 - 10 = 357 and today < 5, the previous year
        // is used.
        if (flightDate > currentDate) {
            if (flightDate >= (yearDays + currentDate) - maxBack) {
                if (currentDate < 5) {
                    --year;
                }
            }
        }
        // Mirror case for a date early next year. Example: today is day 362, flightDate is 3,
        // minBack is 10 and the year has 365 days. Since 3 <= 362 - 365 + 10 = 7 and today > 360,
        // the next year is used.
        if (flightDate < currentDate) {
            if (flightDate <= (currentDate - yearDays) + minBack) {
                if (currentDate > (yearDays - 5)) {
                    ++year;
                }
            }
        }

        return DateUtils.getJulianDate(year, flightDate);
    }

    /**
     * Method to form the seat number
     *
     * @param argSeatNumber the raw seat number field
     * @return the seat number without leading zeros
     */

    protected String getSeatNumber(String argSeatNumber) {

        if (StringUtils.isEmpty(argSeatNumber)) {
            return argSeatNumber;
        }
        // Leading zeros are stripped, but the lookahead keeps one digit. Examples: "012A" gives
        // "12A" and "0000" gives "0".
        return argSeatNumber.trim().replaceAll("^0+(?!$)", "");

    }

    /**
     * This method is used to parse Repeated Mandatory Fields
     *
     * @param argBoardingpassData the scanned boarding pass data
     * @param argModelTemp the model to fill
     * @param argOffset the offset of the current leg
     * @return conditionalSize
     */
    protected int parseRepeatedMandatoryFields(String argBoardingpassData, FlightInformationSearchModel argModelTemp,
            int argOffset) {
        // All positions are relative to the leg's offset. A string shorter than the last position
        // read throws StringIndexOutOfBoundsException.
        argModelTemp.setOriginAirport(argBoardingpassData.substring(30 + argOffset, 33 + argOffset).trim());
        argModelTemp.setDestinationAirport(argBoardingpassData.substring(33 + argOffset, 36 + argOffset).trim());
        // The flight id is the three trimmed characters before the number, followed by the number
        // with its leading zeros removed.
        argModelTemp.setFlightId(argBoardingpassData.substring(36 + argOffset, 39 + argOffset).trim().concat(
                getFlightNumber(argBoardingpassData.substring(39 + argOffset, 44 + argOffset)).toString()));
        argModelTemp.setSeatNumber(this.getSeatNumber(argBoardingpassData.substring(48 + argOffset, 52 + argOffset)
                .trim()));
        // Three-digit day of the year, turned into a full date by getJulianDate.
        int flightDate = Integer.parseInt(argBoardingpassData.substring(44 + argOffset, 47 + argOffset).trim());
        argModelTemp.setScheduleDate(this.getJulianDate(flightDate));
        // Two characters parsed as hexadecimal. Example: "1F" gives 31 and "00" gives 0. Anything
        // that is not hex throws NumberFormatException.
        int conditionalLen = Integer.parseInt(argBoardingpassData.substring(58 + argOffset, 60 + argOffset).trim(), 16);
        return conditionalLen;

    }

    /**
     * This method is used to parse unique Mandatory fields and set total no of flights
     *
     * @param argBoardingpassData the scanned boarding pass data
     */
    protected void parseUniqueMandatoryFields(String argBoardingpassData) {
        // One character at index 1 holds the leg count, so only 1 to 9 legs can be read. A
        // non-digit throws NumberFormatException.
        String leg = argBoardingpassData.substring(1, 2).trim();
        int legNo = Integer.parseInt(leg);
        setTotalNoOfFlightLegs(legNo);
    }

    /**
     * Process fligth info.
     *
     * @param argFInfo the flight info
     * @param argTran the trans
     * @return the IRetailTransactionFlightInfo object
     */
    protected IRetailTransactionFlightInfo processFligthInfo(
            IFlightInformation argFInfo,
            IRetailTransaction argTran) {

        long organizationId = ConfigurationMgr.getOrganizationId();
        if (argTran != null) {
            organizationId = argTran.getOrganizationId();
        }

        IAirport localAirport = getLocalAirport();
        IAirport destinationAirport = getAirportByAirportCode(argFInfo.getDestinationAirport());
        AirportZoneId zoneId = new AirportZoneId();
        // Precondition: the destination airport must be set up. getAirportByAirportCode returns
        // null otherwise, and this line throws.
        zoneId.setZoneId(destinationAirport.getZoneId());
        zoneId.setOrganizationId(organizationId);
        IAirportZone zone = null;
        try {
            zone = DataFactory.getObjectByIdNoThrow(zoneId);
        } catch (Exception ex) {
            //Proceed and use the generated default airport zone object.
            LOG.warn(ex.getMessage());
        }
        // A missing zone or zone detail is replaced by a newly created default object, so a tax
        // mode can still be read below.
        if (zone == null) {
            LOG.warn("Zone is not setup for airport: ".concat(destinationAirport.getAirportCode()));
            zone = DataFactory.createObject(zoneId, IAirportZone.class);
        }
        AirportZoneDetailId zoneDetailId = new AirportZoneDetailId();
        zoneDetailId.setZoneId(localAirport.getZoneId());
        zoneDetailId.setDestinationZoneId(zone.getZoneId());
        zoneDetailId.setOrganizationId(organizationId);
        IAirportZoneDetail zoneDetail = null;
        try {
            zoneDetail = DataFactory.getObjectByIdNoThrow(zoneDetailId);
        } catch (Exception ex) {
            //Proceed and use the generated default airport zone detail object.
            LOG.warn(ex.getMessage());
        }
        if (zoneDetail == null) {
            LOG.warn("Zone Detail is not setup for origin zone: ".concat(localAirport.getZoneId())
                    .concat(" and destination zone: ").concat(zone.getZoneId()));
            zoneDetail = DataFactory.createObject(zoneDetailId, IAirportZoneDetail.class);
        }

        RetailTransactionFlightInfoId flightId = new RetailTransactionFlightInfoId();
        // Without a transaction the id stays unset. The result is then only used to read its tax
        // mode.
        if (argTran != null) {
            flightId.setBusinessDate(argTran.getBusinessDate());
            flightId.setOrganizationId(argTran.getOrganizationId());
            flightId.setRetailLocationId(argTran.getRetailLocationId());
            flightId.setTransactionSequence(argTran.getTransactionSequence());
            flightId.setWorkstationId(argTran.getWorkstationId());
        }

        IRetailTransactionFlightInfo fInfo = DataFactory.createObject(flightId, IRetailTransactionFlightInfo.class);
        fInfo.setFlightNumber(argFInfo.getFlightNumber());
        fInfo.setDestinationAirport(argFInfo.getDestinationAirport());
        fInfo.setOriginAirport(argFInfo.getOriginAirport());
        fInfo.setDestinationAirportName(destinationAirport.getAirportName());
        fInfo.setDestinationCountry(destinationAirport.getCountryCode());
        fInfo.setDestinationZoneObject(zone);
        fInfo.setTaxCalculationMode(zoneDetail.getTaxCalculationMode());

        // A domestic trip within the same zone is taxed normally. The exception is PRICE_SPECIAL,
        // which is always kept.
        if (!"PRICE_SPECIAL".equals(fInfo.getTaxCalculationMode())) {
            if (localAirport.getCountryCode().equals(destinationAirport.getCountryCode())
                    && localAirport.getZoneId().equals(destinationAirport.getZoneId())) {
                fInfo.setTaxCalculationMode("TAX_NORMAL");
            }
        }

        // The exemption is attached only with a transaction and duty-free enabled. Its
        // organization comes from configuration, not from the transaction.
        if (("TAX_FREE".equals(fInfo.getTaxCalculationMode()) ||
                "PRICE_SPECIAL_EXEMPT".equals(fInfo.getTaxCalculationMode())) &&
                argTran != null && _sysConfig.getAirsideDutyFree()) {
            argTran.setFlightInformation(fInfo);
            ITaxExemption exemption = DataFactory.createObject(ITaxExemption.class);
            exemption.setOrganizationId(ConfigurationMgr.getOrganizationId());
            exemption.setTaxExemptionId("AIRPORT_TAX_FREE");
            ITaxExemption saved = DataFactory.getObjectByIdNoThrow(exemption.getObjectId());
            exemption = (saved == null) ? exemption : saved;
            exemption.setReasonCode(_sysConfig.getAirsideTaxExemptionReasonCode());
            argTran.setTaxExemption(exemption);
        }

        return fInfo;
    }

    /**
     * Sets the current retail flight info.
     *
     * @param argCurrentRetailFlightInfo the current retail flight info
     */
    protected void setCurrentRetailFlightInfo(IRetailTransactionFlightInfo argCurrentRetailFlightInfo) {
        _currentRetailFlightInfo = argCurrentRetailFlightInfo;
    }

    /**
     * Sets the First flight info.
     *
     * @param argRFInfo the Retail Transaction Flight Info
     * @param argFirst First flight Information
     */
    protected void setFirstFlightInfo(IRetailTransactionFlightInfo argRFInfo, IFlightInformation argFirst) {
        argRFInfo.setFirstDestinationAirport(argFirst.getDestinationAirport());
        argRFInfo.setFirstFlightNumber(argFirst.getFlightNumber());
        argRFInfo.setFirstOriginAirport(argFirst.getOriginAirport());

    }

    /**
     * Sets the Tax calculation mode
     *
     * @param retailFlightInfo the retail flight info to adjust
     * @return the given retail flight info
     */
    protected IRetailTransactionFlightInfo setTaxCalculationMode(
            IRetailTransactionFlightInfo retailFlightInfo) {
        // TAX_FREE falls back to normal tax when duty-free is off. PRICE_SPECIAL_EXEMPT is left
        // unchanged.
        if ("TAX_FREE".equals(retailFlightInfo.getTaxCalculationMode()) &&
                !_sysConfig.getAirsideDutyFree()) {
            retailFlightInfo.setTaxCalculationMode("TAX_NORMAL");
        }
        return retailFlightInfo;

    }

    /**
     * Represents the different customer types that are associated with the airport functionality.
     */
    public static class AirportCustomerType {
        // Customer types
        /** The Constant STAFF. */
        public static final AirportCustomerType STAFF = new AirportCustomerType("STAFF");
        /** The Constant PASSENGER. */
        public static final AirportCustomerType PASSENGER = new AirportCustomerType("PASSENGER");

        /** The Constant ARRIVALS. */
        public static final AirportCustomerType ARRIVALS = new AirportCustomerType("ARRIVALS");

        /** The Constant NO_PASSENGER. */
        public static final AirportCustomerType NO_PASSENGER = new AirportCustomerType("NO_PASSENGER");

        /**
         * No initializer on purpose: the constants above run their constructors before this field
         * is initialized, so an initializer here would replace the map they had just filled. The
         * constructor creates the map on first use instead.
         */
        private static Map<String, AirportCustomerType> _types;
        private String typeCode_;

        /**
         * Converts a customer type name to an instance of this type.
         * @param argCustomerTypeName the type from which the value should be returned
         * @return an instance of this type that corresponds to the given name
         */
        public static AirportCustomerType forName(String argCustomerTypeName) {
            // Lookup ignores case because names are stored upper-cased. An unknown name gives
            // null, and a null name throws.
            return _types.get(argCustomerTypeName.toUpperCase());
        }

        /**
         * Every instance, including one from a subclass, registers itself under its upper-cased
         * name. A later instance with the same name replaces the earlier one in the lookup.
         */
        protected AirportCustomerType(String argName) {
            if (_types == null) {
                _types = new HashMap<String, AirportCustomerType>();
            }
            typeCode_ = argName.toUpperCase();
            _types.put(typeCode_, this);
        }

        /**
         * Return the code for this type.
         * @return the code for this type
         */
        public String getCode() {
            return typeCode_;
        }

        /**
         * Test whether the given name matches the name of this value.
         * @param argName a name to test
         * @return true if the given name matches the name of this value
         */
        public boolean matches(String argName) {
            return getCode().equalsIgnoreCase(argName);
        }
    }
}

package dtv.pos.flight.model;

import dtv.i18n.IFormattable;
import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.form.BasicAddressEditModel;
import dtv.pos.iframework.form.EditModelException;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.com.IAirport;

import java.util.Date;

import javax.inject.Inject;

/**
 * Form Model to capture Flight Information.
 */
public class FlightInformationSearchModel extends BasicAddressEditModel {

    public static final String FLIGHT_NUMBER_FIELD = "flightId";
    public static final String DESTINATION_AIRPORT = "destinationAirport";
    public static final String ORIGIN_AIRPORT = "originAirport";
    public static final String SCHEDULE_DATE = "scheduleDate";
    public static final String FLIGHT_DETAILS = "flightsDetail";
    public static final String SEAT_NUMBER = "seatNumber";
    public static final String SEAT_AVAILABLE = "seatAvailable";
    public static final String NO_OF_LEGS = "legs";

    @Inject
    protected AirportHelper _helper;

    private String flightId_;

    private String destinationAirport_;

    private String originAirport_;

    private java.util.Date scheduleDate_;

    private String flightsDetail_;

    private String seatNumber_;

    /**
     * Defaults to false, so a seat is treated as not yet available until it is set.
     */
    private Boolean seatAvailable_ = Boolean.FALSE;

    private String legs_;

    public FlightInformationSearchModel() {
        this(
                FF.getTranslatable("_formFlightSearchTitle"),
                FF.getTranslatable("_formFlightSearchDescription"));
    }

    /**
     * Fields are registered before initializeFieldState, which needs them all to exist.
     */
    public FlightInformationSearchModel(IFormattable argModelName, IFormattable argModelDescription) {
        super(argModelName, argModelDescription);

        this.addField(FLIGHT_NUMBER_FIELD, String.class);
        this.addField(SEAT_NUMBER, String.class);
        this.addField(SEAT_AVAILABLE, Boolean.class);
        this.addField(ORIGIN_AIRPORT, String.class);
        this.addField(DESTINATION_AIRPORT, String.class);
        this.addField(SCHEDULE_DATE, Date.class);
        this.addField(FLIGHT_DETAILS, String.class);
        this.addField(NO_OF_LEGS, String.class);

        this.initializeFieldState();
    }

    /**
     * Gets the value of the {@code destinationAirport} field.
     */
    public String getDestinationAirport() {
        return destinationAirport_;
    }

    /**
     * Gets the value of the {@code flightId} field.
     */
    public String getFlightId() {
        return flightId_;
    }

    /**
     * Gets the value of the {@code flightsDetail} field.
     */
    public String getFlightsDetail() {
        return flightsDetail_;
    }

    public String getLegs() {
        return legs_;
    }

    /**
     * Gets the value of the {@code originAirport} field.
     */
    public String getOriginAirport() {
        return originAirport_;
    }

    /**
     * Gets the value of the {@code scheduleDate} field.
     */
    public java.util.Date getScheduleDate() {
        return scheduleDate_;
    }

    /**
     * Gets the value of the {@code seatAvailable} field.
     */
    public Boolean getSeatAvailable() {
        return seatAvailable_;
    }

    /**
     * Gets the value of the {@code seatNumber} field.
     */
    public String getSeatNumber() {
        return seatNumber_;
    }

    /**
     * Sets the value of the {@code destinationAirport} field.
     *
     * @param argDestinationAirport
     *            the value which will be set to the field
     */
    public void setDestinationAirport(String argDestinationAirport) {
        destinationAirport_ = argDestinationAirport;
    }

    /**
     * Sets the value of the {@code flightId} field.
     *
     * @param argFlightId
     *            the value which will be set to the field
     */
    public void setFlightId(String argFlightId) {
        flightId_ = argFlightId;
    }

    /**
     * Sets the value of the {@code flightsDetail} field.
     *
     * @param argFlightsDetail
     *            the value which will be set to the field
     */
    public void setFlightsDetail(String argFlightsDetail) {
        flightsDetail_ = argFlightsDetail;
    }

    public void setLegs(String legs) {
        legs_ = legs;
    }

    /**
     * Sets the value of the {@code originAirport} field.
     *
     * @param argOriginAirport
     *            the value which will be set to the field
     */
    public void setOriginAirport(String argOriginAirport) {
        originAirport_ = argOriginAirport;
    }

    /**
     * Sets the value of the {@code scheduleDate} field.
     *
     * @param argScheduleDate
     *            the value which will be set to the field
     */
    public void setScheduleDate(java.util.Date argScheduleDate) {
        scheduleDate_ = argScheduleDate;
    }

    /**
     * Sets the value of the {@code seatAvailable} field.
     *
     * @param argSeatAvailable
     *            the value which will be set to the field
     */
    public void setSeatAvailable(Boolean argSeatAvailable) {
        seatAvailable_ = argSeatAvailable;
    }

    /**
     * Sets the value of the {@code seatNumber} field.
     *
     * @param argSeatNumber
     *            the value which will be set to the field
     */
    public void setSeatNumber(String argSeatNumber) {
        seatNumber_ = argSeatNumber;
    }

    @Override
    public void setValue(String argFieldKey, Object argValue) throws EditModelException {
        // The parent stores the value first, so the seat number's state follows the value just
        // recorded.
        super.setValue(argFieldKey, argValue);
        if (SEAT_AVAILABLE.equals(argFieldKey)) {
            // If no seat is available, a seat number becomes required.
            if (!ConfigUtils.toBoolean(argValue)) {
                getFieldDef(SEAT_NUMBER).setCardinality(ICardinality.REQUIRED);
            } else {
                // If a seat is available, the seat number is cleared before it is hidden, so no
                // old value stays behind in an unavailable field.
                getFieldDef(SEAT_NUMBER).setValue("");
                getFieldDef(SEAT_NUMBER).setCardinality(ICardinality.NOT_AVAILABLE);
            }
        }
    }

    @Override
    public IValidationResult validateField(String argFieldKey) {
        // The checks below run only on fields that already passed the parent validation; other
        // keys keep the parent result.
        IValidationResult result = super.validateField(argFieldKey);
        IEditModelField<?> field = getFieldDef(argFieldKey);
        String fieldValue = "";
        IAirport airport = null;

        if (result.isValid()) {
            switch (argFieldKey) {
                case FLIGHT_NUMBER_FIELD:
                    String val = field.getValueAsString();
                    // Same rule as the edit model: a number ending in a digit needs at least 3
                    // characters, otherwise at least 4. For example "AA12" passes and "AB" fails.
                    if (!StringUtils.isEmpty(val)) {
                        boolean valid = Character.isDigit(val.charAt(val.length() - 1))
                                ? val.length() >= 3
                                : val.length() >= 4;
                        if (!valid) {
                            result = SimpleValidationResult.getFailed("_invalidFlightNumber");
                        }
                    }
                    break;
                case ORIGIN_AIRPORT:
                    // The origin is always looked up, even when blank, so any value the helper
                    // cannot resolve to an airport fails. The origin is effectively mandatory.
                    fieldValue = field.getValueAsString();
                    airport = _helper.getAirportByAirportCode(fieldValue);
                    if (airport == null) {
                        result = SimpleValidationResult.getFailed("_invalidOriginAirport");
                    }

                    break;
                case DESTINATION_AIRPORT:
                    fieldValue = field.getValueAsString();
                    // The destination is optional: it is looked up only when it has a value.
                    if (!StringUtils.isEmpty(fieldValue)) {
                        airport = _helper.getAirportByAirportCode(fieldValue);
                        if (airport == null) {
                            result =
                                    SimpleValidationResult.getFailed("_invalidDestinationAirport");
                        }
                    }
                    break;

            }
        }
        return result;
    }

}

package dtv.pos.flight;

/**
 * Container class for passing result of flight search
 */
public class FlightInformationResult {

    private String flightId_;
    private String destinationAirport_;
    private String originAirport_;
    private String priceCalculationMode;

    /**
     * Construct a new flight information result.
     */
    public FlightInformationResult(String argFlightId, String argOrgAirport, String argDestAirport, String argPriceCalMode) {
        // The constructor takes the origin before the destination, which is the reverse of the
        // field order.
        flightId_ = argFlightId;
        destinationAirport_ = argDestAirport;
        originAirport_ = argOrgAirport;
        // The price calculation mode is stored as given, with no validation.
        priceCalculationMode = argPriceCalMode;
    }

    public final String getDestinationAirport() {
        return destinationAirport_;
    }

    public final String getFlightId() {
        return flightId_;
    }

    public final String getOriginAirport() {
        return originAirport_;
    }

    /**
     * Gets the priceCalculationMode value for this result.
     *
     * @return priceCalculationMode.
     */
    public final String getPriceCalculationMode() {
        return priceCalculationMode;
    }

    /**
     * Setters let callers change a result after it is built, so a shared instance can change
     * underneath its readers.
     */
    public final void setDestinationAirport(String argDestinationAirport) {
        destinationAirport_ = argDestinationAirport;
    }

    public final void setFlightId(String argFlightId) {
        this.flightId_ = argFlightId;
    }

    public final void setOriginAirport(String argOriginAirport) {
        originAirport_ = argOriginAirport;
    }

    /**
     * Sets the priceCalculationMode value for this result.
     *
     * @param argPriceCalculationMode
     */
    public final void setPriceCalculationMode(String argPriceCalculationMode) {
        priceCalculationMode = argPriceCalculationMode;
    }
}

/*
 * Supplies the airside partial with a list and view element type chosen from the current retail
 * sale, or empty HTML when airside is switched off in system configuration. A sale with flight
 * information yields one flight result, whose flight leg and tax description depend on the tax
 * calculation mode. Otherwise the sale's airport customer type property picks a view for staff
 * details, arrival messages or the no-passenger message. With no sale, or an unmatched customer
 * type, the no-passenger view is used.
 */
package dtv.pos.html;

import com.micros_retail.xm.cheetah.data.HtmlContent;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ViewElementType;
import dtv.pos.flight.AirportHelper;
import dtv.pos.flight.AirportStaffResult;
import dtv.pos.flight.FlightInformationResult;
import dtv.pos.framework.html.AbstractListContentBuilder;
import dtv.pos.framework.scope.TransactionScope;
import dtv.util.CompositeObject;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionFlightInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Provides flight information to the associated partial for Airside transaction
 **/
public class AirsideMessageContentBuilder extends AbstractListContentBuilder {

    @Inject private TransactionScope _transactionScope;
    @Inject private AirportHelper _airportHelper;
    @Inject private SysConfigAccessor _sysConfig;

    //Overriding this method so that the empty HTML Content is returned if AIRSIDE_ENABLED flags is false
    @Override
    public HtmlContent buildHtmlContent() {
        // When airside is disabled the superclass rendering is skipped, and empty content with a
        // count of zero is returned.
        return _sysConfig.getAirsideEnabled() ? super.buildHtmlContent() : new HtmlContent("", 0);
    }

    /** {@inheritDoc} */
    @Override
    public CompositeObject.TwoPiece<List<? extends Object>, ViewElementType> retrieveResultData() {

        IRetailTransaction trans = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);
        // Default result is a one-element list holding null, paired with the no-passenger view; it
        // survives when there is no sale or when the customer type matches none of the cases
        // below.
        List<? extends Object> resultData = Collections.singletonList(null);
        CompositeObject.TwoPiece<List<? extends Object>, ViewElementType> data;
        data = CompositeObject.make(resultData, ViewElementType.valueOf("AIRSIDE_MESSAGES_NO_PASSENGER"));
        if (trans != null) {
            // Flight information takes priority, so the customer type property is consulted only
            // when the sale has none.
            if (trans.getFlightInformation() != null) {
                List<FlightInformationResult> flightsList = new ArrayList<>();

                String taxCalculationMode = trans.getFlightInformation().getTaxCalculationMode();
                flightsList.add(buildFlightInformationForRendering(trans.getFlightInformation(), taxCalculationMode));
                data = CompositeObject.make(flightsList, ViewElementType.valueOf("AIRSIDE_PASSENGER_FLIGHT_DETAILS"));
            } else {
                String customerType = trans.getStringProperty("AIRPORT_CUSTOMER_TYPE");
                if (AirportHelper.AirportCustomerType.STAFF.matches(customerType)) {
                    String staffTypeDescription = trans.getStringProperty("AIRPORT_STAFF_TYPE");
                    List<? extends ICodeValue> staffTypes = _airportHelper.getStaffTypes();
                    // The stored staff type is matched case-insensitively against the configured
                    // staff type codes, and the first match wins; with no match the staff result
                    // carries a null description.
                    ICodeValue staffType = staffTypes.stream().filter(p -> p.getCode()
                            .equalsIgnoreCase(staffTypeDescription)).findFirst().orElse(null);
                    String staffId = trans.getStringProperty("AIRPORT_STAFF_IDENTIFICATION");
                    List<AirportStaffResult> staffList = new ArrayList<>();
                    staffList.add(new AirportStaffResult(staffId, staffType != null ? staffType.getDescription() : null));
                    data = CompositeObject.make(staffList, ViewElementType
                            .valueOf("AIRSIDE_STAFF_DETAILS"));
                } else if (AirportHelper.AirportCustomerType.ARRIVALS
                        .matches(customerType)) {
                    // Arrivals reuse the null placeholder list; only the view element type
                    // changes.
                    data = CompositeObject.make(resultData, ViewElementType
                            .valueOf("AIRSIDE_MESSAGES_ARRIVAL"));
                } else if (AirportHelper.AirportCustomerType.NO_PASSENGER
                        .matches(customerType)) {
                    data = CompositeObject.make(resultData, ViewElementType
                            .valueOf("AIRSIDE_MESSAGES_NO_PASSENGER"));
                }

            }
        }
        return data;
    }

    /**
     * Starts from the first-leg flight number and airports and switches to the main ones for
     * tax-free mode, or for normal tax when airside duty free is off. The tax description is
     * looked up by mode code among the configured calculation modes and is null when the code is
     * absent. taxCalculationMode must not be null, since equalsIgnoreCase is called on it.
     */
    private FlightInformationResult buildFlightInformationForRendering(IRetailTransactionFlightInfo argFlightTrans,
                                                                                   String taxCalculationMode) {
        List<? extends ICodeValue> taxCodeModes = _airportHelper.getTaxCalculationMode();
        String taxCodeDescription = null;
        String flightNumber = argFlightTrans.getFirstFlightNumber();
        String originAirport = argFlightTrans.getFirstOriginAirport();
        String destinationAirport = argFlightTrans.getFirstDestinationAirport();
        Map<String, String> taxCodeDescriptionMap = new HashMap<>();

        // If two code values share a code, the later description overwrites the earlier one.
        for (ICodeValue iCodeValue : taxCodeModes) {
            taxCodeDescriptionMap.put(iCodeValue.getCode(), iCodeValue.getDescription());
        }

        // Example: "TAX_FREE" uses getFlightNumber and the main airports; "TAX_NORMAL" with duty
        // free on keeps the first-leg values, as does any other mode.
        if (taxCalculationMode.equalsIgnoreCase("TAX_FREE") ||
                (taxCalculationMode.equalsIgnoreCase("TAX_NORMAL") &&
                        !_sysConfig.getAirsideDutyFree())) {
            flightNumber = argFlightTrans.getFlightNumber();
            originAirport = argFlightTrans.getOriginAirport();
            destinationAirport = argFlightTrans.getDestinationAirport();
        }
        taxCodeDescription = taxCodeDescriptionMap.get(taxCalculationMode);
        return new FlightInformationResult(flightNumber, originAirport,
                destinationAirport, taxCodeDescription);
    }

}

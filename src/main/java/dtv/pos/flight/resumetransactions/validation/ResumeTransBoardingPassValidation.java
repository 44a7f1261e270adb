/*
 * Checks, on resume of a suspended passenger transaction, that the flight search model entered for
 * the resume matches the first flight stored on that transaction. The model comes from the
 * CURRENT_FLIGHT_SEARCH_MODEL scoped value that BoardingPassConfirmationOp publishes. The result
 * stays SUCCESS if the transaction is not a passenger resume, or if either the flight info or the
 * model is absent.
 */
package dtv.pos.flight.resumetransactions.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.flight.AirportHelper;
import dtv.pos.flight.model.FlightInformationSearchModel;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.DateUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionFlightInfo;

import java.util.Date;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class ResumeTransBoardingPassValidation extends AbstractValidationRule {

    @Inject private AirportHelper _helper;

    /**
     * Validates whether the current transaction flight information matches the flight information
     * from the selected suspended transaction.
     *
     * @return {@link IValidationResult#SUCCESS SUCCESS}, if the current transaction flight
     *         information matches the flight information from the selected suspended transaction,
     *         <br>
     *         a failed result otherwise
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IRetailTransaction tran =
                (IRetailTransaction)getScopedValue(ValueKeys.SELECTED_SUSPENDED_TRANSACTION);
        if (_helper.resumeOperationApplicable(tran, AirportHelper.AirportCustomerType.PASSENGER)) {
            IRetailTransactionFlightInfo fInfo = tran.getFlightInformation();
            FlightInformationSearchModel model =
                    (FlightInformationSearchModel)getScopedValue(ValueKeys.CURRENT_FLIGHT_SEARCH_MODEL);
            if (fInfo != null && model != null) {
                String modelFlightNumber = model.getFlightId();
                String modelSeatNumber = model.getSeatNumber();
                Date modelScheduledDate = model.getScheduleDate();
                String originalSeatNumber = fInfo.getFirstFlightSeatNumber();
                String firstFlightNumber = fInfo.getFirstFlightNumber();
                // The stored date is cut to the start of its day to match the start-of-day date
                // the form uses. For example, a flight stored at 14:30 on a day matches a model
                // date of 00:00 on that same day.
                Date firstScheduledDate =
                        DateUtils.getStartOfDay(fInfo.getFirstFlightScheduledDate());
                boolean valid =
                        modelFlightNumber.equals(firstFlightNumber)
                                && modelScheduledDate.equals(firstScheduledDate);
                // The seat is checked only when seatAvailable is false, which is the form's
                // default.
                if (valid && !model.getSeatAvailable()) {
                    // a seat number must be present and match the suspended transaction's seat
                    valid = !StringUtils.isEmpty(modelSeatNumber) || !StringUtils.isEmpty(originalSeatNumber);
                    // Together with the previous line, this accepts only two equal, non-empty
                    // seats. Both empty fails the previous line, and a single empty side fails the
                    // equality, as with "12A" against null.
                    if (valid) {
                        valid = StringUtils.equals(modelSeatNumber, originalSeatNumber);
                    }
                }
                if (!valid) {
                    result =
                            SimpleValidationResult
                                    .getFailed("_flightRecoverTransactionInformationUnmatch");
                }
            }
        }
        return result;
    }
}

/*
 * Validates a passenger return by comparing the flight details of the current transaction with
 * those of the original transaction being returned. Each side's flight info is flattened into one
 * dash-separated string, and the two strings are compared ignoring case. A missing original, or
 * missing flight info on either side, fails, and the base class turns that into an overridable
 * failure.
 */
package dtv.pos.flight.returns;

import dtv.pos.flight.AirportHelper;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionFlightInfo;

public class ReturnBoardingPassValidationRule extends AbstractReturnFlightValidationRule {

    private static String FIELD_SEPARATOR = "-";

    @Override
    protected boolean isValidationApplicable() {
        return getCurrentAirportCustomerType().equals(AirportHelper.AirportCustomerType.PASSENGER);
    }

    @Override
    protected boolean validateAirsideCondition(IRetailTransaction argCurrentTransaction,
            IRetailTransaction argOriginalTransaction) {
        // The rule fails if there is no original transaction, or either transaction has no flight information.
        if (argOriginalTransaction != null && argOriginalTransaction.getFlightInformation() != null
                && argCurrentTransaction.getFlightInformation() != null) {
            String originalInfoAsString = getFlightInfoAsString(argOriginalTransaction.getFlightInformation());
            String currentInfoAsString = getFlightInfoAsString(argCurrentTransaction.getFlightInformation());

            // The comparison ignores case, so flight number ab12 on one side matches AB12 on the
            // other.
            return originalInfoAsString.equalsIgnoreCase(currentInfoAsString);
        }

        return false;
    }

    private String getFlightInfoAsString(IRetailTransactionFlightInfo argFlightInfo) {
        StringBuilder sb = new StringBuilder();

        // first part of the string is for the first flight information
        sb.append(StringUtils.nonNull(argFlightInfo.getFirstFlightNumber()));
        sb.append(FIELD_SEPARATOR);
        sb.append(StringUtils.nonNull(argFlightInfo.getFirstFlightScheduledDate()));
        sb.append(FIELD_SEPARATOR);
        sb.append(StringUtils.nonNull(argFlightInfo.getFirstOriginAirport()));
        sb.append(FIELD_SEPARATOR);
        sb.append(StringUtils.nonNull(argFlightInfo.getFirstFlightSeatNumber()));
        sb.append(FIELD_SEPARATOR);
        sb.append(StringUtils.nonNull(argFlightInfo.getFirstDestinationAirport()));
        sb.append(FIELD_SEPARATOR);

        // second part of the string is for the second flight information
        sb.append(StringUtils.nonNull(argFlightInfo.getFlightNumber()));
        sb.append(FIELD_SEPARATOR);
        sb.append(StringUtils.nonNull(argFlightInfo.getOriginAirport()));
        sb.append(FIELD_SEPARATOR);
        sb.append(StringUtils.nonNull(argFlightInfo.getDestinationAirport()));
        sb.append(FIELD_SEPARATOR);

        return sb.toString();
    }
}

package dtv.pos.register.returns.prorate;

import dtv.util.CalendarField;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * POJO to contain prorated refund data, as calculated by {@link IProratedRefundProvider}.
 * 
 * 
 */
public class ProratedRefundData {

    private static final Logger _logger = LogManager.getLogger(ProratedRefundData.class);

    /**
     * Separator shared by toString and valueOf. It contains no regex metacharacters, so split
     * treats it literally.
     */
    private static final String DELIM = "::";

    /**
     * Utility method to convert a String to a {@code ProratedRefundData} POJO
     * 
     * @param argDesc
     *            the description to convert
     * @return a {@code ProratedRefundData} POJO, or {@code null} when the description cannot be parsed
     */
    public static ProratedRefundData valueOf(String argDesc) {
        try {
            // Fields are read back in the order toString writes them. Fewer than seven parts, or a
            // null argDesc, throws and is caught below. Parts beyond the seventh are ignored.
            String[] parts = argDesc.split(DELIM);

            int i = 0;

            // Boolean.parseBoolean never throws; anything other than "true" (any case) reads as
            // false. A price or amount written as "null" is rejected by new BigDecimal, so such a
            // value does not round-trip.
            return new ProratedRefundData(new BigDecimal(parts[i++]), new BigDecimal(parts[i++]),
                    Integer.parseInt(parts[i++]), Integer.parseInt(parts[i++]), Integer.parseInt(parts[i++]),
                    CalendarField.valueOf(parts[i++]), Boolean.parseBoolean(parts[i++]));
        } catch (Exception ex) {
            // Every parse failure is logged and reported as null, so callers treat corrupt data
            // the same as no data.
            _logger.error("Error parsing [" + argDesc + "] into [" + ProratedRefundData.class.getName() + "]: " + ex);
            return null;
        }
    }

    private final BigDecimal _purchasePrice;

    private final BigDecimal _refundAmount;

    private final CalendarField _prorationTimeUnit;

    private final int _maxFullRefundTime;

    private final int _minNoRefundTime;

    private final int _elapsedTime;

    private final boolean _blind;

    
// -----------------------------------------------------------------------------
    /**
     * Constructs a {@code ProratedRefundData}
     * 
     * @param argPurchasePrice
     *            the original price paid for the line item
     * @param argRefundAmount
     *            the refund amount
     * @param argMaxFullRefundTime
     *            maximum time to consider full refunds
     * @param argMinNoRefundTime
     *            minimum time to consider no refunds
     * @param argElapsedTime
     *            the elapsed time from the purchase date
     * @param argProrationTimeUnit
     *            the units of time used to calculate elapsed time
     * @param argBlind
     *            this is a blind return?
     */
    public ProratedRefundData(BigDecimal argPurchasePrice, BigDecimal argRefundAmount, int argMaxFullRefundTime,
            int argMinNoRefundTime, int argElapsedTime, CalendarField argProrationTimeUnit, boolean argBlind) {
        _purchasePrice = argPurchasePrice;
        _refundAmount = argRefundAmount;
        _maxFullRefundTime = argMaxFullRefundTime;
        _minNoRefundTime = argMinNoRefundTime;
        _elapsedTime = argElapsedTime;
        _prorationTimeUnit = argProrationTimeUnit;
        _blind = argBlind;
    }

    
// -----------------------------------------------------------------------------
    public int getElapsedTime() {
        return _elapsedTime;
    }

    
// -----------------------------------------------------------------------------
    public int getMaxFullRefundTime() {
        return _maxFullRefundTime;
    }

    
// -----------------------------------------------------------------------------
    public int getMinNoRefundTime() {
        return _minNoRefundTime;
    }

    
// -----------------------------------------------------------------------------
    public CalendarField getProrationTimeUnit() {
        return _prorationTimeUnit;
    }

    
// -----------------------------------------------------------------------------
    public BigDecimal getPurchasePrice() {
        return _purchasePrice;
    }

    
// -----------------------------------------------------------------------------
    public BigDecimal getRefundAmount() {
        return _refundAmount;
    }

    
// -----------------------------------------------------------------------------
    public boolean isBlind() {
        return _blind;
    }

    
// -----------------------------------------------------------------------------
    /**
     * Is this object prorated, ie: the absolute refund amount is less than the absolute purchase price.
     * 
     * @return true if less, false otherwise.
     */
    public boolean isProrated() {
        // Absolute values are compared so that negative return amounts are judged like positive
        // ones. Equal values (a full refund) give false; a zero refund on a nonzero price gives
        // true.
        return NumberUtils.isGreaterThan(NumberUtils.nonNull(getPurchasePrice()).abs(),
                NumberUtils.nonNull(getRefundAmount()).abs());
    }

    
// -----------------------------------------------------------------------------
    @Override
    public String toString() {
        // This string is the stored form that valueOf parses. Field order and DELIM must stay in
        // step with valueOf.
        StringBuilder sb = new StringBuilder();
        sb.append(_purchasePrice).append(DELIM);
        sb.append(_refundAmount).append(DELIM);
        sb.append(_maxFullRefundTime).append(DELIM);
        sb.append(_minNoRefundTime).append(DELIM);
        sb.append(_elapsedTime).append(DELIM);
        sb.append(_prorationTimeUnit).append(DELIM);
        sb.append(_blind);

        return sb.toString();
    }

}

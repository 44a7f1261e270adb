package dtv.pos.register.returns.prorate;

import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

/**
 * Static utility methods for interaction regarding prorated refunds.
 * 
 * 
 */
public class ProratedRefundProvider {

    /**
     * Line item string property that holds ProratedRefundData in its toString form.
     */
    private static final String PROP_REFUND_DATA = "PRORATED_REFUND_DATA";

    /**
     * Returns true if the line item has prorated refunds, false otherwise.
     * 
     * @param argLineItem
     *            the line item to check
     * @return true if the line item has prorated refunds
     */
    public static boolean isRefundProrated(IRetailTransactionLineItem argLineItem) {
        // A missing property and an unparseable one both give false.
        ProratedRefundData refundData = retrieveRefundData(argLineItem);
        return (refundData != null) && refundData.isProrated();
    }

    
// -----------------------------------------------------------------------------
    /**
     * Returns the refund data attached to the line item, if present.
     * 
     * @param argLine
     *            the line item to get data from
     * @return a {@code ProratedRefundData} instance, or null if not found
     */
    public static ProratedRefundData retrieveRefundData(IRetailTransactionLineItem argLine) {
        String refundData = argLine.getStringProperty(PROP_REFUND_DATA);
        // valueOf returns null, after logging, when the stored text cannot be parsed.
        return (refundData == null) ? null : ProratedRefundData.valueOf(refundData);
    }

    
// -----------------------------------------------------------------------------
    /**
     * Saves the refund data to the line item.
     * 
     * @param argLine
     *            the line item to save data to
     * @param argRefundData
     *            the refund data to save
     */
    public static void saveRefundData(IRetailTransactionLineItem argLine, ProratedRefundData argRefundData) {
        // Stored as text that retrieveRefundData later reads back through valueOf.
        argLine.setStringProperty(PROP_REFUND_DATA, StringUtils.nonNull(argRefundData));
    }

    /**
     * Static utility class; not meant to be instantiated.
     */
    private ProratedRefundProvider() {
        super();
    }
}

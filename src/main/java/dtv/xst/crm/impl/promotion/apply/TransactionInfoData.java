package dtv.xst.crm.impl.promotion.apply;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The facts of a transaction that customer deals depend on.
 */
public class TransactionInfoData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long _retailLocationId;
    private final BigDecimal _subtotal;
    private final Date _beginDateTimestamp;

    /**
     * Creates the data.
     * @param argRetailLocationId the store
     * @param argSubtotal the subtotal
     * @param argBeginDateTimestamp when the transaction began
     */
    public TransactionInfoData(long argRetailLocationId, BigDecimal argSubtotal, Date argBeginDateTimestamp) {
        _retailLocationId = argRetailLocationId;
        _subtotal = argSubtotal;
        _beginDateTimestamp = argBeginDateTimestamp;
    }

    /** @return the store */
    public long getRetailLocationId() {
        return _retailLocationId;
    }

    /** @return the subtotal */
    public BigDecimal getSubtotal() {
        return _subtotal;
    }

    /** @return when the transaction began */
    public Date getBeginDateTimestamp() {
        return _beginDateTimestamp;
    }
}

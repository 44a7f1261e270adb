package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A payment on an order.
 */
public class OrderPaymentType implements Serializable {
    private static final long serialVersionUID = 1L;

    private long _sequence;
    private String _paymentTypeCode;
    private BigDecimal _paymentAmount;

    /** @return the sequence */
    public long getSequence() {
        return _sequence;
    }

    /** @param argSequence the sequence */
    public void setSequence(long argSequence) {
        _sequence = argSequence;
    }

    /** @return the payment type code */
    public String getPaymentTypeCode() {
        return _paymentTypeCode;
    }

    /** @param argPaymentTypeCode the payment type code */
    public void setPaymentTypeCode(String argPaymentTypeCode) {
        _paymentTypeCode = argPaymentTypeCode;
    }

    /** @return the payment amount */
    public BigDecimal getPaymentAmount() {
        return _paymentAmount;
    }

    /** @param argPaymentAmount the payment amount */
    public void setPaymentAmount(BigDecimal argPaymentAmount) {
        _paymentAmount = argPaymentAmount;
    }
}

package dtv.xst.dao.trl;

import java.math.BigDecimal;

/**
 * A discount line paid by a voucher.
 */
public interface IVoucherDiscountLineItem
        extends IDiscountLineItem, IVoucherLineItem {

    /** Returns the face value amount. */
    BigDecimal getFaceValueAmount();

    /** Sets the face value amount. */
    void setFaceValueAmount(BigDecimal argFaceValueAmount);
}

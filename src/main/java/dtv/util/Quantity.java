package dtv.util;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A quantity with the number of decimals and the unit of measure of its item.
 */
public class Quantity implements Serializable {
    private static final long serialVersionUID = 1L;
    private final BigDecimal quantity_;
    private final int scale_;
    private final String unitOfMeasureCode_;

    /**
     * @param argQuantity the quantity
     * @param argScale the number of decimals shown
     * @param argUnitOfMeasureCode the unit of measure
     */
    public Quantity(BigDecimal argQuantity, int argScale, String argUnitOfMeasureCode) {
        quantity_ = argQuantity;
        scale_ = argScale;
        unitOfMeasureCode_ = argUnitOfMeasureCode;
    }

    /** @return the quantity */
    public BigDecimal getQuantity() {
        return quantity_;
    }

    /** @return the number of decimals shown */
    public int getScale() {
        return scale_;
    }

    /** @return the unit of measure */
    public String getUnitOfMeasureCode() {
        return unitOfMeasureCode_;
    }
}

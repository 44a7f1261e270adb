package dtv.util;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A price per unit of measure.
 */
public class UnitPrice implements Serializable {
    private static final long serialVersionUID = 1L;
    private final BigDecimal price_;
    private final String unitOfMeasureCode_;

    /**
     * @param argPrice the price
     * @param argUnitOfMeasureCode the unit of measure
     */
    public UnitPrice(BigDecimal argPrice, String argUnitOfMeasureCode) {
        price_ = argPrice;
        unitOfMeasureCode_ = argUnitOfMeasureCode;
    }

    /** @return the price */
    public BigDecimal getPrice() {
        return price_;
    }

    /** @return the unit of measure */
    public String getUnitOfMeasureCode() {
        return unitOfMeasureCode_;
    }
}

package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A quantity with its scale and unit.
 */
public class QuantityType implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal _quantity;
    private long _scale;
    private String _unitOfMeasure;

    /** @return the quantity */
    public BigDecimal getQuantity() {
        return _quantity;
    }

    /** @param argQuantity the quantity */
    public void setQuantity(BigDecimal argQuantity) {
        _quantity = argQuantity;
    }

    /** @return the scale */
    public long getScale() {
        return _scale;
    }

    /** @param argScale the scale */
    public void setScale(long argScale) {
        _scale = argScale;
    }

    /** @return the unit of measure */
    public String getUnitOfMeasure() {
        return _unitOfMeasure;
    }

    /** @param argUnitOfMeasure the unit of measure */
    public void setUnitOfMeasure(String argUnitOfMeasure) {
        _unitOfMeasure = argUnitOfMeasure;
    }
}

package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.math.BigDecimal;

/**
 * How many items of a line have warranties.
 */
public class WarrantyQuantityResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private BigDecimal _quantity;
    private BigDecimal _warrantyQuantity;

    /** @return the quantity */
    public BigDecimal getQuantity() {
        return _quantity;
    }

    /** @param argQuantity the quantity */
    public void setQuantity(BigDecimal argQuantity) {
        _quantity = argQuantity;
    }

    /** @return the warranty quantity */
    public BigDecimal getWarrantyQuantity() {
        return _warrantyQuantity;
    }

    /** @param argWarrantyQuantity the warranty quantity */
    public void setWarrantyQuantity(BigDecimal argWarrantyQuantity) {
        _warrantyQuantity = argWarrantyQuantity;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}

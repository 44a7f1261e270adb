package dtv.pos.shippingfee;

import dtv.data2.access.IObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * The result of a shipping fee calculation: the fee, the fee item to sell it with, and each
 * shipped line's share of the fee.
 */
public class ShippingFeeCalcResponse {

    private boolean _success;
    private BigDecimal _shippingFee;
    private String _shippingFeeItemID;
    private Map<IObjectId, BigDecimal> _itemToShipFee = new HashMap<>();

    /** @return whether a fee could be calculated */
    public boolean isSuccess() {
        return _success;
    }

    /** @param argSuccess whether a fee could be calculated */
    public void setSuccess(boolean argSuccess) {
        _success = argSuccess;
    }

    /** @return the fee of the shipment */
    public BigDecimal getShippingFee() {
        return _shippingFee;
    }

    /** @param argShippingFee the fee of the shipment */
    public void setShippingFee(BigDecimal argShippingFee) {
        _shippingFee = argShippingFee;
    }

    /** @return the id of the item the fee is sold with */
    public String getShippingFeeItemID() {
        return _shippingFeeItemID;
    }

    /** @param argShippingFeeItemID the id of the item the fee is sold with */
    public void setShippingFeeItemID(String argShippingFeeItemID) {
        _shippingFeeItemID = argShippingFeeItemID;
    }

    /** @return each shipped sale line's share of the fee, by the line's object id */
    public Map<IObjectId, BigDecimal> getItemToShipFee() {
        return _itemToShipFee;
    }

    /** @param argItemToShipFee each shipped sale line's share of the fee */
    public void setItemToShipFee(Map<IObjectId, BigDecimal> argItemToShipFee) {
        _itemToShipFee = argItemToShipFee;
    }
}

package dtv.pos.shippingfee;

import dtv.pos.shippingfee.config.ShipAccountType;
import dtv.util.address.IAddress;

import java.util.Collections;
import java.util.List;

/**
 * What a shipping fee is calculated for: where from and to, the kind of account shipping, the
 * lines shipped and the shipping method of the shipment.
 */
public class ShippingFeeCalcRequest {

    private final IAddress _fromAddress;
    private final IAddress _toAddress;
    private final ShipAccountType _shippingAcctType;
    private final List<ShippableLineItem> _shippableLineItems;
    private final String _shipMethod;
    private final long _retailLocationId;

    /**
     * @param argFromAddress where the shipment leaves from (may be null)
     * @param argToAddress where it goes (may be null)
     * @param argShippingAcctType the kind of account shipping
     * @param argShippableLineItems the lines shipped (null: none)
     * @param argShipMethod the shipping method of the whole shipment (null: per line)
     * @param argRetailLocationId the store
     */
    public ShippingFeeCalcRequest(IAddress argFromAddress, IAddress argToAddress, ShipAccountType argShippingAcctType,
            List<ShippableLineItem> argShippableLineItems, String argShipMethod, long argRetailLocationId) {
        _fromAddress = argFromAddress;
        _toAddress = argToAddress;
        _shippingAcctType = argShippingAcctType;
        _shippableLineItems = (argShippableLineItems == null) ? Collections.emptyList() : argShippableLineItems;
        _shipMethod = argShipMethod;
        _retailLocationId = argRetailLocationId;
    }

    /** @return where the shipment leaves from */
    public IAddress getFromAddress() {
        return _fromAddress;
    }

    /** @return where the shipment goes */
    public IAddress getToAddress() {
        return _toAddress;
    }

    /** @return the kind of account shipping */
    public ShipAccountType getShippingAcctType() {
        return _shippingAcctType;
    }

    /** @return the lines shipped */
    public List<ShippableLineItem> getShippableLineItems() {
        return _shippableLineItems;
    }

    /** @return the shipping method of the whole shipment, null when chosen per line */
    public String getShipMethod() {
        return _shipMethod;
    }

    /** @return the store */
    public long getRetailLocationId() {
        return _retailLocationId;
    }
}

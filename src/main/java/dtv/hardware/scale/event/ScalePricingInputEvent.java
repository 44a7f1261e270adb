package dtv.hardware.scale.event;

import dtv.hardware.IDtvHardwareEvent;
import dtv.hardware.types.DtvHardwareEventType;
import dtv.pos.framework.event.XstEvent;

import java.math.BigDecimal;

/**
 * A weighed item: its weight, tare and price.
 */
public class ScalePricingInputEvent extends XstEvent implements IDtvHardwareEvent {
    private static final long serialVersionUID = 1L;

    private final BigDecimal _weight;
    private final BigDecimal _price;
    private final String _tareType;
    private final BigDecimal _tare;
    private final String _tareUnitOfMeasureCode;

    /**
     * @param argWeight the net weight
     * @param argPrice the extended price
     * @param argTareType how the tare was taken (e.g. PRESET, KEYED); may be null
     * @param argTare the tare; may be null
     * @param argTareUnitOfMeasureCode the unit of the tare; may be null
     */
    public ScalePricingInputEvent(BigDecimal argWeight, BigDecimal argPrice, String argTareType, BigDecimal argTare,
            String argTareUnitOfMeasureCode) {
        super(DtvHardwareEventType.SCALE_EVENT, argWeight);
        _weight = argWeight;
        _price = argPrice;
        _tareType = argTareType;
        _tare = argTare;
        _tareUnitOfMeasureCode = argTareUnitOfMeasureCode;
    }

    /** @return the net weight */
    public BigDecimal getWeight() {
        return _weight;
    }

    /** @return the extended price */
    public BigDecimal getPrice() {
        return _price;
    }

    /** @return how the tare was taken */
    public String getTareType() {
        return _tareType;
    }

    /** @return the tare */
    public BigDecimal getTare() {
        return _tare;
    }

    /** @return the unit of the tare */
    public String getTareUnitOfMeasureCode() {
        return _tareUnitOfMeasureCode;
    }
}

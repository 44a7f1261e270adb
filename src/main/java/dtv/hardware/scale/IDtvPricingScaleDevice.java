package dtv.hardware.scale;

import dtv.hardware.IDtvDevice;

import java.math.BigDecimal;
import java.util.Map;

import dtv.util.TypeSafeMapKey;

/**
 * A scale that weighs (and prices) items; it posts scale events.
 */
public interface IDtvPricingScaleDevice extends IDtvDevice {

    TypeSafeMapKey<String> KEY_ITEM_DESCRIPTION = new TypeSafeMapKey<>("ITEM_DESCRIPTION");
    TypeSafeMapKey<String> KEY_ITEM_UNIT_OF_MEASURE_CODE = new TypeSafeMapKey<>("ITEM_UNIT_OF_MEASURE_CODE");
    TypeSafeMapKey<BigDecimal> KEY_ITEM_UNIT_PRICE = new TypeSafeMapKey<>("ITEM_UNIT_PRICE");
    TypeSafeMapKey<String> KEY_ITEM_TAX_NAME = new TypeSafeMapKey<>("ITEM_TAX_NAME");
    TypeSafeMapKey<Object> KEY_ITEM_SALE_TYPE = new TypeSafeMapKey<>("ITEM_SALE_TYPE");
    TypeSafeMapKey<BigDecimal> KEY_TARE = new TypeSafeMapKey<>("TARE");
    TypeSafeMapKey<String> KEY_TARE_UNIT_OF_MEASURE_CODE = new TypeSafeMapKey<>("TARE_UNIT_OF_MEASURE_CODE");

    /** @return how the scale works */
    ScaleOperationMode getOperationMode();

    /**
     * Weighs the item described by the parameters and prices it; a scale event follows.
     *
     * @param argParams the item (the KEY_ constants)
     */
    void priceItem(Map<TypeSafeMapKey<?>, Object> argParams);

    /** Weighs again with the item given last. */
    void priceItem();
}

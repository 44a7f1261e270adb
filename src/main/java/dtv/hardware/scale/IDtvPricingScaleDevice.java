package dtv.hardware.scale;

import dtv.hardware.IDtvDevice;

import java.util.Map;

/**
 * A scale that weighs (and prices) items; it posts scale events.
 */
public interface IDtvPricingScaleDevice extends IDtvDevice {

    String KEY_ITEM_DESCRIPTION = "ITEM_DESCRIPTION";
    String KEY_ITEM_UNIT_OF_MEASURE_CODE = "ITEM_UNIT_OF_MEASURE_CODE";
    String KEY_ITEM_UNIT_PRICE = "ITEM_UNIT_PRICE";
    String KEY_ITEM_TAX_NAME = "ITEM_TAX_NAME";
    String KEY_ITEM_SALE_TYPE = "ITEM_SALE_TYPE";
    String KEY_TARE = "TARE";
    String KEY_TARE_UNIT_OF_MEASURE_CODE = "TARE_UNIT_OF_MEASURE_CODE";

    /** @return how the scale works */
    ScaleOperationMode getOperationMode();

    /**
     * Weighs the item described by the parameters and prices it; a scale event follows.
     *
     * @param argParams the item (the KEY_ constants)
     */
    void priceItem(Map<String, Object> argParams);

    /** Weighs again with the item given last. */
    void priceItem();
}

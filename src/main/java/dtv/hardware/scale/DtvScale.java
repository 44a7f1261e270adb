/*
 * Weighs and prices items on a scale driven through the jpos Scale control. Each priceItem call
 * starts its own thread, which sets the tare, blocks in readWeight, converts the result and posts
 * a ScalePricingInputEvent; on a jpos failure it posts a ScaleErrorInputEvent with the mapped
 * ScaleError instead. The parameters of the last priceItem(Map) call are shared state and are
 * reused by priceItem().
 */
package dtv.hardware.scale;

import dtv.hardware.AbstractJposDevice;
import dtv.hardware.IHardwareEventPoster;
import dtv.hardware.config.DeviceConfig;
import dtv.hardware.scale.event.ScaleErrorInputEvent;
import dtv.hardware.scale.event.ScalePricingInputEvent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import dtv.util.TypeSafeMapKey;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scale;
import jpos.ScaleConst;

/**
 * A scale run through the jpos Scale control. It weighs the item (weights in thousandths of the
 * weight unit) and prices it at the unit price given; the device parameter {@code mode} is WEIGH_SCALE
 * (the default) or WEIGHOUT_SCALE.
 */
public class DtvScale extends AbstractJposDevice<Scale> implements IDtvPricingScaleDevice {
    private static final int TIMEOUT_MS = 10000;

    /**
     * Empty at first, so calling priceItem() before any parameters are given weighs with no tare
     * and gives no price.
     */
    private Map<TypeSafeMapKey<?>, Object> _lastParams = new HashMap<>();

    /**
     * @param argConfig the device configuration
     * @param argPoster where the scale events go
     */
    public DtvScale(DeviceConfig argConfig, IHardwareEventPoster argPoster) {
        super(argConfig, new Scale(), argPoster);
    }

    /** {@inheritDoc} */
    @Override
    protected void afterEnable() throws JposException {
        // Synchronous mode makes readWeight block until a weight arrives or the timeout passes,
        // which is why weighing runs on its own thread.
        getControl().setAsyncMode(false);
    }

    /** {@inheritDoc} */
    @Override
    public ScaleOperationMode getOperationMode() {
        // An unknown mode name makes valueOf throw IllegalArgumentException.
        return ScaleOperationMode.valueOf(getConfig().get("mode", ScaleOperationMode.WEIGH_SCALE.name()));
    }

    /** {@inheritDoc} */
    @Override
    public void priceItem(Map<TypeSafeMapKey<?>, Object> argParams) {
        // A copy is stored, so later changes to the caller's map affect neither this weighing nor
        // repeated ones.
        _lastParams = new HashMap<>(argParams);
        priceItem();
    }

    /** {@inheritDoc} */
    @Override
    public void priceItem() {
        new Thread(this::weigh, "ScaleWeigh").start();
    }

    private void weigh() {
        try {
            BigDecimal tare = (BigDecimal) _lastParams.get(KEY_TARE);
            // The tare is sent in thousandths, so 1.250 becomes 1250; with no tare, 0 is sent.
            getControl().setTareWeight((tare == null) ? 0 : tare.movePointRight(3).intValue());
            int[] weight = new int[1];
            getControl().readWeight(weight, TIMEOUT_MS);
            BigDecimal net = BigDecimal.valueOf(weight[0]).movePointLeft(3);
            BigDecimal unitPrice = (BigDecimal) _lastParams.get(KEY_ITEM_UNIT_PRICE);
            // For example, 1250 thousandths becomes 1.250, and a unit price of 3.99 gives 4.98750,
            // which rounds half up to 4.99; without a unit price the price is null.
            BigDecimal price = (unitPrice == null) ? null : unitPrice.multiply(net).setScale(2, RoundingMode.HALF_UP);
            // A tare type of PRESET is reported only when a tare was given.
            getPoster().postEvent(new ScalePricingInputEvent(net, price, (tare == null) ? null : "PRESET", tare,
                    (String) _lastParams.get(KEY_TARE_UNIT_OF_MEASURE_CODE)));
        }
        catch (JposException ex) {
            logFailure("weigh", ex);
            getPoster().postEvent(new ScaleErrorInputEvent(toError(ex)));
        }
    }

    private static ScaleError toError(JposException argEx) {
        // Timeout and busy are told apart by the main error code; other cases use the extended
        // scale codes, and anything unmatched becomes FAILURE.
        if (argEx.getErrorCode() == JposConst.JPOS_E_TIMEOUT) {
            return ScaleError.TIMEOUT;
        }
        if (argEx.getErrorCode() == JposConst.JPOS_E_BUSY) {
            return ScaleError.UNSTABLE;
        }
        switch (argEx.getErrorCodeExtended()) {
            case ScaleConst.JPOS_ESCAL_UNDER_ZERO:
                return ScaleError.UNDER_ZERO;
            case ScaleConst.JPOS_ESCAL_OVERWEIGHT:
                return ScaleError.OVERWEIGHT;
            default:
                return ScaleError.FAILURE;
        }
    }
}

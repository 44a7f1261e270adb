package dtv.pos.hardware.events;

import dtv.pos.framework.scope.ValueKey;

import java.util.Map;

/**
 * An input event that provides additional item properties (eg, price, quantity, etc).
 */
public interface IItemPropertyScanEvent {

    /**
     * Gets the item scan properties for the input event.
     * @return the item scan properties
     */
    public Map<ValueKey<?>, ?> getItemScanProperties();

}

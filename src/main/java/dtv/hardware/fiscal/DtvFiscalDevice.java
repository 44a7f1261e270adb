package dtv.hardware.fiscal;

import dtv.hardware.types.HardwareType;
import dtv.util.IValueContainer;

/**
 * Base of the fiscal printer devices: their type, name and configuration.
 */
public abstract class DtvFiscalDevice implements IDtvFiscalDevice {

    private final HardwareType<?> _type;
    private final String _name;
    private final IValueContainer _config;

    /**
     * @param argType the family and use
     * @param argName the device name
     * @param argConfig the device configuration
     */
    protected DtvFiscalDevice(HardwareType<?> argType, String argName, IValueContainer argConfig) {
        _type = argType;
        _name = argName;
        _config = argConfig;
    }

    /** {@inheritDoc} */
    @Override
    public HardwareType<?> getType() {
        return _type;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return _name;
    }

    /** {@inheritDoc} */
    @Override
    public IValueContainer getConfig() {
        return _config;
    }
}

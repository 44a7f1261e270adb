package dtv.hardware;

import dtv.hardware.config.DeviceConfig;
import dtv.hardware.types.HardwareType;

import jpos.BaseJposControl;
import jpos.JposException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the devices run through a jpos control: it opens, claims and enables the control by
 * the jpos logical name of the device configuration, and closes it again.
 *
 * @param <C> the jpos control
 */
public abstract class AbstractJposDevice<C extends BaseJposControl> implements IStartableDevice {
    private static final Logger logger_ = LogManager.getLogger(AbstractJposDevice.class);
    private static final int CLAIM_TIMEOUT = 5000;

    private final DeviceConfig _config;
    private final C _control;
    private final IHardwareEventPoster _poster;
    private volatile boolean _present;

    /**
     * @param argConfig the device configuration
     * @param argControl the (closed) jpos control
     * @param argPoster where the device posts its events
     */
    protected AbstractJposDevice(DeviceConfig argConfig, C argControl, IHardwareEventPoster argPoster) {
        _config = argConfig;
        _control = argControl;
        _poster = argPoster;
    }

    /** {@inheritDoc} */
    @Override
    public HardwareType<?> getType() {
        return _config.getUse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isPresent() {
        return _present;
    }

    /** @return the device configuration */
    public DeviceConfig getConfig() {
        return _config;
    }

    /** @return the jpos control */
    protected C getControl() {
        return _control;
    }

    /** @return where the device posts its events */
    protected IHardwareEventPoster getPoster() {
        return _poster;
    }

    /** {@inheritDoc} */
    @Override
    public void startup() throws JposException {
        _control.open(_config.getJposName());
        _control.claim(CLAIM_TIMEOUT);
        _control.setDeviceEnabled(true);
        afterEnable();
        _present = true;
        logger_.info("started " + getType() + " as " + _config.getJposName());
    }

    /**
     * Sets up the enabled control (listeners, data events ...).
     *
     * @throws JposException when the control refuses
     */
    protected abstract void afterEnable() throws JposException;

    /** {@inheritDoc} */
    @Override
    public void shutdown() {
        _present = false;
        try {
            if (_control.getState() != jpos.JposConst.JPOS_S_CLOSED) {
                if (_control.getClaimed()) {
                    try {
                        _control.setDeviceEnabled(false);
                    }
                    catch (JposException ex) {
                        logger_.warn("problem disabling " + getType(), ex);
                    }
                    _control.release();
                }
                _control.close();
            }
        }
        catch (JposException ex) {
            logger_.warn("problem closing " + getType(), ex);
        }
    }

    /**
     * Logs a failure of the device.
     *
     * @param argWhat what was done
     * @param argEx the failure
     */
    protected void logFailure(String argWhat, Exception argEx) {
        logger_.error(argWhat + " failed on " + getType(), argEx);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getType() + " " + _config.getJposName() + "]";
    }
}

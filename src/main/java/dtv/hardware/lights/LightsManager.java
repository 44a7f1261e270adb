/*
 * Drives a self checkout lane's signal lights through a jpos Lights control, opened lazily from
 * the first enabled device configured with family Lights. Each public call goes through set, which
 * switches the ok and problem lights to one of three states: ok on, problem on, or both off.
 * Reinitialising gives the same state as ok.
 */
package dtv.hardware.lights;

import dtv.hardware.config.DeviceConfig;
import dtv.hardware.config.HardwareConfigMgr;

import jpos.JposException;
import jpos.Lights;
import jpos.LightsConst;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs the signal lights of a self checkout lane through the jpos Lights control of the device
 * configured with family Lights. Light 1 shows that all is well, light 2 that help is needed;
 * the light numbers are the device parameters {@code okLight} and {@code problemLight}.
 */
public class LightsManager implements ILightsManager {
    private static final Logger logger_ = LogManager.getLogger(LightsManager.class);

    private Lights _lights;
    private int _okLight = 1;
    private int _problemLight = 2;

    /**
     * Synchronized so that concurrent first calls open and claim the device only once. While no
     * device has opened, _lights stays null and each call scans the configuration again.
     */
    private synchronized Lights lights() {
        if (_lights == null) {
            for (DeviceConfig config : HardwareConfigMgr.getInstance().getHardwareRoot().getDeviceConfigs()) {
                if ("Lights".equals(config.getFamily()) && config.isEnabled()) {
                    Lights lights = new Lights();
                    try {
                        lights.open(config.getJposName());
                        // Claim waits up to 5000 ms for exclusive access. A failure here, or in
                        // open or enable, goes to the catch and leaves _lights null.
                        lights.claim(5000);
                        lights.setDeviceEnabled(true);
                        // The light numbers are read only after the device is running, so a device
                        // that fails never changes them.
                        _okLight = config.get("okLight", 1);
                        _problemLight = config.get("problemLight", 2);
                        _lights = lights;
                        break;
                    }
                    catch (JposException ex) {
                        logger_.warn("cannot start the lights " + config.getJposName(), ex);
                        // Closes the half-opened control before the loop tries the next configured
                        // Lights device.
                        try {
                            lights.close();
                        }
                        catch (JposException closeEx) {
                            logger_.debug("cannot close the lights " + config.getJposName(), closeEx);
                        }
                    }
                }
            }
        }
        return _lights;
    }

    private void set(boolean argOk, boolean argProblem) {
        Lights lights = lights();
        if (lights == null) {
            logger_.debug("no lights configured");
            return;
        }
        try {
            // The ok light is switched first. If that switch fails, the problem light is not
            // switched, and only a warning is logged.
            switchLight(lights, _okLight, argOk);
            switchLight(lights, _problemLight, argProblem);
        }
        catch (JposException ex) {
            logger_.warn("cannot switch the lights", ex);
        }
    }

    private static void switchLight(Lights argLights, int argLight, boolean argOn) throws JposException {
        if (argOn) {
            argLights.switchOn(argLight, 0, 0, LightsConst.LGT_COLOR_PRIMARY, LightsConst.LGT_ALARM_NOALARM);
        }
        else {
            argLights.switchOff(argLight);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void changeLightsToIndicateProblem() {
        set(false, true);
    }

    /** {@inheritDoc} */
    @Override
    public void changeLightsToIndicateOk() {
        set(true, false);
    }

    /** {@inheritDoc} */
    @Override
    public void reInitializeLights() {
        set(true, false);
    }

    /** {@inheritDoc} */
    @Override
    public void turnOffAllLights() {
        set(false, false);
    }
}

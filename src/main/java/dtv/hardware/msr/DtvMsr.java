/*
 * Connects a jpos MSR control to the hardware event poster. Once the device is enabled, each
 * decoded swipe is posted as an MsrSwipe input with this device's type, and each read error is
 * posted as an MsrErrorEvent carrying the jpos error code.
 */
package dtv.hardware.msr;

import dtv.hardware.AbstractJposDevice;
import dtv.hardware.IHardwareEventPoster;
import dtv.hardware.config.DeviceConfig;
import dtv.hardware.events.MsrErrorEvent;

import java.nio.charset.StandardCharsets;

import jpos.JposException;
import jpos.MSR;

/**
 * A magnetic stripe reader run through the jpos MSR control; each swipe goes through the input
 * rules.
 */
public class DtvMsr extends AbstractJposDevice<MSR> {

    /**
     * @param argConfig the device configuration
     * @param argPoster where the swipes go
     */
    public DtvMsr(DeviceConfig argConfig, IHardwareEventPoster argPoster) {
        super(argConfig, new MSR(), argPoster);
    }

    /** {@inheritDoc} */
    @Override
    protected void afterEnable() throws JposException {
        getControl().addDataListener(e -> {
            try {
                getPoster().postInput(new MsrSwipe(text(getControl().getTrack1Data()), text(getControl().getTrack2Data()),
                        text(getControl().getTrack3Data()), getType()));
                // jpos turns data events off after each delivery, so they are turned back on here
                // to receive the next swipe. A failed read skips this step.
                getControl().setDataEventEnabled(true);
            }
            catch (JposException ex) {
                logFailure("read swipe", ex);
            }
        });
        getControl().addErrorListener(e -> getPoster().postEvent(new MsrErrorEvent("bad swipe: " + e.getErrorCode())));
        getControl().setDecodeData(true);
        getControl().setDataEventEnabled(true);
    }

    private static String text(byte[] argTrack) {
        // An empty or missing track becomes null, so MsrSwipe stores no track for it. ISO-8859-1
        // maps each byte to exactly one char.
        return (argTrack == null || argTrack.length == 0) ? null : new String(argTrack, StandardCharsets.ISO_8859_1);
    }
}

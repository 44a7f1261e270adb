/*
 * Runs a signature pad through the jpos SignatureCapture control. beginCapture enables data
 * events, starts a capture on the configured form (SIGNATURE by default) and marks a capture as in
 * progress. When the control reports data, the listener added in afterEnable turns the point array
 * into a Signature, clears the in-progress flag under the lock and posts a SignatureEvent. If
 * there are no points or the read fails, that Signature is an error signature. endCapture ends the
 * control's capture only while the flag shows one in progress.
 */
package dtv.hardware.sigcap;

import dtv.hardware.AbstractJposDevice;
import dtv.hardware.IHardwareEventPoster;
import dtv.hardware.config.DeviceConfig;
import dtv.hardware.events.SignatureEvent;

import java.awt.Point;
import java.util.Arrays;
import java.util.Map;

import dtv.util.TypeSafeMapKey;

import jpos.JposException;
import jpos.SignatureCapture;

/**
 * A signature pad run through the jpos SignatureCapture control; the captured points come back
 * as a SignatureEvent. The capture form is the device parameter {@code form}.
 */
public class DtvSigCap extends AbstractJposDevice<SignatureCapture> implements IDtvSigCap {

    private final Object _lock = new Object();
    private volatile boolean _capturing;

    /**
     * @param argConfig the device configuration
     * @param argPoster where the signature events go
     */
    public DtvSigCap(DeviceConfig argConfig, IHardwareEventPoster argPoster) {
        super(argConfig, new SignatureCapture(), argPoster);
    }

    /** {@inheritDoc} */
    @Override
    protected void afterEnable() throws JposException {
        getControl().addDataListener(e -> {
            ISignature signature;
            try {
                Point[] points = getControl().getPointArray();
                // A null or empty point array becomes an error signature; otherwise the data is
                // "maxX,maxY" followed by each point, the shape Signature.parse reads back with
                // the size first.
                signature = (points == null || points.length == 0) ? Signature.forError(getType())
                        : new Signature(true, getType(), Signature.toData(getControl().getMaximumX(),
                                getControl().getMaximumY(), Arrays.asList(points)), false, false);
            }
            catch (JposException ex) {
                logFailure("read signature", ex);
                signature = Signature.forError(getType());
            }
            // The flag is cleared before posting, so an endCapture that follows the event returns
            // without calling the control; notifyAll wakes any thread waiting on the lock.
            synchronized (_lock) {
                _capturing = false;
                _lock.notifyAll();
            }
            getPoster().postEvent(new SignatureEvent(signature));
        });
    }

    /** {@inheritDoc} */
    @Override
    public void beginCapture(Map<TypeSafeMapKey<?>, Object> argParams) {
        try {
            getControl().setDataEventEnabled(true);
            getControl().beginCapture(getConfig().get("form", "SIGNATURE"));
            // The flag is set only after both control calls succeed; if either throws, it keeps
            // its earlier value and the failure surfaces as a SigCapException.
            _capturing = true;
        }
        catch (JposException ex) {
            throw new SigCapException("cannot start the signature capture", ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void endCapture(boolean argWait) {
        synchronized (_lock) {
            // No capture is in progress (never begun, or already finished by a data event), so the
            // method returns without touching the control.
            if (!_capturing) {
                return;
            }
            _capturing = false;
            _lock.notifyAll();
        }
        try {
            getControl().endCapture();
        }
        catch (JposException ex) {
            throw new SigCapException("cannot end the signature capture", ex);
        }
    }
}

// Stand-in for a fingerprint reader: a finger laid on it comes as a line of its input file (the
// finger's ridge pattern, any text); it enrolls a finger from several touches and identifies a
// finger against the fingerprints the register hands it.
package devicestub;

import dtv.hardware.IHardwareEventPoster;
import dtv.hardware.IStartableDevice;
import dtv.hardware.biometric.BioEventState;
import dtv.hardware.biometric.BiometricEvent;
import dtv.hardware.biometric.IDtvBiometricDevice;
import dtv.hardware.config.DeviceConfig;
import dtv.hardware.types.HardwareType;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * The reader of a HardwareConfig.xml device (family BIOMETRIC, use FINGERPRINT, parameter class =
 * this class). Parameters: inputFile (default fingerprint-input.txt, in the data folder) and
 * enrollTouches (touches of one finger an enrollment takes, default 4). The data of an enrolled
 * finger is its pattern (UTF-8 bytes).
 */
public class FingerprintReaderStandIn implements IDtvBiometricDevice, IStartableDevice {

    private final DeviceConfig _config;
    private final IHardwareEventPoster _poster;
    private final InputFeed _input;
    private volatile boolean _present;
    private List<IEmployeeFingerprint> _population;
    private List<String> _enrollTouches;

    /**
     * @param argConfig the device configuration
     * @param argPoster posts the reader's events
     */
    public FingerprintReaderStandIn(DeviceConfig argConfig, IHardwareEventPoster argPoster) {
        _config = argConfig;
        _poster = argPoster;
        _input = new InputFeed(argConfig.get("inputFile", "fingerprint-input.txt"));
    }

    @Override
    public HardwareType<?> getType() {
        return _config.getUse();
    }

    @Override
    public boolean isPresent() {
        return _present;
    }

    @Override
    public void startup() {
        _input.start(this::touched);
        _present = true;
    }

    @Override
    public void shutdown() {
        _present = false;
        _input.stop();
    }

    @Override
    public synchronized void startIdentify(List<IEmployeeFingerprint> argPopulation) {
        _population = new ArrayList<>(argPopulation);
    }

    @Override
    public synchronized void abortIdentify() {
        _population = null;
    }

    @Override
    public synchronized void startEnroll() {
        _enrollTouches = new ArrayList<>();
    }

    private void touched(String argPattern) {
        BiometricEvent event;
        synchronized (this) {
            if (_enrollTouches != null) {
                event = enrollTouch(argPattern);
            }
            else if (_population != null) {
                IEmployeeFingerprint matched = match(argPattern);
                event = new BiometricEvent(getType(),
                        (matched != null) ? BioEventState.IDENTIFY_SUCCESS : BioEventState.IDENTIFY_FAILED, matched, null);
            }
            else {
                return;   // nobody listens to the reader
            }
        }
        _poster.postEvent(event);
    }

    private BiometricEvent enrollTouch(String argPattern) {
        _enrollTouches.add(argPattern);
        if (_enrollTouches.size() < _config.get("enrollTouches", Integer.valueOf(4)).intValue()) {
            return new BiometricEvent(getType(), BioEventState.IMAGE_CAPTURED, null, null);
        }
        boolean same = _enrollTouches.stream().allMatch(argPattern::equals);
        _enrollTouches = null;
        return same ? new BiometricEvent(getType(), BioEventState.ENROLLMENT_SUCCESS, null,
                argPattern.getBytes(StandardCharsets.UTF_8))
                : new BiometricEvent(getType(), BioEventState.ENROLLMENT_FAILED, null, null);
    }

    private IEmployeeFingerprint match(String argPattern) {
        byte[] touched = argPattern.getBytes(StandardCharsets.UTF_8);
        for (IEmployeeFingerprint f : _population) {
            if (f.getBiometricStorage() != null && Arrays.equals(touched, Base64.getDecoder().decode(f.getBiometricStorage()))) {
                return f;
            }
        }
        return null;
    }
}

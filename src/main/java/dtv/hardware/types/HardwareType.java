package dtv.hardware.types;

import dtv.hardware.IDtvDevice;
import dtv.pos.iframework.hardware.IHardwareType;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A kind of device by family and use. Its name is the use (e.g. RECEIPT, KEYBOARD, SCANNER), or
 * the family when the use is empty; the name is what entry methods store.
 *
 * @param <T> the device interface of the family
 */
public final class HardwareType<T extends IDtvDevice> implements IHardwareType, Serializable {
    private static final long serialVersionUID = 1L;
    private static final Map<String, HardwareType<?>> TYPES = new ConcurrentHashMap<>();

    private final String _family;
    private final String _use;

    private HardwareType(String argFamily, String argUse) {
        _family = argFamily;
        _use = (argUse == null) ? "" : argUse;
    }

    /**
     * @param argFamily the device family
     * @param argUse the use within it; may be empty
     * @param <T> the device interface
     * @return the type (one instance per family and use)
     */
    @SuppressWarnings("unchecked")
    public static <T extends IDtvDevice> HardwareType<T> forUse(String argFamily, String argUse) {
        String use = (argUse == null) ? "" : argUse;
        return (HardwareType<T>) TYPES.computeIfAbsent(argFamily + "::" + use, k -> new HardwareType<>(argFamily, use));
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return _use.isEmpty() ? _family : _use;
    }

    /** {@inheritDoc} */
    @Override
    public String getFamily() {
        return _family;
    }

    /** {@inheritDoc} */
    @Override
    public String getUse() {
        return _use;
    }

    /**
     * The translation key that names this device: {@code _hardware<Family><Use>} (e.g.
     * {@code _hardwarePOSPrinterRECEIPT}), or {@code _hardware<Family>} when the use is empty or the
     * same as the family. The translation falls back to the key itself when it is not defined.
     *
     * @return the translation key of the device description
     */
    public String getDescriptionKey() {
        return (_use.isEmpty() || _use.equals(_family)) ? "_hardware" + _family : "_hardware" + _family + _use;
    }

    private Object readResolve() {
        return forUse(_family, _use);
    }

    @Override
    public String toString() {
        return _family + "::" + _use;
    }
}

package dtv.pos.framework.biometric.fingerprint;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;

/**
 * The ten fingers an employee may enroll. The sequence of a finger is its index in
 * {@link #getInstances()} and is the sequence stored with an enrolled fingerprint.
 */
public final class FingerEnum {

    private static final FingerEnum[] INSTANCES = {new FingerEnum("RIGHT_THUMB", 0),
        new FingerEnum("RIGHT_INDEX", 1), new FingerEnum("RIGHT_MIDDLE", 2), new FingerEnum("RIGHT_RING", 3),
        new FingerEnum("RIGHT_LITTLE", 4), new FingerEnum("LEFT_THUMB", 5), new FingerEnum("LEFT_INDEX", 6),
        new FingerEnum("LEFT_MIDDLE", 7), new FingerEnum("LEFT_RING", 8), new FingerEnum("LEFT_LITTLE", 9)};

    private final String _name;
    private final int _sequence;

    private FingerEnum(String argName, int argSequence) {
        _name = argName;
        _sequence = argSequence;
    }

    /** @return the fingers, in the order of their sequence */
    public static FingerEnum[] getInstances() {
        return INSTANCES.clone();
    }

    /**
     * @param argName a finger name (case is ignored)
     * @return the finger, or null
     */
    public static FingerEnum forName(String argName) {
        for (FingerEnum f : INSTANCES) {
            if (f._name.equalsIgnoreCase(argName)) {
                return f;
            }
        }
        return null;
    }

    /** @return the name of the finger */
    public String getName() {
        return _name;
    }

    /** @return the sequence of the finger (its index in the instances) */
    public int getSequence() {
        return _sequence;
    }

    /** @return the sort order of the finger (its sequence) */
    public int getSortOrder() {
        return _sequence;
    }

    /** @return the translated name of the finger */
    public String getDescription() {
        return FormattableFactory.getInstance().getTranslatable("_finger" + _name).toString(OutputContextType.VIEW);
    }

    @Override
    public String toString() {
        return getDescription();
    }
}

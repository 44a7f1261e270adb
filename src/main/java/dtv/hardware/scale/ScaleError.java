package dtv.hardware.scale;

/**
 * What can go wrong when weighing.
 */
public enum ScaleError {
    UNDER_ZERO("_scaleErrorUnderZero"), OVERWEIGHT("_scaleErrorOverweight"), UNSTABLE("_scaleErrorUnstable"),
    TIMEOUT("_scaleErrorTimeout"), FAILURE("_scaleErrorFailure");

    private final String _translationKey;

    ScaleError(String argTranslationKey) {
        _translationKey = argTranslationKey;
    }

    /** @return the key of the message for the operator */
    public String getTranslationKey() {
        return _translationKey;
    }
}

package dtv.data2;

/**
 * Knows whether the station runs in training mode (practice transactions that change no real data).
 */
public interface ITrainingModeHelper {

    /** The name of the UI context that shows training mode. */
    String TRAINING_MODE_CONTEXT_CONSTRAINT = "TRAINING_MODE";

    /** @return true while the station is in training mode */
    boolean isTrainingMode();

    /** @param argTrainingMode true to enter training mode, false to leave it */
    void setTrainingMode(boolean argTrainingMode);
}

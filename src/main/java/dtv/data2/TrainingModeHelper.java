package dtv.data2;

/**
 * Holds the training mode flag of the station (a singleton bean).
 */
public class TrainingModeHelper implements ITrainingModeHelper {

    private volatile boolean _trainingMode;

    /** {@inheritDoc} */
    @Override
    public boolean isTrainingMode() {
        return _trainingMode;
    }

    /** {@inheritDoc} */
    @Override
    public void setTrainingMode(boolean argTrainingMode) {
        _trainingMode = argTrainingMode;
    }
}

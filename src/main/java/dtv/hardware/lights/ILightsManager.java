package dtv.hardware.lights;

/**
 * The signal lights of a self checkout lane.
 */
public interface ILightsManager {

    /** Shows that the customer needs help. */
    void changeLightsToIndicateProblem();

    /** Shows that all is well. */
    void changeLightsToIndicateOk();

    /** Sets the lights as at the start of a session. */
    void reInitializeLights();

    /** Turns every light off. */
    void turnOffAllLights();
}

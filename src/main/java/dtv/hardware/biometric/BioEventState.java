package dtv.hardware.biometric;

/**
 * What a biometric device reports.
 */
public enum BioEventState {
    NONE, IMAGE_CAPTURED, IDENTIFY_SUCCESS, IDENTIFY_FAILED, ENROLLMENT_SUCCESS, ENROLLMENT_FAILED, CANCEL;
}

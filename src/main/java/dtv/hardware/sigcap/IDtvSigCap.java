package dtv.hardware.sigcap;

import dtv.hardware.IDtvDevice;

import java.util.Map;

import dtv.util.TypeSafeMapKey;

/**
 * A signature pad.
 */
public interface IDtvSigCap extends IDtvDevice {

    /** The parameter key of the credit/debit tender line whose signature is captured. */
    TypeSafeMapKey<Object> CREDIT_DEBIT_LINE_KEY = new TypeSafeMapKey<>("CREDIT_DEBIT_LINE");

    /**
     * Starts a capture; a SignatureEvent follows.
     *
     * @param argParams what to show with the capture (e.g. the tender line)
     */
    void beginCapture(Map<TypeSafeMapKey<?>, Object> argParams);

    /**
     * Ends the capture in progress (the pad stops waiting for a signature).
     *
     * @param argWait true when the caller waits until the device has ended it (the call returns then)
     */
    void endCapture(boolean argWait);
}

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
     * Ends the capture.
     *
     * @param argWait true to wait for the signature to come in
     */
    void endCapture(boolean argWait);
}

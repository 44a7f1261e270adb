package dtv.hardware.ppad;

import dtv.hardware.IDtvDevice;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

/**
 * A PIN pad.
 */
public interface IDtvPinPad extends IDtvDevice {

    /**
     * Asks the customer for the PIN of a debit card; a PIN_ENTRY_COMPLETE or PIN_ENTRY_CANCELED event
     * follows.
     *
     * @param argTenderLine the debit tender
     */
    void startPinEntry(ICreditDebitTenderLineItem argTenderLine);

    /** Stops a PIN entry in progress. */
    void abortPinEntry();
}

/*
 * Starts PIN entry on the hardware manager's PIN pad, passing a credit/debit tender line for an
 * amount of 5 that is built from a fixed track-2 swipe.
 */
package dtv.pos.hardware.test;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.msr.MsrSwipe;
import dtv.hardware.ppad.IDtvPinPad;
import dtv.util.crypto.EncString;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.impl.CreditDebitTenderLineItemModel;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * A test action to start PIN entry on the PinPad.
 */
public class PinPadTestAction extends AbstractTestAction {

    private static final long serialVersionUID = 1L;

    @Inject
    private IHardwareMgr _hardwareMgr;

    PinPadTestAction() {
        super("test PINpad");
    }

    /** 
     * {@inheritDoc} 
     */
    @Override
    public Void call() throws Exception {

        IDtvPinPad pinPad = _hardwareMgr.getPinPad();

        String track2Data = "4444111122223333=05011010129";
        // The remaining tender fields, including track 1, track 3 and the expiry, come from
        // MsrSwipe's parse of this single track-2 string.
        MsrSwipe swipe = MsrSwipe.makeFromTrack2(track2Data.toCharArray());

        ICreditDebitTenderLineItem tenderLine = new CreditDebitTenderLineItemModel();
        tenderLine.setAmount(BigDecimal.valueOf(5));
        tenderLine.setTrack1(swipe.getFullTrack1Data());
        tenderLine.setTrack2(swipe.getFullTrack2Data());
        tenderLine.setTrack3(swipe.getTrack3Data());
        // The account number is passed through EncString.getSensitiveData before it is stored on
        // the line.
        tenderLine.setAccountNumber(EncString.getSensitiveData(swipe.getAccountNumber()));
        tenderLine.setExpirationDateString(swipe.getExpirationDateString());

        pinPad.startPinEntry(tenderLine);
        // Call returns null, the only value of the Void type, once startPinEntry has returned.
        return null;
    }
}

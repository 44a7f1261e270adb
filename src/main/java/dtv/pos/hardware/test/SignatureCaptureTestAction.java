/*
 * Builds a credit/debit tender line from a fixed track 2 swipe and hands it to the signature
 * capture device from the injected hardware manager, which starts a capture for that line. The
 * hardware manager must be injected before call runs, and call returns null once the capture has
 * begun.
 */
package dtv.pos.hardware.test;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.msr.MsrSwipe;
import dtv.hardware.sigcap.IDtvSigCap;
import dtv.util.TypeSafeMapKey;
import dtv.util.crypto.EncString;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.impl.CreditDebitTenderLineItemModel;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SignatureCaptureTestAction extends AbstractTestAction {

    private static final long serialVersionUID = 1L;

    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     * Class constructor.
     */
    SignatureCaptureTestAction() {
        super("test Signature Capture");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Void call() throws Exception {
        IDtvSigCap sigCap = _hardwareMgr.getSigCap();

        String track2Data = "4444111122223333=05011010129";

        // The tender line takes all three tracks and the account number from this parsed swipe,
        // not from the raw string.
        MsrSwipe swipe = MsrSwipe.makeFromTrack2(track2Data.toCharArray());
        ICreditDebitTenderLineItem tenderLine
        = new CreditDebitTenderLineItemModel();
        tenderLine.setAmount(BigDecimal.valueOf(5));
        tenderLine.setTrack1(swipe.getFullTrack1Data());
        tenderLine.setTrack2(swipe.getFullTrack2Data());
        tenderLine.setTrack3(swipe.getTrack3Data());
        // The account number is stored as EncString sensitive data, not as a plain string.
        tenderLine.setAccountNumber(EncString.getSensitiveData(swipe.getAccountNumber()));
        tenderLine.setTenderId("VISA");
        tenderLine.setCustomerName("CARDHOLDER NAME 78901234 67890");

        Map<TypeSafeMapKey<?>, Object> params = new HashMap<>();
        // The capture device reads the tender line from the map under this key.
        params.put(IDtvSigCap.CREDIT_DEBIT_LINE_KEY, tenderLine);

        sigCap.beginCapture(params);

        return null;
    }
}

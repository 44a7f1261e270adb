package dtv.hardware.events;

import dtv.hardware.msr.MsrSwipe;
import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IInput;
import dtv.util.crypto.EncString;

import java.util.Calendar;
import java.util.Date;

/**
 * A credit or debit card, swiped or keyed. The account type is the tender id the card range
 * belongs to.
 */
public class CreditCardEvent extends AbstractAccountInputEvent {
    private static final long serialVersionUID = 1L;

    /**
     * @param argInput the swipe or keyed number
     * @param argAccountType the tender id of the card range
     */
    public CreditCardEvent(IInput argInput, String argAccountType) {
        super(InputType.createForName("INPUT_CREDIT_CARD"), argInput, argAccountType);
    }

    private MsrSwipe swipe() {
        return (input_ instanceof MsrSwipe) ? (MsrSwipe) input_ : null;
    }

    /** @return the expiration date as MMyy; null when keyed */
    public String getExpirationDateStringMMyy() {
        MsrSwipe swipe = swipe();
        if (swipe == null || swipe.getExpirationDateString() == null) {
            return null;
        }
        String yymm = swipe.getExpirationDateString();
        return yymm.substring(2, 4) + yymm.substring(0, 2);
    }

    /** @return the last day of the expiration month; null when keyed */
    public Date getExpirationDate() {
        MsrSwipe swipe = swipe();
        if (swipe == null || swipe.getExpirationDateString() == null) {
            return null;
        }
        String yymm = swipe.getExpirationDateString();
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(2000 + Integer.parseInt(yymm.substring(0, 2)), Integer.parseInt(yymm.substring(2, 4)) - 1, 1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return cal.getTime();
    }

    /** @return track 1; null when keyed */
    public EncString getFullTrack1Data() {
        return (swipe() == null) ? null : swipe().getFullTrack1Data();
    }

    /** @return track 2; null when keyed */
    public EncString getFullTrack2Data() {
        return (swipe() == null) ? null : swipe().getFullTrack2Data();
    }

    /** @return the card holder name of track 1; null when keyed */
    public String getFullName() {
        return (swipe() == null) ? null : swipe().getFullName();
    }
}

package dtv.xst.dao.trl;

import dtv.util.crypto.EncString;
import dtv.xst.dao.ttr.IVoucher;

/**
 * A line that carries a voucher (gift card or certificate): sold, tendered or redeemed.
 */
public interface IVoucherLineItem
        extends IRetailTransactionLineItem {

    /** Returns the serial number. */
    String getSerialNumber();

    /** Sets the serial number. */
    void setSerialNumber(String argSerialNumber);

    /** Returns the voucher type code. */
    String getVoucherTypeCode();

    /** Sets the voucher type code. */
    void setVoucherTypeCode(String argVoucherTypeCode);

    /** Returns the activity code. */
    String getActivityCode();

    /** Sets the activity code. */
    void setActivityCode(String argActivityCode);

    /** Returns the entry method code. */
    String getEntryMethodCode();

    /** Sets the entry method code. */
    void setEntryMethodCode(String argEntryMethodCode);

    /** Returns the authorization method code. */
    String getAuthorizationMethodCode();

    /** Sets the authorization method code. */
    void setAuthorizationMethodCode(String argAuthorizationMethodCode);

    /** Returns the voucher. */
    IVoucher getVoucher();

    /** Sets the voucher. */
    void setVoucher(IVoucher argVoucher);

    /** Returns the cid. */
    EncString getCid();

    /** Sets the cid. */
    void setCid(EncString argCid);

    /** Returns the track1. */
    EncString getTrack1();

    /** Sets the track1. */
    void setTrack1(EncString argTrack1);

    /** Returns the track2. */
    EncString getTrack2();

    /** Sets the track2. */
    void setTrack2(EncString argTrack2);

    /** Returns the track3. */
    EncString getTrack3();

    /** Sets the track3. */
    void setTrack3(EncString argTrack3);
}

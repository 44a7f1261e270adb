/*
 * Records a voucher on a retail transaction line item: serial number, type, activity, entry and
 * authorization method codes, four EncString card-data fields and a related voucher. It uses the
 * same key names for the shared fields as the voucher discount and voucher sale models. Each
 * instance still keeps its own values in the field store it inherits.
 */
package dtv.xst.dao.trl.impl;

import dtv.util.crypto.EncString;
import dtv.xst.dao.trl.IVoucherLineItem;
import dtv.xst.dao.ttr.IVoucher;

/**
 * Model of {@link IVoucherLineItem}.
 */
public class VoucherLineItemModel extends RetailTransactionLineItemModel implements IVoucherLineItem {

    private static final long serialVersionUID = 1L;
    /**
     * SERIAL_NUMBER is a plain field; nothing here derives it from the related Voucher object or
     * checks it against that object.
     */
    public String getSerialNumber() { return getString("SERIAL_NUMBER"); }
    public void setSerialNumber(String argSerialNumber) { setValue("SERIAL_NUMBER", argSerialNumber, null); }
    public String getVoucherTypeCode() { return getString("VOUCHER_TYPE_CODE"); }
    public void setVoucherTypeCode(String argVoucherTypeCode) { setValue("VOUCHER_TYPE_CODE", argVoucherTypeCode, null); }
    public String getActivityCode() { return getString("ACTIVITY_CODE"); }
    public void setActivityCode(String argActivityCode) { setValue("ACTIVITY_CODE", argActivityCode, null); }
    public String getEntryMethodCode() { return getString("ENTRY_METHOD_CODE"); }
    public void setEntryMethodCode(String argEntryMethodCode) { setValue("ENTRY_METHOD_CODE", argEntryMethodCode, null); }
    public String getAuthorizationMethodCode() { return getString("AUTHORIZATION_METHOD_CODE"); }
    public void setAuthorizationMethodCode(String argAuthorizationMethodCode) { setValue("AUTHORIZATION_METHOD_CODE", argAuthorizationMethodCode, null); }
    /**
     * Related objects go through getRelated and setRelated with a mixed-case name, a separate path
     * from setValue, so Voucher is not reachable by a field key.
     */
    public IVoucher getVoucher() { return getRelated("Voucher"); }
    public void setVoucher(IVoucher argVoucher) { setRelated("Voucher", argVoucher, null); }
    public EncString getCid() { return getEncString("CID"); }
    public void setCid(EncString argCid) { setValue("CID", argCid, null); }
    public EncString getTrack1() { return getEncString("TRACK1"); }
    public void setTrack1(EncString argTrack1) { setValue("TRACK1", argTrack1, null); }
    public EncString getTrack2() { return getEncString("TRACK2"); }
    public void setTrack2(EncString argTrack2) { setValue("TRACK2", argTrack2, null); }
    public EncString getTrack3() { return getEncString("TRACK3"); }
    public void setTrack3(EncString argTrack3) { setValue("TRACK3", argTrack3, null); }
}

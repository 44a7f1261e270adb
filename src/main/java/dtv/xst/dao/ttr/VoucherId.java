package dtv.xst.dao.ttr;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of Voucher.
 */
public class VoucherId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public VoucherId() {
        super("OrganizationId", Long.class,
                "SerialNumber", String.class,
                "VoucherTypeCode", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public VoucherId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organization id */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the serial number */
    public String getSerialNumber() {
        return (String) getKeyValue(1);
    }

    /** @param argSerialNumber the serial number */
    public void setSerialNumber(String argSerialNumber) {
        setKeyValue(1, argSerialNumber);
    }

    /** @return the voucher type code */
    public String getVoucherTypeCode() {
        return (String) getKeyValue(2);
    }

    /** @param argVoucherTypeCode the voucher type code */
    public void setVoucherTypeCode(String argVoucherTypeCode) {
        setKeyValue(2, argVoucherTypeCode);
    }
}

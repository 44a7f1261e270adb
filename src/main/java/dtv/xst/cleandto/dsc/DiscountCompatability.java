package dtv.xst.cleandto.dsc;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

/**
 * A discount that may be given together with another one.
 */
public class DiscountCompatability extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _primaryDiscountCode;
    private String _compatibleDiscountCode;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the primary discount code */
    public String getPrimaryDiscountCode() {
        return _primaryDiscountCode;
    }

    /** @param argPrimaryDiscountCode the primary discount code */
    public void setPrimaryDiscountCode(String argPrimaryDiscountCode) {
        _primaryDiscountCode = argPrimaryDiscountCode;
    }

    /** @return the compatible discount code */
    public String getCompatibleDiscountCode() {
        return _compatibleDiscountCode;
    }

    /** @param argCompatibleDiscountCode the compatible discount code */
    public void setCompatibleDiscountCode(String argCompatibleDiscountCode) {
        _compatibleDiscountCode = argCompatibleDiscountCode;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _primaryDiscountCode, _compatibleDiscountCode};
    }
}

package dtv.xst.cleandto.dsc;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

/**
 * A customer group that a discount is limited to.
 */
public class DiscountGroupMapping extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _discountCode;
    private String _customerGroupId;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the discount code */
    public String getDiscountCode() {
        return _discountCode;
    }

    /** @param argDiscountCode the discount code */
    public void setDiscountCode(String argDiscountCode) {
        _discountCode = argDiscountCode;
    }

    /** @return the customer group id */
    public String getCustomerGroupId() {
        return _customerGroupId;
    }

    /** @param argCustomerGroupId the customer group id */
    public void setCustomerGroupId(String argCustomerGroupId) {
        _customerGroupId = argCustomerGroupId;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _discountCode, _customerGroupId};
    }
}

package dtv.xst.cleandto.dsc;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

/**
 * An item that a discount does not apply to.
 */
public class DiscountItemExclusions extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _discountCode;
    private String _itemId;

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

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _discountCode, _itemId};
    }
}

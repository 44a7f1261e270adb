package dtv.xst.cleandto.dsc;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

/**
 * A sale line type that a discount may be given on.
 */
public class DiscountTypeEligibility extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _discountCode;
    private String _saleLineItemTypeCode;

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

    /** @return the sale line item type code */
    public String getSaleLineItemTypeCode() {
        return _saleLineItemTypeCode;
    }

    /** @param argSaleLineItemTypeCode the sale line item type code */
    public void setSaleLineItemTypeCode(String argSaleLineItemTypeCode) {
        _saleLineItemTypeCode = argSaleLineItemTypeCode;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _discountCode, _saleLineItemTypeCode};
    }
}

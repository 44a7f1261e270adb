package dtv.xst.cleandto.tax;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

/**
 * The tax group that replaces another one for the customers of a customer group.
 */
public class TaxTaxGroupMapping extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _taxGroupId;
    private String _customerGroup;
    private String _newTaxGroupId;
    private long _retailLocationId;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the tax group id */
    public String getTaxGroupId() {
        return _taxGroupId;
    }

    /** @param argTaxGroupId the tax group id */
    public void setTaxGroupId(String argTaxGroupId) {
        _taxGroupId = argTaxGroupId;
    }

    /** @return the customer group */
    public String getCustomerGroup() {
        return _customerGroup;
    }

    /** @param argCustomerGroup the customer group */
    public void setCustomerGroup(String argCustomerGroup) {
        _customerGroup = argCustomerGroup;
    }

    /** @return the new tax group id */
    public String getNewTaxGroupId() {
        return _newTaxGroupId;
    }

    /** @param argNewTaxGroupId the new tax group id */
    public void setNewTaxGroupId(String argNewTaxGroupId) {
        _newTaxGroupId = argNewTaxGroupId;
    }

    /** @return the retail location id */
    public long getRetailLocationId() {
        return _retailLocationId;
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(long argRetailLocationId) {
        _retailLocationId = argRetailLocationId;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _taxGroupId, _customerGroup};
    }
}

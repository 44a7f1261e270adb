package dtv.xst.cleandto.tax;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

/**
 * A tax group: the class of goods that the same tax rules apply to.
 */
public class TaxGroup extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _taxGroupId;
    private String _name;
    private String _description;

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

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @param argName the name */
    public void setName(String argName) {
        _name = argName;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _taxGroupId};
    }
}

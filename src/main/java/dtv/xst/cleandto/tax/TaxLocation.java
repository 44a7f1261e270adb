package dtv.xst.cleandto.tax;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

/**
 * A tax location: a place whose tax rules apply to the sales made there.
 */
public class TaxLocation extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _taxLocationId;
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

    /** @return the tax location id */
    public String getTaxLocationId() {
        return _taxLocationId;
    }

    /** @param argTaxLocationId the tax location id */
    public void setTaxLocationId(String argTaxLocationId) {
        _taxLocationId = argTaxLocationId;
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
        return new Object[] {_organizationId, _taxLocationId};
    }
}

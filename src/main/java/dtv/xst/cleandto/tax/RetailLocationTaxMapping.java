package dtv.xst.cleandto.tax;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

/**
 * The tax location of a store.
 */
public class RetailLocationTaxMapping extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private long _retailLocationId;
    private TaxLocation _taxLocation;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the retail location id */
    public long getRetailLocationId() {
        return _retailLocationId;
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(long argRetailLocationId) {
        _retailLocationId = argRetailLocationId;
    }

    /** @return the tax location */
    public TaxLocation getTaxLocation() {
        return _taxLocation;
    }

    /** @param argTaxLocation the tax location */
    public void setTaxLocation(TaxLocation argTaxLocation) {
        _taxLocation = argTaxLocation;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _retailLocationId};
    }
}

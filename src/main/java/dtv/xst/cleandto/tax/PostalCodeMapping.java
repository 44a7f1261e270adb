package dtv.xst.cleandto.tax;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

/**
 * The tax location that a postal code lies in.
 */
public class PostalCodeMapping extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _postalCode;
    private String _city;
    private TaxLocation _postalTaxLocation;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the postal code */
    public String getPostalCode() {
        return _postalCode;
    }

    /** @param argPostalCode the postal code */
    public void setPostalCode(String argPostalCode) {
        _postalCode = argPostalCode;
    }

    /** @return the city */
    public String getCity() {
        return _city;
    }

    /** @param argCity the city */
    public void setCity(String argCity) {
        _city = argCity;
    }

    /** @return the postal tax location */
    public TaxLocation getPostalTaxLocation() {
        return _postalTaxLocation;
    }

    /** @param argPostalTaxLocation the postal tax location */
    public void setPostalTaxLocation(TaxLocation argPostalTaxLocation) {
        _postalTaxLocation = argPostalTaxLocation;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _postalCode, _postalTaxLocation == null ? null : _postalTaxLocation.getTaxLocationId()};
    }
}

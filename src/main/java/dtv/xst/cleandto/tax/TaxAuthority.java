package dtv.xst.cleandto.tax;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

/**
 * A tax authority: the body a tax is owed to, and how its amounts are rounded.
 */
public class TaxAuthority extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _taxAuthorityId;
    private String _name;
    private String _roundingCode;
    private int _roundingDigitsQuantity;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the tax authority id */
    public String getTaxAuthorityId() {
        return _taxAuthorityId;
    }

    /** @param argTaxAuthorityId the tax authority id */
    public void setTaxAuthorityId(String argTaxAuthorityId) {
        _taxAuthorityId = argTaxAuthorityId;
    }

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @param argName the name */
    public void setName(String argName) {
        _name = argName;
    }

    /** @return the rounding code */
    public String getRoundingCode() {
        return _roundingCode;
    }

    /** @param argRoundingCode the rounding code */
    public void setRoundingCode(String argRoundingCode) {
        _roundingCode = argRoundingCode;
    }

    /** @return the rounding digits quantity */
    public int getRoundingDigitsQuantity() {
        return _roundingDigitsQuantity;
    }

    /** @param argRoundingDigitsQuantity the rounding digits quantity */
    public void setRoundingDigitsQuantity(int argRoundingDigitsQuantity) {
        _roundingDigitsQuantity = argRoundingDigitsQuantity;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _taxAuthorityId};
    }
}

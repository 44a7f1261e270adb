package dtv.xst.cleandto.tax;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The tax that a tax group owes at a tax location, to one authority, with its rate rules.
 */
public class TaxGroupRule extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _taxGroupId;
    private String _taxLocationId;
    private int _taxRuleSequence;
    private String _name;
    private String _description;
    private String _taxTypeCode;
    private String _fiscalTaxId;
    private boolean _compound;
    private Integer _compoundSequence;
    private boolean _taxedAtTransLevel;
    private TaxAuthority _taxAuthority;
    private List<TaxRateRule> _taxRateRules = new ArrayList<>();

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

    /** @return the tax location id */
    public String getTaxLocationId() {
        return _taxLocationId;
    }

    /** @param argTaxLocationId the tax location id */
    public void setTaxLocationId(String argTaxLocationId) {
        _taxLocationId = argTaxLocationId;
    }

    /** @return the tax rule sequence */
    public int getTaxRuleSequence() {
        return _taxRuleSequence;
    }

    /** @param argTaxRuleSequence the tax rule sequence */
    public void setTaxRuleSequence(int argTaxRuleSequence) {
        _taxRuleSequence = argTaxRuleSequence;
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

    /** @return the tax type code */
    public String getTaxTypeCode() {
        return _taxTypeCode;
    }

    /** @param argTaxTypeCode the tax type code */
    public void setTaxTypeCode(String argTaxTypeCode) {
        _taxTypeCode = argTaxTypeCode;
    }

    /** @return the fiscal tax id */
    public String getFiscalTaxId() {
        return _fiscalTaxId;
    }

    /** @param argFiscalTaxId the fiscal tax id */
    public void setFiscalTaxId(String argFiscalTaxId) {
        _fiscalTaxId = argFiscalTaxId;
    }

    /** @return the compound */
    public boolean getCompound() {
        return _compound;
    }

    /** @param argCompound the compound */
    public void setCompound(boolean argCompound) {
        _compound = argCompound;
    }

    /** @return the compound sequence */
    public Integer getCompoundSequence() {
        return _compoundSequence;
    }

    /** @param argCompoundSequence the compound sequence */
    public void setCompoundSequence(Integer argCompoundSequence) {
        _compoundSequence = argCompoundSequence;
    }

    /** @return the taxed at trans level */
    public boolean getTaxedAtTransLevel() {
        return _taxedAtTransLevel;
    }

    /** @param argTaxedAtTransLevel the taxed at trans level */
    public void setTaxedAtTransLevel(boolean argTaxedAtTransLevel) {
        _taxedAtTransLevel = argTaxedAtTransLevel;
    }

    /** @return the tax authority */
    public TaxAuthority getTaxAuthority() {
        return _taxAuthority;
    }

    /** @param argTaxAuthority the tax authority */
    public void setTaxAuthority(TaxAuthority argTaxAuthority) {
        _taxAuthority = argTaxAuthority;
    }

    /** @return the tax rate rules */
    public List<TaxRateRule> getTaxRateRules() {
        return _taxRateRules;
    }

    /** @param argTaxRateRules the tax rate rules */
    public void setTaxRateRules(List<TaxRateRule> argTaxRateRules) {
        _taxRateRules = argTaxRateRules;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _taxGroupId, _taxLocationId, _taxRuleSequence};
    }
}

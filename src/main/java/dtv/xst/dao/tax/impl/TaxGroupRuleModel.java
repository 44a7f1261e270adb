/*
 * Holds one tax group rule row, keyed by organization, tax group, tax location and rule sequence.
 * It also records whether the rule compounds and its compound sequence. Each getter and setter
 * reads or writes one upper-case column through the base class, and the columns listed at the end
 * have no accessors in this class.
 */
package dtv.xst.dao.tax.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.tax.ITaxGroupRule;

/**
 * Model of {@link ITaxGroupRule}.
 */
public class TaxGroupRuleModel extends AbstractDataModelImpl implements ITaxGroupRule {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getTaxGroupId() { return getString("TAX_GROUP_ID"); }
    public void setTaxGroupId(String argTaxGroupId) { setValue("TAX_GROUP_ID", argTaxGroupId, null); }
    public String getTaxLocationId() { return getString("TAX_LOCATION_ID"); }
    public void setTaxLocationId(String argTaxLocationId) { setValue("TAX_LOCATION_ID", argTaxLocationId, null); }
    /**
     * The four key columns here match the four parts of TaxGroupRuleId in the same order:
     * organization, tax group, tax location, rule sequence.
     */
    public int getTaxRuleSequence() { return getIntValue("TAX_RULE_SEQUENCE"); }
    public void setTaxRuleSequence(int argTaxRuleSequence) { setValue("TAX_RULE_SEQUENCE", argTaxRuleSequence, null); }
    public boolean getCompound() { return getBooleanValue("COMPOUND"); }
    public void setCompound(boolean argCompound) { setValue("COMPOUND", argCompound, null); }
    public int getCompoundSequence() { return getIntValue("COMPOUND_SEQUENCE"); }
    public void setCompoundSequence(int argCompoundSequence) { setValue("COMPOUND_SEQUENCE", argCompoundSequence, null); }

    // column: NAME VARCHAR
    // column: DESCRIPTION VARCHAR
    // column: TAX_TYPE_CODE VARCHAR
    // column: FISCAL_TAX_ID VARCHAR
    // column: TAXED_AT_TRANS_LEVEL BOOLEAN
    // column: TAX_AUTHORITY_ID VARCHAR
}

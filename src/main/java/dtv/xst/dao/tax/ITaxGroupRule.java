package dtv.xst.dao.tax;

import dtv.data2.access.IDataModel;

/**
 * The rule by which a tax group is taxed at a tax location.
 */
public interface ITaxGroupRule
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the tax group id. */
    String getTaxGroupId();

    /** Sets the tax group id. */
    void setTaxGroupId(String argTaxGroupId);

    /** Returns the tax location id. */
    String getTaxLocationId();

    /** Sets the tax location id. */
    void setTaxLocationId(String argTaxLocationId);

    /** Returns the tax rule sequence. */
    int getTaxRuleSequence();

    /** Sets the tax rule sequence. */
    void setTaxRuleSequence(int argTaxRuleSequence);

    /** Returns the compound. */
    boolean getCompound();

    /** Sets the compound. */
    void setCompound(boolean argCompound);

    /** Returns the compound sequence. */
    int getCompoundSequence();

    /** Sets the compound sequence. */
    void setCompoundSequence(int argCompoundSequence);
}

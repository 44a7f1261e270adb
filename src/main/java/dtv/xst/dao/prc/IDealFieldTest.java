package dtv.xst.dao.prc;

import dtv.data2.access.IDataModel;

/**
 * A test of an item field that an item of a deal must pass.
 */
public interface IDealFieldTest
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the deal id. */
    String getDealId();

    /** Sets the deal id. */
    void setDealId(String argDealId);

    /** Returns the ordinal. */
    int getOrdinal();

    /** Sets the ordinal. */
    void setOrdinal(int argOrdinal);

    /** Returns the item condition group. */
    int getItemConditionGroup();

    /** Sets the item condition group. */
    void setItemConditionGroup(int argItemConditionGroup);

    /** Returns the item condition seq. */
    int getItemConditionSeq();

    /** Sets the item condition seq. */
    void setItemConditionSeq(int argItemConditionSeq);

    /** Returns the org code. */
    String getOrgCode();

    /** Sets the org code. */
    void setOrgCode(String argOrgCode);

    /** Returns the org value. */
    String getOrgValue();

    /** Sets the org value. */
    void setOrgValue(String argOrgValue);

    /** Returns the field. */
    String getField();

    /** Sets the field. */
    void setField(String argField);

    /** Returns the match rule. */
    String getMatchRule();

    /** Sets the match rule. */
    void setMatchRule(String argMatchRule);

    /** Returns the value1. */
    String getValue1();

    /** Sets the value1. */
    void setValue1(String argValue1);

    /** Returns the value2. */
    String getValue2();

    /** Sets the value2. */
    void setValue2(String argValue2);
}

/*
 * Backs IDealFieldTest, one field test an item of a deal must pass, with the storage inherited
 * from AbstractDataModelImpl. Each getter reads one upper-case column key, and its setter writes
 * that same key through setValue with a null third argument. The class only holds values; it never
 * evaluates a test.
 */
package dtv.xst.dao.prc.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.prc.IDealFieldTest;

/**
 * Model of {@link IDealFieldTest}.
 */
public class DealFieldTestModel extends AbstractDataModelImpl implements IDealFieldTest {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getDealId() { return getString("DEAL_ID"); }
    public void setDealId(String argDealId) { setValue("DEAL_ID", argDealId, null); }
    /**
     * The ordinal, item condition group and item condition seq are read with getIntValue. Callers
     * therefore get primitive ints and never null. These three fields are not checked against each
     * other or against any range.
     */
    public int getOrdinal() { return getIntValue("ORDINAL"); }
    public void setOrdinal(int argOrdinal) { setValue("ORDINAL", argOrdinal, null); }
    public int getItemConditionGroup() { return getIntValue("ITEM_CONDITION_GROUP"); }
    public void setItemConditionGroup(int argItemConditionGroup) { setValue("ITEM_CONDITION_GROUP", argItemConditionGroup, null); }
    public int getItemConditionSeq() { return getIntValue("ITEM_CONDITION_SEQ"); }
    public void setItemConditionSeq(int argItemConditionSeq) { setValue("ITEM_CONDITION_SEQ", argItemConditionSeq, null); }
    public String getOrgCode() { return getString("ORG_CODE"); }
    public void setOrgCode(String argOrgCode) { setValue("ORG_CODE", argOrgCode, null); }
    public String getOrgValue() { return getString("ORG_VALUE"); }
    public void setOrgValue(String argOrgValue) { setValue("ORG_VALUE", argOrgValue, null); }
    /**
     * Field, match rule, value1 and value2 are kept as plain strings with no parsing here. Whether
     * a given match rule needs one value or two is not enforced by this class.
     */
    public String getField() { return getString("FIELD"); }
    public void setField(String argField) { setValue("FIELD", argField, null); }
    public String getMatchRule() { return getString("MATCH_RULE"); }
    public void setMatchRule(String argMatchRule) { setValue("MATCH_RULE", argMatchRule, null); }
    public String getValue1() { return getString("VALUE1"); }
    public void setValue1(String argValue1) { setValue("VALUE1", argValue1, null); }
    public String getValue2() { return getString("VALUE2"); }
    public void setValue2(String argValue2) { setValue("VALUE2", argValue2, null); }
}

/*
 * Backs IDealItemAction, an item condition of a deal with the action it applies to matching items,
 * using AbstractDataModelImpl storage. Scalars are read by typed helpers (getString, getIntValue,
 * getBooleanValue, getDecimal) and written by setValue under the same upper-case column key. The
 * nested field tests go through getList and setList under "FieldTests". No setter checks its
 * argument, so relations such as min quantity not exceeding max quantity are not kept here.
 */
package dtv.xst.dao.prc.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.prc.IDealFieldTest;
import dtv.xst.dao.prc.IDealItemAction;
import java.math.BigDecimal;
import java.util.List;

/**
 * Model of {@link IDealItemAction}.
 */
public class DealItemActionModel extends AbstractDataModelImpl implements IDealItemAction {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getDealId() { return getString("DEAL_ID"); }
    public void setDealId(String argDealId) { setValue("DEAL_ID", argDealId, null); }
    public int getOrdinal() { return getIntValue("ORDINAL"); }
    public void setOrdinal(int argOrdinal) { setValue("ORDINAL", argOrdinal, null); }
    public String getOrgCode() { return getString("ORG_CODE"); }
    public void setOrgCode(String argOrgCode) { setValue("ORG_CODE", argOrgCode, null); }
    public String getOrgValue() { return getString("ORG_VALUE"); }
    public void setOrgValue(String argOrgValue) { setValue("ORG_VALUE", argOrgValue, null); }
    /**
     * CONSUMABLE is read with getBooleanValue, which yields a primitive boolean.
     */
    public boolean getConsumable() { return getBooleanValue("CONSUMABLE"); }
    public void setConsumable(boolean argConsumable) { setValue("CONSUMABLE", argConsumable, null); }
    /**
     * The quantity and total fields come back as BigDecimal objects from getDecimal. Compare them
     * with compareTo, because BigDecimal.equals also compares scale: 2.0 and 2.00 are unequal
     * under equals but compareTo returns 0.
     */
    public BigDecimal getMinQty() { return getDecimal("MIN_QTY"); }
    public void setMinQty(BigDecimal argMinQty) { setValue("MIN_QTY", argMinQty, null); }
    public BigDecimal getMaxQty() { return getDecimal("MAX_QTY"); }
    public void setMaxQty(BigDecimal argMaxQty) { setValue("MAX_QTY", argMaxQty, null); }
    public BigDecimal getMinItemTotal() { return getDecimal("MIN_ITEM_TOTAL"); }
    public void setMinItemTotal(BigDecimal argMinItemTotal) { setValue("MIN_ITEM_TOTAL", argMinItemTotal, null); }
    public String getActionType() { return getString("ACTION_TYPE"); }
    public void setActionType(String argActionType) { setValue("ACTION_TYPE", argActionType, null); }
    public String getActionArg() { return getString("ACTION_ARG"); }
    public void setActionArg(String argActionArg) { setValue("ACTION_ARG", argActionArg, null); }
    public BigDecimal getActionArgQty() { return getDecimal("ACTION_ARG_QTY"); }
    public void setActionArgQty(BigDecimal argActionArgQty) { setValue("ACTION_ARG_QTY", argActionArgQty, null); }
    /**
     * "FieldTests" is a list key, separate from the column keys. getFieldTests and setFieldTests
     * must keep using the identical string.
     */
    public List<IDealFieldTest> getFieldTests() { return getList("FieldTests"); }
    public void setFieldTests(List<IDealFieldTest> argFieldTests) { setList("FieldTests", argFieldTests, null); }
}

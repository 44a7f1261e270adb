/*
 * Backs IDeal, the head record of a deal, with the storage inherited from AbstractDataModelImpl.
 * Scalar fields map to upper-case column keys, read through typed helpers and written by setValue
 * with a null third argument; each getter and its setter share one key. Four child collections are
 * held as lists under their own keys through getList and setList: item actions, triggers, customer
 * groups and week schedules. One DealModel therefore carries the deal together with records of the
 * sibling model types. No accessor here validates or derives a value.
 */
package dtv.xst.dao.prc.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.prc.IDeal;
import dtv.xst.dao.prc.IDealCustomerGroups;
import dtv.xst.dao.prc.IDealItemAction;
import dtv.xst.dao.prc.IDealTrigger;
import dtv.xst.dao.prc.IDealWeek;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link IDeal}.
 */
public class DealModel extends AbstractDataModelImpl implements IDeal {

    /**
     * Fixed at 1L. If instances are serialized, Java rejects a stream whose stored value differs,
     * so changing it stops earlier serialized DealModel instances from being read.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The same ORGANIZATION_ID and DEAL_ID keys also appear in the item action, trigger, customer
     * group and week models, whose records are listed under this deal.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getDealId() { return getString("DEAL_ID"); }
    public void setDealId(String argDealId) { setValue("DEAL_ID", argDealId, null); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public String getPromotionId() { return getString("PROMOTION_ID"); }
    public void setPromotionId(String argPromotionId) { setValue("PROMOTION_ID", argPromotionId, null); }
    public String getType() { return getString("TYPE"); }
    public void setType(String argType) { setValue("TYPE", argType, null); }
    public String getGroupId() { return getString("GROUP_ID"); }
    public void setGroupId(String argGroupId) { setValue("GROUP_ID", argGroupId, null); }
    public String getOrgCode() { return getString("ORG_CODE"); }
    public void setOrgCode(String argOrgCode) { setValue("ORG_CODE", argOrgCode, null); }
    public String getOrgValue() { return getString("ORG_VALUE"); }
    public void setOrgValue(String argOrgValue) { setValue("ORG_VALUE", argOrgValue, null); }
    /**
     * Effective date, end date, start time and end time are four separate Date values read with
     * getDate. Nothing here checks that an end comes after its start.
     */
    public Date getEffectiveDate() { return getDate("EFFECTIVE_DATE"); }
    public void setEffectiveDate(Date argEffectiveDate) { setValue("EFFECTIVE_DATE", argEffectiveDate, null); }
    public Date getEndDate() { return getDate("END_DATE"); }
    public void setEndDate(Date argEndDate) { setValue("END_DATE", argEndDate, null); }
    public Date getStartTime() { return getDate("START_TIME"); }
    public void setStartTime(Date argStartTime) { setValue("START_TIME", argStartTime, null); }
    public Date getEndTime() { return getDate("END_TIME"); }
    public void setEndTime(Date argEndTime) { setValue("END_TIME", argEndTime, null); }
    /**
     * The flags are read with getBooleanValue as primitive booleans. USE_WEEK_SCHEDULE is only a
     * stored value: setting it neither adds nor removes entries in the WeekSchedules list.
     */
    public boolean getUseWeekSchedule() { return getBooleanValue("USE_WEEK_SCHEDULE"); }
    public void setUseWeekSchedule(boolean argUseWeekSchedule) { setValue("USE_WEEK_SCHEDULE", argUseWeekSchedule, null); }
    public boolean getConsumable() { return getBooleanValue("CONSUMABLE"); }
    public void setConsumable(boolean argConsumable) { setValue("CONSUMABLE", argConsumable, null); }
    public boolean getDeferred() { return getBooleanValue("DEFERRED"); }
    public void setDeferred(boolean argDeferred) { setValue("DEFERRED", argDeferred, null); }
    public boolean getExcludeDiscounted() { return getBooleanValue("EXCLUDE_DISCOUNTED"); }
    public void setExcludeDiscounted(boolean argExcludeDiscounted) { setValue("EXCLUDE_DISCOUNTED", argExcludeDiscounted, null); }
    public boolean getExcludePriceOverride() { return getBooleanValue("EXCLUDE_PRICE_OVERRIDE"); }
    public void setExcludePriceOverride(boolean argExcludePriceOverride) { setValue("EXCLUDE_PRICE_OVERRIDE", argExcludePriceOverride, null); }
    public boolean getTargeted() { return getBooleanValue("TARGETED"); }
    public void setTargeted(boolean argTargeted) { setValue("TARGETED", argTargeted, null); }
    /**
     * Sort order, priority nudge and iteration cap are ints read with getIntValue. The model
     * stores them but applies no ordering or cap itself.
     */
    public int getSortOrder() { return getIntValue("SORT_ORDER"); }
    public void setSortOrder(int argSortOrder) { setValue("SORT_ORDER", argSortOrder, null); }
    public int getPriorityNudge() { return getIntValue("PRIORITY_NUDGE"); }
    public void setPriorityNudge(int argPriorityNudge) { setValue("PRIORITY_NUDGE", argPriorityNudge, null); }
    public int getIterationCap() { return getIntValue("ITERATION_CAP"); }
    public void setIterationCap(int argIterationCap) { setValue("ITERATION_CAP", argIterationCap, null); }
    public BigDecimal getGenerosityCap() { return getDecimal("GENEROSITY_CAP"); }
    public void setGenerosityCap(BigDecimal argGenerosityCap) { setValue("GENEROSITY_CAP", argGenerosityCap, null); }
    /**
     * This deal-level ACTION_TYPE is kept separately from the ACTION_TYPE held by each
     * IDealItemAction in the Items list. The same key name lives on different records.
     */
    public String getActionType() { return getString("ACTION_TYPE"); }
    public void setActionType(String argActionType) { setValue("ACTION_TYPE", argActionType, null); }
    public BigDecimal getActionAmount() { return getDecimal("ACTION_AMOUNT"); }
    public void setActionAmount(BigDecimal argActionAmount) { setValue("ACTION_AMOUNT", argActionAmount, null); }
    public BigDecimal getHigherNonactionAmt() { return getDecimal("HIGHER_NONACTION_AMT"); }
    public void setHigherNonactionAmt(BigDecimal argHigherNonactionAmt) { setValue("HIGHER_NONACTION_AMT", argHigherNonactionAmt, null); }
    /**
     * Minimum and maximum subtotal are independent keys. Nothing here checks that the minimum does
     * not exceed the maximum; compare such BigDecimal values with compareTo, not equals.
     */
    public BigDecimal getMinimumSubtotal() { return getDecimal("MINIMUM_SUBTOTAL"); }
    public void setMinimumSubtotal(BigDecimal argMinimumSubtotal) { setValue("MINIMUM_SUBTOTAL", argMinimumSubtotal, null); }
    public BigDecimal getMaximumSubtotal() { return getDecimal("MAXIMUM_SUBTOTAL"); }
    public void setMaximumSubtotal(BigDecimal argMaximumSubtotal) { setValue("MAXIMUM_SUBTOTAL", argMaximumSubtotal, null); }
    public String getTaxabilityCode() { return getString("TAXABILITY_CODE"); }
    public void setTaxabilityCode(String argTaxabilityCode) { setValue("TAXABILITY_CODE", argTaxabilityCode, null); }
    /**
     * Items, Triggers, CustomerGroups and WeekSchedules are list keys rather than column keys. The
     * getter and setter of each pair share one string, so both must change together.
     */
    public List<IDealItemAction> getItems() { return getList("Items"); }
    public void setItems(List<IDealItemAction> argItems) { setList("Items", argItems, null); }
    public List<IDealTrigger> getTriggers() { return getList("Triggers"); }
    public void setTriggers(List<IDealTrigger> argTriggers) { setList("Triggers", argTriggers, null); }
    public List<IDealCustomerGroups> getCustomerGroups() { return getList("CustomerGroups"); }
    public void setCustomerGroups(List<IDealCustomerGroups> argCustomerGroups) { setList("CustomerGroups", argCustomerGroups, null); }
    public List<IDealWeek> getWeekSchedules() { return getList("WeekSchedules"); }
    public void setWeekSchedules(List<IDealWeek> argWeekSchedules) { setList("WeekSchedules", argWeekSchedules, null); }
}

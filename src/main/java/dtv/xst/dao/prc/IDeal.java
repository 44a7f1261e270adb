package dtv.xst.dao.prc;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * A configured deal (promotion): its schedule, conditions and action.
 */
public interface IDeal
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the deal id. */
    String getDealId();

    /** Sets the deal id. */
    void setDealId(String argDealId);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);

    /** Returns the promotion id. */
    String getPromotionId();

    /** Sets the promotion id. */
    void setPromotionId(String argPromotionId);

    /** Returns the type. */
    String getType();

    /** Sets the type. */
    void setType(String argType);

    /** Returns the group id. */
    String getGroupId();

    /** Sets the group id. */
    void setGroupId(String argGroupId);

    /** Returns the org code. */
    String getOrgCode();

    /** Sets the org code. */
    void setOrgCode(String argOrgCode);

    /** Returns the org value. */
    String getOrgValue();

    /** Sets the org value. */
    void setOrgValue(String argOrgValue);

    /** Returns the effective date. */
    Date getEffectiveDate();

    /** Sets the effective date. */
    void setEffectiveDate(Date argEffectiveDate);

    /** Returns the end date. */
    Date getEndDate();

    /** Sets the end date. */
    void setEndDate(Date argEndDate);

    /** Returns the start time. */
    Date getStartTime();

    /** Sets the start time. */
    void setStartTime(Date argStartTime);

    /** Returns the end time. */
    Date getEndTime();

    /** Sets the end time. */
    void setEndTime(Date argEndTime);

    /** Returns the use week schedule. */
    boolean getUseWeekSchedule();

    /** Sets the use week schedule. */
    void setUseWeekSchedule(boolean argUseWeekSchedule);

    /** Returns the consumable. */
    boolean getConsumable();

    /** Sets the consumable. */
    void setConsumable(boolean argConsumable);

    /** Returns the deferred. */
    boolean getDeferred();

    /** Sets the deferred. */
    void setDeferred(boolean argDeferred);

    /** Returns the exclude discounted. */
    boolean getExcludeDiscounted();

    /** Sets the exclude discounted. */
    void setExcludeDiscounted(boolean argExcludeDiscounted);

    /** Returns the exclude price override. */
    boolean getExcludePriceOverride();

    /** Sets the exclude price override. */
    void setExcludePriceOverride(boolean argExcludePriceOverride);

    /** Returns the targeted. */
    boolean getTargeted();

    /** Sets the targeted. */
    void setTargeted(boolean argTargeted);

    /** Returns the sort order. */
    int getSortOrder();

    /** Sets the sort order. */
    void setSortOrder(int argSortOrder);

    /** Returns the priority nudge. */
    int getPriorityNudge();

    /** Sets the priority nudge. */
    void setPriorityNudge(int argPriorityNudge);

    /** Returns the iteration cap. */
    int getIterationCap();

    /** Sets the iteration cap. */
    void setIterationCap(int argIterationCap);

    /** Returns the generosity cap. */
    BigDecimal getGenerosityCap();

    /** Sets the generosity cap. */
    void setGenerosityCap(BigDecimal argGenerosityCap);

    /** Returns the action type. */
    String getActionType();

    /** Sets the action type. */
    void setActionType(String argActionType);

    /** Returns the action amount. */
    BigDecimal getActionAmount();

    /** Sets the action amount. */
    void setActionAmount(BigDecimal argActionAmount);

    /** Returns the higher nonaction amt. */
    BigDecimal getHigherNonactionAmt();

    /** Sets the higher nonaction amt. */
    void setHigherNonactionAmt(BigDecimal argHigherNonactionAmt);

    /** Returns the minimum subtotal. */
    BigDecimal getMinimumSubtotal();

    /** Sets the minimum subtotal. */
    void setMinimumSubtotal(BigDecimal argMinimumSubtotal);

    /** Returns the maximum subtotal. */
    BigDecimal getMaximumSubtotal();

    /** Sets the maximum subtotal. */
    void setMaximumSubtotal(BigDecimal argMaximumSubtotal);

    /** Returns the taxability code. */
    String getTaxabilityCode();

    /** Sets the taxability code. */
    void setTaxabilityCode(String argTaxabilityCode);

    /** Returns the items. */
    List<IDealItemAction> getItems();

    /** Sets the items. */
    void setItems(List<IDealItemAction> argItems);

    /** Returns the triggers. */
    List<IDealTrigger> getTriggers();

    /** Sets the triggers. */
    void setTriggers(List<IDealTrigger> argTriggers);

    /** Returns the customer groups. */
    List<IDealCustomerGroups> getCustomerGroups();

    /** Sets the customer groups. */
    void setCustomerGroups(List<IDealCustomerGroups> argCustomerGroups);

    /** Returns the week schedules. */
    List<IDealWeek> getWeekSchedules();

    /** Sets the week schedules. */
    void setWeekSchedules(List<IDealWeek> argWeekSchedules);
}

package dtv.xst.dao.prc;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;
import java.util.List;

/**
 * An item condition of a deal and what the deal does to the matching items.
 */
public interface IDealItemAction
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

    /** Returns the org code. */
    String getOrgCode();

    /** Sets the org code. */
    void setOrgCode(String argOrgCode);

    /** Returns the org value. */
    String getOrgValue();

    /** Sets the org value. */
    void setOrgValue(String argOrgValue);

    /** Returns the consumable. */
    boolean getConsumable();

    /** Sets the consumable. */
    void setConsumable(boolean argConsumable);

    /** Returns the min qty. */
    BigDecimal getMinQty();

    /** Sets the min qty. */
    void setMinQty(BigDecimal argMinQty);

    /** Returns the max qty. */
    BigDecimal getMaxQty();

    /** Sets the max qty. */
    void setMaxQty(BigDecimal argMaxQty);

    /** Returns the min item total. */
    BigDecimal getMinItemTotal();

    /** Sets the min item total. */
    void setMinItemTotal(BigDecimal argMinItemTotal);

    /** Returns the action type. */
    String getActionType();

    /** Sets the action type. */
    void setActionType(String argActionType);

    /** Returns the action arg. */
    String getActionArg();

    /** Sets the action arg. */
    void setActionArg(String argActionArg);

    /** Returns the action arg qty. */
    BigDecimal getActionArgQty();

    /** Sets the action arg qty. */
    void setActionArgQty(BigDecimal argActionArgQty);

    /** Returns the field tests. */
    List<IDealFieldTest> getFieldTests();

    /** Sets the field tests. */
    void setFieldTests(List<IDealFieldTest> argFieldTests);
}

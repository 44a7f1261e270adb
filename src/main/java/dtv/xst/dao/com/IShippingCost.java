package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;

/**
 * A shipping cost for a range of order values (or weights).
 */
public interface IShippingCost
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the begin range. */
    BigDecimal getBeginRange();

    /** Sets the begin range. */
    void setBeginRange(BigDecimal argBeginRange);

    /** Returns the end range. */
    BigDecimal getEndRange();

    /** Sets the end range. */
    void setEndRange(BigDecimal argEndRange);

    /** Returns the category. */
    String getCategory();

    /** Sets the category. */
    void setCategory(String argCategory);

    /** Returns the cost. */
    BigDecimal getCost();

    /** Sets the cost. */
    void setCost(BigDecimal argCost);

    /** Returns the minimum cost. */
    BigDecimal getMinimumCost();

    /** Sets the minimum cost. */
    void setMinimumCost(BigDecimal argMinimumCost);

    /** Returns the maximum cost. */
    BigDecimal getMaximumCost();

    /** Sets the maximum cost. */
    void setMaximumCost(BigDecimal argMaximumCost);

    /** Returns the item id. */
    String getItemId();

    /** Sets the item id. */
    void setItemId(String argItemId);
}

/*
 * A value object for one row of a drill-down sales report. It holds string identifiers and
 * BigDecimal counts and amounts for sales, returns, discounts and net. Setters store whatever they
 * are given, including null. Each numeric getter returns BigDecimal.ZERO in place of null, so
 * callers can add up rows without null checks. The string getters return their fields as stored,
 * null included.
 */
package dtv.pos.reporting.drilldown.query;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

import java.math.BigDecimal;

public class DrillDownQueryResult extends AbstractQueryResult {
    private static final long serialVersionUID = -3880584151251451815L;
    private String hierarchyType_;
    private String id_;
    private String description_;
    /**
     * Each BigDecimal field below may be null until it is set. Its getter hides that by returning
     * zero.
     */
    private BigDecimal saleCount_;
    private BigDecimal saleAmount_;
    private BigDecimal returnCount_;
    private BigDecimal returnAmount_;
    private BigDecimal discountCount_;
    private BigDecimal discountAmount_;
    private BigDecimal netAmount_;

    public String getDescription() {
        return description_;
    }

    public BigDecimal getDiscountAmount() {
        // For example, a row whose discount columns were never set reports 0 here, not null. So
        // discountAmount_.add(...)-style sums across rows stay safe.
        if (discountAmount_ == null) {
            return BigDecimal.ZERO;
        }
        return discountAmount_;
    }

    public BigDecimal getDiscountCount() {
        if (discountCount_ == null) {
            return BigDecimal.ZERO;
        }
        return discountCount_;
    }

    public String getHierarchyType() {
        return hierarchyType_;
    }

    public String getId() {
        return id_;
    }

    public BigDecimal getNetAmount() {
        // The net amount is stored as given. It is never computed from the sale, return and
        // discount values in this class.
        if (netAmount_ == null) {
            return BigDecimal.ZERO;
        }
        return netAmount_;
    }

    public BigDecimal getReturnAmount() {
        if (returnAmount_ == null) {
            return BigDecimal.ZERO;
        }
        return returnAmount_;
    }

    public BigDecimal getReturnCount() {
        if (returnCount_ == null) {
            return BigDecimal.ZERO;
        }
        return returnCount_;
    }

    public BigDecimal getSaleAmount() {
        if (saleAmount_ == null) {
            return BigDecimal.ZERO;
        }
        return saleAmount_;
    }

    public BigDecimal getSaleCount() {
        if (saleCount_ == null) {
            return BigDecimal.ZERO;
        }
        return saleCount_;
    }

    public void setDescription(String argDescription) {
        // Null is accepted and returned unchanged by getDescription.
        description_ = argDescription;
    }

    public void setDiscountAmount(BigDecimal argDiscountAmount) {
        discountAmount_ = argDiscountAmount;
    }

    public void setDiscountCount(BigDecimal argDiscountCount) {
        discountCount_ = argDiscountCount;
    }

    public void setHierarchyType(String argHierarchyType) {
        hierarchyType_ = argHierarchyType;
    }

    public void setId(String argId) {
        id_ = argId;
    }

    public void setNetAmount(BigDecimal argNetAmount) {
        // Passing null here makes getNetAmount report zero again.
        netAmount_ = argNetAmount;
    }

    public void setReturnAmount(BigDecimal argReturnAmount) {
        returnAmount_ = argReturnAmount;
    }

    public void setReturnCount(BigDecimal argReturnCount) {
        returnCount_ = argReturnCount;
    }

    public void setSaleAmount(BigDecimal argSaleAmount) {
        saleAmount_ = argSaleAmount;
    }

    public void setSaleCount(BigDecimal argSaleCount) {
        saleCount_ = argSaleCount;
    }

    @Override
    protected IObjectId getObjectIdImpl() {
        // Every instance returns null as its object id. The id fields hold the row's key only as
        // plain data.
        return null;
    }
}

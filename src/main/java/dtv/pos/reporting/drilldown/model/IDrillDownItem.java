/*
 * Read contract for one drill-down row: description, hierarchy type and id identify it, BigDecimal
 * getters give raw sale, return, discount and net figures, and the *Info methods give display text
 * for them; the package's comparators sort on these getters.
 */
package dtv.pos.reporting.drilldown.model;

import java.math.BigDecimal;

/**
 * Interface class for displaying report item drill down model.
 */
public interface IDrillDownItem {

    public String getDescription();

    public BigDecimal getDiscountAmount();

    public BigDecimal getDiscountCount();

    public String getDiscountInfo();

    public String getHierarchyType();

    public String getHierarchyTypeInfo();

    public String getId();

    public BigDecimal getNetAmount();

    public BigDecimal getNetCount();

    public String getNetInfo();

    public BigDecimal getReturnAmount();

    public BigDecimal getReturnCount();

    public String getReturnInfo();

    public BigDecimal getSaleAmount();

    public BigDecimal getSaleCount();

    public String getSaleInfo();

}

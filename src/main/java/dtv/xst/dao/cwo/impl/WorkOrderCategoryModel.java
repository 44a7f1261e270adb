/*
 * Category model with a read-only id, maximum item count and price-code prompt flag, plus a
 * description read and written under the same "DESCRIPTION" key.
 */
package dtv.xst.dao.cwo.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cwo.IWorkOrderCategory;
import java.math.BigDecimal;

/**
 * Model of {@link IWorkOrderCategory}.
 */
public class WorkOrderCategoryModel extends AbstractDataModelImpl implements IWorkOrderCategory {

    private static final long serialVersionUID = 1L;
    public String getCategoryId() { return getString("CATEGORY_ID"); }
    public String getDescription() { return getString("DESCRIPTION"); }
    /**
     * Comes back as a BigDecimal, so comparing it with an item count needs compareTo or a
     * conversion.
     */
    public BigDecimal getMaxItemCount() { return getDecimal("MAX_ITEM_COUNT"); }
    public boolean getPromptForPriceCode() { return getBooleanValue("PROMPT_FOR_PRICE_CODE"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
}

package dtv.xst.dao.cwo;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;

/**
 * Data model work order category.
 */
public interface IWorkOrderCategory
        extends IDataModel {

    /** @return the category id */
    String getCategoryId();

    /** @return the description */
    String getDescription();

    /** @return the max item count */
    BigDecimal getMaxItemCount();

    /** @return the prompt for price code */
    boolean getPromptForPriceCode();

    /** @param argDescription the description */
    void setDescription(String argDescription);
}

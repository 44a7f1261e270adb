package dtv.xst.dao.dsc;

import dtv.data2.access.IDataModel;

/**
 * A configured discount.
 */
public interface IDiscount
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the discount code. */
    String getDiscountCode();

    /** Sets the discount code. */
    void setDiscountCode(String argDiscountCode);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);
}

package dtv.xst.dao.xom;

import java.math.BigDecimal;
import java.util.List;

import dtv.data2.access.IDataModel;

/**
 * Data model order line.
 */
public interface IOrderLine
        extends IDataModel {

    /**
     * Adds a order line detail.
     * @param argOrderLineDetail the order line detail
     */
    void addOrderLineDetail(IOrderLineDetail argOrderLineDetail);

    /** @return the item */
    IItemModifier getItem();

    /** @return the item id */
    String getItemId();

    /** @return the locate item data */
    ILocateItemData getLocateItemData();

    /** @return the order line details */
    List<IOrderLineDetail> getOrderLineDetails();

    /** @return the sequence */
    int getSequence();

    /** @return the tax type */
    String getTaxType();

    /**
     * Removes a order line detail.
     * @param argOrderLineDetail the order line detail
     */
    void removeOrderLineDetail(IOrderLineDetail argOrderLineDetail);

    /** @param argFulfillmentType the fulfillment type */
    void setFulfillmentType(String argFulfillmentType);

    /** @param argItem the item */
    void setItem(IItemModifier argItem);

    /** @param argItemId the item id */
    void setItemId(String argItemId);

    /** @param argLocateItemData the locate item data */
    void setLocateItemData(ILocateItemData argLocateItemData);

    /** @param argOrderId the order id */
    void setOrderId(String argOrderId);

    /** @param argOrganizationId the organization id */
    void setOrganizationId(long argOrganizationId);

    /** @param argQuantity the quantity */
    void setQuantity(BigDecimal argQuantity);

    /** @param argSequence the sequence */
    void setSequence(int argSequence);

    /** @param argTaxType the tax type */
    void setTaxType(String argTaxType);
}

/*
 * Holds one order line: its item id, sequence, tax type and related Item, plus a named list of
 * IOrderLineDetail objects managed through add, get and remove. The located-item data is the one
 * value kept in a plain transient field rather than in the data model, so it is neither stored as
 * a column nor carried through Java serialization.
 */
package dtv.xst.dao.xom.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.xom.IItemModifier;
import dtv.xst.dao.xom.ILocateItemData;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import java.math.BigDecimal;
import java.util.List;

/**
 * Model of {@link IOrderLine}.
 */
public class OrderLineModel extends AbstractDataModelImpl implements IOrderLine {

    private static final long serialVersionUID = 1L;
    /**
     * Add, get and remove all use the list name "OrderLineDetails"; a different name in any of
     * them would work on a separate list.
     */
    public void addOrderLineDetail(IOrderLineDetail argOrderLineDetail) { addToList("OrderLineDetails", argOrderLineDetail, null); }
    public IItemModifier getItem() { return getRelated("Item"); }
    public String getItemId() { return getString("ITEM_ID"); }
    public List<IOrderLineDetail> getOrderLineDetails() { return getList("OrderLineDetails"); }
    public int getSequence() { return getIntValue("SEQUENCE"); }
    public String getTaxType() { return getString("TAX_TYPE"); }
    public void removeOrderLineDetail(IOrderLineDetail argOrderLineDetail) { removeFromList("OrderLineDetails", argOrderLineDetail, null); }
    public void setFulfillmentType(String argFulfillmentType) { setValue("FULFILLMENT_TYPE", argFulfillmentType, null); }
    public void setItem(IItemModifier argItem) { setRelated("Item", argItem, null); }
    public void setItemId(String argItemId) { setValue("ITEM_ID", argItemId, null); }
    public void setOrderId(String argOrderId) { setValue("ORDER_ID", argOrderId, null); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public void setQuantity(BigDecimal argQuantity) { setValue("QUANTITY", argQuantity, null); }
    public void setSequence(int argSequence) { setValue("SEQUENCE", argSequence, null); }
    public void setTaxType(String argTaxType) { setValue("TAX_TYPE", argTaxType, null); }

    /**
     * Being transient, this field is skipped by Java serialization and is null in a deserialized
     * copy until setLocateItemData is called again.
     */
    private transient ILocateItemData _locateItemData;

    /** {@inheritDoc} Where the item was located for this line (kept in memory only). */
    public void setLocateItemData(ILocateItemData argLocateItemData) {
        _locateItemData = argLocateItemData;
    }

    /** {@inheritDoc} */
    public ILocateItemData getLocateItemData() {
        return _locateItemData;
    }
}

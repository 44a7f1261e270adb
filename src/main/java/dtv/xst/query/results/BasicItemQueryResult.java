package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.itm.ItemId;
import java.math.BigDecimal;

/**
 * An item found by an item search.
 */
public class BasicItemQueryResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _itemId;
    private String _description;
    private String _imageUrl;
    private String _itemTypeCode;
    private BigDecimal _price;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the image url */
    public String getImageUrl() {
        return _imageUrl;
    }

    /** @param argImageUrl the image url */
    public void setImageUrl(String argImageUrl) {
        _imageUrl = argImageUrl;
    }

    /** @return the item type code */
    public String getItemTypeCode() {
        return _itemTypeCode;
    }

    /** @param argItemTypeCode the item type code */
    public void setItemTypeCode(String argItemTypeCode) {
        _itemTypeCode = argItemTypeCode;
    }

    /** @return the price */
    public BigDecimal getPrice() {
        return _price;
    }

    /** @param argPrice the price */
    public void setPrice(BigDecimal argPrice) {
        _price = argPrice;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        ItemId id = new ItemId();
        id.setOrganizationId(_organizationId);
        id.setItemId(_itemId);
        return id;
    }
}

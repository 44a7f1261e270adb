package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.math.BigDecimal;

/**
 * A work order task item.
 */
public class WorkOrderTaskSearchResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String _itemId;
    private String _description;
    private BigDecimal _price;
    private String _priceCode;
    private String _priceType;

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

    /** @return the price */
    public BigDecimal getPrice() {
        return _price;
    }

    /** @param argPrice the price */
    public void setPrice(BigDecimal argPrice) {
        _price = argPrice;
    }

    /** @return the price code */
    public String getPriceCode() {
        return _priceCode;
    }

    /** @param argPriceCode the price code */
    public void setPriceCode(String argPriceCode) {
        _priceCode = argPriceCode;
    }

    /** @return the price type */
    public String getPriceType() {
        return _priceType;
    }

    /** @param argPriceType the price type */
    public void setPriceType(String argPriceType) {
        _priceType = argPriceType;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}

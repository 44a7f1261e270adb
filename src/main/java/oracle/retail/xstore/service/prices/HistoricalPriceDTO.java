package oracle.retail.xstore.service.prices;

import java.math.BigDecimal;
import java.time.Instant;

/**
 * One price an item had, from the prices service.
 */
public class HistoricalPriceDTO {
    private String _itemId;
    private BigDecimal _price;
    private Instant _effectiveDate;
    private Instant _expirationDate;

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the price */
    public BigDecimal getPrice() {
        return _price;
    }

    /** @param argPrice the price */
    public void setPrice(BigDecimal argPrice) {
        _price = argPrice;
    }

    /** @return the effective date */
    public Instant getEffectiveDate() {
        return _effectiveDate;
    }

    /** @param argEffectiveDate the effective date */
    public void setEffectiveDate(Instant argEffectiveDate) {
        _effectiveDate = argEffectiveDate;
    }

    /** @return the expiration date */
    public Instant getExpirationDate() {
        return _expirationDate;
    }

    /** @param argExpirationDate the expiration date */
    public void setExpirationDate(Instant argExpirationDate) {
        _expirationDate = argExpirationDate;
    }
}

package dtv.pos.pricing;

import dtv.pricing2.IHistoricalPrice;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.xst.dao.itm.IItemPrices;
import dtv.xst.daocommon.IHierarchyElement;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Class {@code PriceHistoryElement} contains the Item Price object and associated HierarchyElement
 */
public class PriceHistoryElement
    implements IHistoricalPrice {

    private final IItemPrices _price;
    private final IHierarchyElement _hierarchyElement;
    private final DateRange _effectiveRange;
    private BigDecimal _setPrice;

    /**
     * Constructor for the object. Requires Item Price and Hierarchy Element.
     * @param argPrice instance of {@link IItemPrices} being used
     * @param argHierarchyElement instance of {@link IHierarchyElement} being used
     */
    public PriceHistoryElement(IItemPrices argPrice, IHierarchyElement argHierarchyElement) {
        _price = argPrice;
        _hierarchyElement = argHierarchyElement;

        // A missing effective date starts the range at the epoch, and a missing expiration ends it
        // at the far-future date, so open-ended prices get a closed range.
        Date startDate = (_price.getEffectiveDate() != null) ?
                _price.getEffectiveDate() :
                new Date(0L);
        Date endDate = (_price.getExpirationDate() != null) ?
                _price.getExpirationDate() :
                DateUtils.getFarFutureDate();

        // Times are cleared so ranges compare by whole days; a price starting at 14:30 is
        // effective from midnight that day.
        startDate = DateUtils.clearTime(startDate);
        endDate = DateUtils.clearTime(endDate);

        _effectiveRange = new DateRange(startDate, endDate);
    }

    /**
     * Constructor the object. Requires instance of this class and new dates.
     * @param argElement Instance of {@link PriceHistoryElement}
     * @param argStartDate {@link Date} value for new effective start date.
     * @param argEndDate {@link Date} value for new effective end date.
     */
    public PriceHistoryElement(PriceHistoryElement argElement, Date argStartDate, Date argEndDate) {
        _price = argElement.getItemPrice();
        _hierarchyElement = argElement.getHierarchyElement();
        _effectiveRange = new DateRange(DateUtils.clearTime(argStartDate), DateUtils.clearTime(argEndDate));
    }

    /**
     * Gets the effective range.
     * @return Returns a DateRange object indicating the time period through which this price is applicable
     */
    @Override
    public DateRange getEffectiveRange() {
        return _effectiveRange;
    }

    /**
     * Gets the depth
     * @return the depth of this price's hierarchy level
     */
    public int getHierarchyDepth() {
        return _hierarchyElement.getDepth();
    }

    /**
     * Gets the hierarchy element
     * @return the hierarchy for this price
     */
    public IHierarchyElement getHierarchyElement() {
        return _hierarchyElement;
    }

    /**
     * Gets the item id
     * @return the item Id tied to this price
     */
    public String getItemId() {
        return _price.getItemId();
    }

    /**
     * Gets the item price
     * @return instamce of {@link IItemPrices}
     */
    public IItemPrices getItemPrice() {
        return _price;
    }

    /**
     * Gets the price.
     * @return Instance of {@link BigDecimal}
     */
    @Override
    public BigDecimal getPrice() {
        // A price set through setPrice takes precedence over the stored item price.
        return (_setPrice != null) ? _setPrice : _price.getPrice();
    }

    /**
     * Sets the price.
     * @param argPrice Instance of {@link BigDecimal}
     */
    @Override
    public void setPrice(BigDecimal argPrice) {
        // Passing null drops the override, and getPrice returns the stored item price again.
        _setPrice = argPrice;
    }
}

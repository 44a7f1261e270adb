package dtv.pos.pricing;

import dtv.pricing2.PriceContext;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

/**
 * Looks up prices for items and for transaction line items. Each lookup has a line item form and a
 * plain item form, and each form comes with and without an explicit quantity to price. The current
 * price methods take existing deals into account, while the regular price methods leave them out.
 * The argQuote flag chooses between a quote with the deal applied and the actual price.
 * getStandAloneDealPrice returns the price of a deal that applies on its own when the item is
 * rung. Use the quantity overloads when the quantity to price is known.
 */
public interface IPricingHelper {

    /**
     * Returns the current price for a transaction line item, taking into consideration existing deals.
     *
     * @param argItem The transaction line item to price.
     * @param argQuote Whether to return a quote, applying the deal, or to return the actual price,
     *        not applying any deals
     *
     * @return The current price
     */
    public PriceContext getCurrentItemPrice(ISaleReturnLineItem argItem, boolean argQuote);

    /**
     * Returns the current price for a transaction line item, taking into consideration existing deals.
     *
     * @param argItem The transaction line item to price.
     * @param argQuote Whether to return a quote, applying the deal, or to return the actual price,
     *        not applying any deals
     * @param argQuantity The quantity to price
     *
     * @return The current price
     */
    public PriceContext getCurrentItemPrice(ISaleReturnLineItem argItem, boolean argQuote,
            BigDecimal argQuantity);

    /**
     * Returns the current price for an item, taking into consideration existing deals.
     *
     * @param argItem The item to price.
     * @param argQuote Whether to return a quote, applying the deal, or to return the actual price,
     *        not applying any deals
     *
     * @return The current price
     */
    public PriceContext getCurrentItemPrice(IItem argItem, boolean argQuote);

    /**
     * Returns the current price for an item, taking into consideration existing deals.
     *
     * @param argItem The item to price.
     * @param argQuote Whether to return a quote, applying the deal, or to return the actual price,
     *        not applying any deals
     * @param argQuantity The quantity to price
     *
     * @return The current price
     */
    public PriceContext getCurrentItemPrice(IItem argItem, boolean argQuote,
            BigDecimal argQuantity);

    /**
     * Returns the regular price for a transaction line item, not taking existing deals into
     * consideration.
     *
     * @param argItem The transaction line item to price.
     * @param argQuote Whether to return a quote, applying the deal, or to return the actual price,
     *        not applying any deals
     *
     * @return The regular price
     */
    public PriceContext getRegularItemPrice(ISaleReturnLineItem argItem, boolean argQuote);

    /**
     * Returns the regular price for a transaction line item, not taking existing deals into
     * consideration.
     *
     * @param argItem The transaction line item to price.
     * @param argQuote Whether to return a quote, applying the deal, or to return the actual price,
     *        not applying any deals
     * @param argQuantity The quantity to price
     *
     * @return The regular price
     */
    PriceContext getRegularItemPrice(ISaleReturnLineItem argItem, boolean argQuote,
            BigDecimal argQuantity);

    /**
     * Returns the regular price for an item, not taking existing deals into consideration.
     *
     * @param argItem The item to price.
     * @param argQuote Whether to return a quote, applying the deal, or to return the actual price,
     *        not applying any deals
     *
     * @return The regular price
     */
    public PriceContext getRegularItemPrice(IItem argItem, boolean argQuote);

    /**
     * Returns the regular price for an item, not taking existing deals into consideration.
     *
     * @param argItem The item to price.
     * @param argQuote Whether to return a quote, applying the deal, or to return the actual price,
     *        not applying any deals
     * @param argQuantity The quantity to price
     *
     * @return The regular price
     */
    PriceContext getRegularItemPrice(IItem argItem, boolean argQuote, BigDecimal argQuantity);

    /**
     * Get the deal price for a deal that should be applied stand alone (when an item is rung).
     * 
     * @param iItem the item to price
     * @return the stand-alone deal price
     */
    BigDecimal getStandAloneDealPrice(IItem iItem);

}

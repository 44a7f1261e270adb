package dtv.pos.pricing;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.register.ItemLocator;
import dtv.pricing2.IHistoricalPrice;
import dtv.pricing2.PriceContext;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.spring.IgnoreSingletonValidation;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemPrices;
import dtv.xst.daocommon.IHierarchyItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Resolves item prices by walking hierarchy levels from this retail location upward. Subclasses
 * supply only the query key, and optionally adjust the query parameters through massageParameters.
 */
public abstract class AbstractHierarchicalPriceProvider implements IHierarchicalPriceProvider<IHistoricalPrice> {
    /** Sentinel value indicating a price was not successfully determined. */
    public static final BigDecimal DEFAULT_PRICE = BigDecimal.valueOf(-1, 2);

    private static final Logger _logger = LogManager.getLogger(PriceProvider.class);

    /**
     * This flag is read once when the class loads, so raising the log level at runtime does not
     * turn on the debug lines guarded by it.
     */
    private static final boolean _debugLogging = _logger.isDebugEnabled();
    /**
     * Fifty spaces are appended to every debug line.
     */
    private static final String _debugLogSuffix = StringUtils.fill(" ", 50);

    // Query params
    protected static final String PARAM_ITEM_ID = "argItemId";
    protected static final String PARAM_BUSINESS_DATE = "argBusinessDate";
    protected static final String PARAM_BUSINESS_START_DATE = "argBetweenStartDate";
    protected static final String PARAM_PRICING_QTY = "argPricingQty";
    protected static final String PARAM_LEVEL_CODE = "argLevelCode";
    protected static final String PARAM_LEVEL_VALUE = "argLevelValue";
    protected static final String PARAM_PRICE_TYPES = "@argPriceTypes";

    @Inject
    private Provider<IPriceCodeProvider> _priceCodeProvider;
    @Inject
    private IPersistenceDefaults _persistenceDefaults;

    @IgnoreSingletonValidation(
            justification = "Expected this will only be called from session thread on mobile.")
    @Inject
    private Provider<TransDateProvider> _transDateProvider;

    /**
     * Constructor.
     */
    protected AbstractHierarchicalPriceProvider() {
        _logger.info("Initializing hierarchical price provider");
    }

    @Override
    public final PriceContext getActualPrice(String argItemId, BigDecimal argQty) {
        return getActualPrice(argItemId, getPricingDate(), argQty);
    }

    @Override
    public PriceContext getActualPrice(String argItemId, Date argPriceDate, BigDecimal argQty) {
        if (_debugLogging) {
            _logger.debug("----------------------------------------" + _debugLogSuffix);
            _logger.debug("Getting the actual price of item ["
                    + argItemId + "] for quantity [" + argQty + "] on [" + argPriceDate + "]."
                    + _debugLogSuffix);
        }
        return priceItem(argItemId, argPriceDate, argQty, getApplicablePriceCodes());
    }

    @Override
    public Collection<IItemPrices> getAllBestPricesByType(String argItemId, Date argDate,
            Collection<? extends IHierarchyItem> argLevels, BigDecimal argQty,
            Collection<String> argPriceTypes) {
        return getAllBestPricesByType(argItemId, argDate, argLevels, argQty, argPriceTypes, null);
    }

    @Override
    public Collection<IItemPrices> getAllBestPricesByType(String argItemId, Date argDate,
            Collection<? extends IHierarchyItem> argLevels, BigDecimal argQty,
            Collection<String> argPriceTypes, List<IItemPrices> argResultItemsPricesList) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put(PARAM_ITEM_ID, argItemId);
        // A null date falls back to DateUtils.getNewDate(). A zero or null quantity is priced as
        // 1.
        parameters.put(PARAM_BUSINESS_DATE, argDate != null ? argDate : DateUtils.getNewDate());
        parameters.put(PARAM_PRICING_QTY, NumberUtils.isZeroOrNull(argQty) ? BigDecimal.ONE
                : argQty);

        // extension point
        massageParameters(parameters);

        // The price codes are copied because removeAll below shrinks this list, and the caller's
        // collection must stay untouched. It must also remain an ArrayList, because
        // queryPricesByArray casts the value stored under PARAM_PRICE_TYPES to ArrayList.
        Collection<String> priceCodes = new ArrayList<String>();
        priceCodes.addAll(argPriceTypes != null && !argPriceTypes.isEmpty() ? argPriceTypes
                : getApplicablePriceCodes());

        Map<String, IItemPrices> pricesToConsider = new HashMap<String, IItemPrices>();
        List<IItemPrices> results = Collections.emptyList();
        // Both a null and an empty levels argument fall back to this location's own hierarchy. A
        // caller therefore cannot use an empty collection to mean "search no levels".
        Collection<? extends IHierarchyItem> levels = (argLevels != null && !argLevels.isEmpty())
                ? argLevels : getHierarchy(getMyHierarchyNode(retailLocationId()));
        for (IHierarchyItem level : levels) {
            if (_debugLogging) {
                _logger.debug("    Looking at hierarchy level [" + level.getLevelCode() + "/"
                        + level.getLevelValue() + "]." + _debugLogSuffix);
            }

            parameters.put(PARAM_LEVEL_CODE, level.getLevelCode());
            parameters.put(PARAM_LEVEL_VALUE, level.getLevelValue());
            // The same list object is stored for every level. After removeAll, later levels only
            // look for the types that are still missing.
            parameters.put(PARAM_PRICE_TYPES, priceCodes);
            try {
                // A non-empty preloaded list is filtered in memory. A null or empty list makes
                // this a database query.
                if (argResultItemsPricesList != null && !argResultItemsPricesList.isEmpty()) {
                    results = queryPricesByArray(argResultItemsPricesList, parameters);
                } else {
                    results = queryPrices(parameters);
                }
                for (IItemPrices possiblePrice : results) {
                    IItemPrices currentWinner =
                            pricesToConsider.get(possiblePrice.getItemPricePropertyCode());
                    // Within one level, each price type keeps a single winner. The higher pricing
                    // quantity wins, and equal quantities go to the later effective date. For
                    // example, with qty 5 requested, a qty-3 tier beats a qty-1 tier. Types found
                    // at a nearer level are never queried again, so a farther level cannot replace
                    // them.
                    if (currentWinner == null) {
                        pricesToConsider.put(possiblePrice.getItemPricePropertyCode(),
                                possiblePrice);
                    } else if (NumberUtils.isGreaterThan(possiblePrice.getPricingQuantity(),
                            currentWinner.getPricingQuantity())
                            || (NumberUtils.equivalent(possiblePrice.getPricingQuantity(),
                                    currentWinner.getPricingQuantity()) && possiblePrice
                                            .getEffectiveDate().after(
                                                    currentWinner.getEffectiveDate()))) {
                        pricesToConsider
                                .put(possiblePrice.getItemPricePropertyCode(), possiblePrice);
                    }
                }

                // Once a price has been found for each of the specified price types, don't look
                // at any more levels in the hierarchy
                priceCodes.removeAll(pricesToConsider.keySet());
                if (_debugLogging) {
                    _logger.debug(
                            "        +Found prices for price codes " + pricesToConsider.keySet()
                                    + ". Removing these from further consideration."
                                    + _debugLogSuffix);
                }
                if (priceCodes.isEmpty()) {
                    if (_debugLogging) {
                        _logger.debug("!Prices have been located for all of the viable price types."
                                + _debugLogSuffix);
                    }
                    break;
                }
            } catch (ObjectNotFoundException ex) {
                // Nothing was found at this level, so continue with the next hierarchy node.
                if (_debugLogging) {
                    _logger.debug("        -No prices were found at hierarchy level ["
                            + level.getLevelCode() + "/" + level.getLevelValue() + "]."
                            + _debugLogSuffix);
                }
                continue;
            }
        }

        // The result holds at most one price per price type. It is empty if no level produced
        // anything.
        return pricesToConsider.values();
    }

    @Override
    public Collection<IItemPrices> getAllPricesByPricingType(String argItemId, Date argDate,
            Collection<? extends IHierarchyItem> argLevels, BigDecimal argQty,
            Collection<String> argPriceTypes) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put(PARAM_ITEM_ID, argItemId);
        parameters.put(PARAM_BUSINESS_DATE, argDate != null ? argDate : DateUtils.getNewDate());
        parameters.put(PARAM_PRICING_QTY, NumberUtils.isZeroOrNull(argQty) ? BigDecimal.ONE
                : argQty);

        // extension point
        massageParameters(parameters);

        Collection<String> priceCodes = new ArrayList<String>();
        priceCodes.addAll(argPriceTypes != null && !argPriceTypes.isEmpty() ? argPriceTypes
                : getApplicablePriceCodes());

        Set<IItemPrices> pricesToConsider = new HashSet<IItemPrices>();
        List<IItemPrices> results = Collections.emptyList();
        Collection<? extends IHierarchyItem> levels = (argLevels != null && !argLevels.isEmpty())
                ? argLevels : getHierarchy(getMyHierarchyNode(retailLocationId()));
        for (IHierarchyItem level : levels) {
            if (_debugLogging) {
                _logger.debug("    Looking at hierarchy level [" + level.getLevelCode() + "/"
                        + level.getLevelValue() + "]." + _debugLogSuffix);
            }

            parameters.put(PARAM_LEVEL_CODE, level.getLevelCode());
            parameters.put(PARAM_LEVEL_VALUE, level.getLevelValue());
            parameters.put(PARAM_PRICE_TYPES, priceCodes);
            try {
                // This always queries the database; no preloaded list is used here.
                results = queryPrices(parameters);
            } catch (ObjectNotFoundException ex) {
                // Nothing was found at this level, continue with the next hierarchy node
                // but still return the result list
                if (_debugLogging) {
                    _logger.debug("        -No prices were found at hierarchy level ["
                            + level.getLevelCode() + "/" + level.getLevelValue() + "]."
                            + _debugLogSuffix);
                }
            }

            // Add anything that was found for this level to the set of
            // prices to consider.
            results.stream().forEach(res -> pricesToConsider.add(res));
        }

        return pricesToConsider;
    }

    @Override
    public IHistoricalPrice getLowestPrice(String argItemId, int argDaysBack) {
        // Get the price history for the given item
        List<IHistoricalPrice> history = getPriceHistory(argItemId, argDaysBack);

        IHistoricalPrice lowestPrice = null;
        if (history != null) {
            for (IHistoricalPrice price : history) {

                // Loop thru to find the historical price with the lowest
                // value. Ignore negative value prices (considered to be blank
                // prices - no price was ever set for that historical price)
                if (lowestPrice == null || lowestPrice.getPrice().signum() < 0) {
                    lowestPrice = price;
                } else if (price.getPrice().signum() >= 0
                        && lowestPrice.getPrice().compareTo(price.getPrice()) > 0) {
                    lowestPrice = price;
                }
            }
        }
        return lowestPrice;
    }

    @Override
    public Collection<IItemPrices> getMyBestCurrentPrices(String argItemId) {
        // All-null arguments mean: the current date, quantity 1, the applicable price codes and
        // this location's hierarchy.
        return getAllBestPricesByType(argItemId, null, null, null, null);
    }

    @Override
    public List<IHistoricalPrice> getPriceHistory(String argItemId, int argDaysBack) {
        if (_debugLogging) {
            _logger.debug("----------------------------------------" + _debugLogSuffix);
            _logger.debug("Getting the price history for item [" + argItemId + "] over the past "
                    + argDaysBack + " days." + _debugLogSuffix);
        }

        // Ensure the days back are negative
        int daysBack = argDaysBack < 0 ? argDaysBack : argDaysBack * -1;

        List<IHistoricalPrice> priceHistory = new ArrayList<IHistoricalPrice>();
        Collection<String> priceCodes = getApplicablePriceCodes();
        Date priceDate = getPricingDate();

        // start back @ the transaction/effective date
        Date effectiveDate = priceDate;
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put(PARAM_ITEM_ID, argItemId);
        parameters.put(PARAM_BUSINESS_START_DATE, effectiveDate);
        // No level or price type is set. All candidates from the start date are loaded once, so
        // each day below is filtered in memory instead of queried.
        parameters.put(PARAM_PRICING_QTY, BigDecimal.ONE);

        // This list will hold all price possibilities
        List<IItemPrices> resultItemsPricesList = Collections.emptyList();

        try {
            // If nothing is found, the list stays empty. priceItem then treats it as absent and
            // queries the database for every day.
            resultItemsPricesList = queryPrices(parameters);
        } catch (ObjectNotFoundException ex) {
            if (_debugLogging) {
                _logger.debug("No results.");
            }
        }

        Date rangeEndDate = null;
        BigDecimal priorPrice = null;
        Date firstLoopEffectiveDate = null;
        Date lastLoopEndDate = null;
        // This walks back one day at a time. Whenever a day's price differs from the day after it,
        // the newer range is closed and added, so entries come out newest first.
        for (int i = 0; i >= daysBack; i--) {
            BigDecimal actualPrice = priceItem(argItemId, priceDate, NumberUtils.ONE, priceCodes,
                    resultItemsPricesList).getPrice();
            // The first range added gets a null end date, because rangeEndDate has not been set
            // yet. That means it is open-ended.
            if (priorPrice != null && !NumberUtils.equivalent(actualPrice, priorPrice)) {
                lastLoopEndDate = priceItem(argItemId, priceDate, NumberUtils.ONE, priceCodes,
                        resultItemsPricesList).getEndDate();
                IHistoricalPrice price = null;
                if (firstLoopEffectiveDate != null && !firstLoopEffectiveDate.equals(lastLoopEndDate)
                        && !priceHistory.isEmpty()) {
                    price = new SimplePriceHistoryElement(argItemId, firstLoopEffectiveDate,
                            rangeEndDate);
                } else {
                    price = new SimplePriceHistoryElement(argItemId, effectiveDate, rangeEndDate);
                }
                price.setPrice(priorPrice);
                priceHistory.add(price);
                // The next, older range ends on this day.
                rangeEndDate = priceDate;
            }

            firstLoopEffectiveDate = priceItem(argItemId, priceDate, NumberUtils.ONE, priceCodes,
                    resultItemsPricesList).getEffectiveDate();
            effectiveDate = priceDate;

            priceDate = DateUtils.dateAdd(CalendarField.DAY, -1, priceDate);
            priorPrice = actualPrice;

        }

        // The loop leaves priceDate one day before the oldest day it priced, so this moves it
        // forward again to that oldest day.
        priceDate = DateUtils.dateAdd(CalendarField.DAY, 1, priceDate); // Need to advance 1 day
                                                                        // after loop ends

        Date lastStartDateAdded = null;
        // The oldest range ends the day before the start of the range added just before it. If the
        // price never changed, rangeEndDate is still null and this range is open-ended.
        if (!priceHistory.isEmpty()) {
            lastStartDateAdded = priceHistory.get(priceHistory.size() - 1).getEffectiveRange()
                    .getStartDate();
            lastStartDateAdded = DateUtils.dateAdd(CalendarField.DAY, -1, lastStartDateAdded);
        } else {
            lastStartDateAdded = rangeEndDate;
        }
        IHistoricalPrice price = new SimplePriceHistoryElement(argItemId, priceDate,
                lastStartDateAdded);
        price.setPrice(priorPrice);
        // The history always holds at least one entry, priced at the oldest day's price.
        priceHistory.add(price);

        return priceHistory;
    }

    @Override
    public final PriceContext getSpecialPrice(String argItemId, BigDecimal argQty,
            String argPriceType) {
        return getSpecialPrice(argItemId, getPricingDate(), argQty, argPriceType);
    }

    @Override
    public PriceContext getSpecialPrice(String argItemId, Date argPriceDate, BigDecimal argQty,
            String argPriceType) {
        if (_debugLogging) {
            _logger.debug("----------------------------------------" + _debugLogSuffix);
            _logger.debug("Getting the [" + argPriceType + "] of item [" + argItemId
                    + "] for quantity [" + argQty + "] on [" + argPriceDate + "]."
                    + _debugLogSuffix);
        }

        // Only the requested type is searched, through the same hierarchy walk as getActualPrice.
        Set<String> priceCodes = new HashSet<String>();
        priceCodes.add(argPriceType);
        return priceItem(argItemId, argPriceDate, argQty, priceCodes);
    }

    /**
     * Chooses the price that will apply to the item.
     * 
     * @param argPricesToConsider
     *            The prices that could be used
     * @return The price that will be used
     */
    protected PriceContext choosePrice(Collection<IItemPrices> argPricesToConsider) {
        if (_debugLogging) {
            _logger.debug("Prices that are being considered:" + _debugLogSuffix);
        }
        BigDecimal priceToUse = null;
        String propertyCodeToUse = null;
        BigDecimal pricingQuantity = null;
        Date effectiveDate = null;
        Date endDate = null;

        // Loop through the prices
        // keep the price with the lowest absolute value
        for (IItemPrices price : argPricesToConsider) {
            if (_debugLogging) {
                _logger.debug("    > ["
                        + price.getItemPricePropertyCode()
                        + "]"
                        + ", level ["
                        + price.getLevelCode()
                        + "/"
                        + price.getLevelValue()
                        + "]"
                        + ", pricing quantity ["
                        + price.getPricingQuantity()
                        + "]"
                        + ", price ["
                        + price.getPrice()
                        + "]"
                        + _debugLogSuffix);
            }
            // The lowest absolute value wins. For example, 3.00 beats -5.00. Because the
            // comparison is strict, a tie keeps the price seen first.
            if (priceToUse == null
                    || NumberUtils.isGreaterThan(priceToUse.abs(), price.getPrice().abs())) {
                priceToUse = price.getPrice();
                propertyCodeToUse = price.getItemPricePropertyCode();
                // The pricing quantity is truncated to a whole number, so 2.5 becomes 2.
                pricingQuantity = new BigDecimal(price.getPricingQuantity().intValue());
                effectiveDate = price.getEffectiveDate();
                endDate = price.getExpirationDate();
            }
        }

        PriceContext result = new PriceContext();
        result.setPrice(priceToUse);
        result.setPropertyCode(propertyCodeToUse);
        result.setPricingQuantity(pricingQuantity);
        result.setEffectiveDate(effectiveDate);
        result.setEndDate(endDate);

        return result;
    }

    /**
     * Returns the price codes that are valid given the current application.
     * 
     * @return A non-null list of price codes.
     */
    protected List<String> getApplicablePriceCodes() {
        return _priceCodeProvider.get().getApplicablePriceCodes();
    }

    /**
     * Returns the date against which prices should be determined.
     * 
     * @return The desired date.
     */
    protected Date getPricingDate() {
        // The date is read from the transaction date provider on every call.
        return transDateProvider().getDate();
    }

    /**
     * Coming in from extension
     */
    protected abstract IQueryKey<IItemPrices> getQueryKey();

    /**
     * An extension method for allowing something to modify the prices parameters prior to running
     * the item prices query.
     * 
     * @param argParameters
     *            The parameters
     */
    protected void massageParameters(Map<String, Object> argParameters) {
        // no default implementation
    }

    /**
     * Determines the best price applicable to the item using all available pricing strategies.
     * 
     * @param argItemId
     *            The ID/locator of the item to be priced.
     * @param argDate
     *            The date of the transaction under which the price should be retrieved.
     * @param argQty
     *            The quantity of the item.
     * @param argPriceTypes
     *            The types of prices to consider when trying to determine the best.
     * @return The context representing the chosen price.
     */
    protected PriceContext priceItem(String argItemId, Date argDate, BigDecimal argQty,
            Collection<String> argPriceTypes) {
        return priceItem(argItemId, argDate, argQty, argPriceTypes, null);
    }

    // The Core Pricing process
    // Will deliver the item price
    // based on hierarchy
    protected PriceContext priceItem(String argItemId, Date argDate, BigDecimal argQty,
            Collection<String> argPriceTypes, List<IItemPrices> argResultItemsPricesList) {
        // Build a collection of hierarchy levels to try in order of priority
        // Stating with the retail location and going up to the root
        IHierarchyItem loc = getMyHierarchyNode(retailLocationId());

        // Zero and negative quantities are rejected before any lookup.
        if (NumberUtils.isNonPositive(argQty)) {
            throw new IllegalArgumentException("Quantity cannot be non-positive.");
        }

        List<? extends IHierarchyItem> levels = getHierarchy(loc);
        // Only a warning is logged. Passing the null or empty list on makes getAllBestPricesByType
        // fetch this same hierarchy again.
        if (levels == null || levels.isEmpty()) {
            _logger.warn("Location [" + loc + "] does not have the appropriate hierarchy defined.");
            // Don't bother throwing an exception here.
            // Nothing is actually wrong, but there is no way the below method will return anything.
            // So just fall through.
        }

        Collection<IItemPrices> pricesToConsider =
                getAllBestPricesByType(argItemId, argDate, levels, argQty, argPriceTypes,
                        argResultItemsPricesList);
        // When no hierarchy price exists, the fallbacks run in order: the item's list price, then
        // the parent item priced the same way, then DEFAULT_PRICE. These fallback contexts carry
        // only a price, with no property code or dates.
        if (pricesToConsider.isEmpty()) {
            IItem item = ItemLocator.getLocator().lookupItemRaw(argItemId);
            if (item != null) {
                // Default to the item's list price.
                BigDecimal listPrice = item.getListPrice();
                if (listPrice != null) {
                    PriceContext priceCtx = new PriceContext();
                    priceCtx.setPrice(listPrice);
                    return priceCtx;
                }

                // If no list price, see if item has a parent.
                String parentItemId = item.getParentItemId();
                if (!StringUtils.isEmpty(parentItemId)) {
                    // The parent is priced with the same date, quantity, price types and preloaded
                    // list.
                    return priceItem(parentItemId, argDate, argQty, argPriceTypes,
                            argResultItemsPricesList);
                }
            }
            // Ultimately, if we get here, a price cannot be located for the item
            PriceContext priceCtx = new PriceContext();
            priceCtx.setPrice(DEFAULT_PRICE);
            return priceCtx;

        }

        PriceContext priceToUse = choosePrice(pricesToConsider);
        if (_debugLogging) {
            _logger.debug("** The raw price of item [" + argItemId
                    + "] has been determined to be ["
                    + priceToUse
                    + "].  This value will most likely be rounded to the appropriate currency scale before being used in a sale."
                    + _debugLogSuffix);
            _logger.debug("----------------------------------------" + _debugLogSuffix);
        }
        return priceToUse;
    }

    /**
     * Callers treat ObjectNotFoundException from this query as "no prices at this level".
     */
    protected List<IItemPrices> queryPrices(Map<String, Object> argParameters) {
        return DataFactory.getObjectByQuery(getQueryKey(), argParameters);
    }

    /**
     * This method is similar with queryPrices, but will return price from the resultItemsPricesList
     * instead of query in the DB instead.
     * 
     * @param argResultItemsPricesList
     *            List inputed to search for prices.
     * @param argParameters
     *            Contains all the search criteria for prices from the argResultItemsPricesList
     * @return The prices from the list that meet all of the search criteria
     */
    protected List<IItemPrices> queryPricesByArray(List<IItemPrices> argResultItemsPricesList,
            Map<String, Object> argParameters) {
        // Every criterion key must be present: a missing key leaves its local null, and the
        // comparison below then fails. An empty match returns an empty list instead of throwing,
        // so the caller's ObjectNotFoundException branch is not taken.
        List<IItemPrices> workList = new ArrayList<IItemPrices>();
        Date itemDate = null;
        String itemLevelCode = null;
        String itemLevelValue = null;
        BigDecimal itemQty = null;
        ArrayList<?> paramPriceTypes = null;

        // We will take the argParameters and get the assign the parameters to local values
        if (argParameters.containsKey(PARAM_LEVEL_CODE)) {
            itemLevelCode = (String)argParameters.get(PARAM_LEVEL_CODE);
        }

        if (argParameters.containsKey(PARAM_BUSINESS_DATE)) {
            itemDate = (Date)argParameters.get(PARAM_BUSINESS_DATE);
        }

        if (argParameters.containsKey(PARAM_LEVEL_VALUE)) {
            itemLevelValue = (String)argParameters.get(PARAM_LEVEL_VALUE);
        }

        if (argParameters.containsKey(PARAM_PRICE_TYPES)) {
            paramPriceTypes = (ArrayList<?>)argParameters.get(PARAM_PRICE_TYPES);
        }

        if (argParameters.containsKey(PARAM_PRICING_QTY)) {
            itemQty = (BigDecimal)argParameters.get(PARAM_PRICING_QTY);
        }

        // Go through the resultItemsPricesList and keep only the prices that meet all of the
        // criteria.
        for (IItemPrices item : argResultItemsPricesList) {

            // Level codes and values match ignoring case. Both date bounds are inclusive, and a
            // null expiration means no end date. Tiers at or below the requested quantity are
            // kept, so a request for qty 3 keeps tiers 1 and 3 and drops tier 5.
            if (item.getLevelCode().toString().equalsIgnoreCase(itemLevelCode.toString())
                    && item.getLevelValue().toString().equalsIgnoreCase(itemLevelValue.toString())
                    && item.getEffectiveDate().compareTo(itemDate) <= 0
                    && (item.getExpirationDate() == null
                            || item.getExpirationDate().compareTo(itemDate) >= 0)
                    && item.getPricingQuantity().compareTo(itemQty) <= 0
                    && (paramPriceTypes.contains(item.getItemPricePropertyCode()))) {
                workList.add(item);
            }

        }
        return workList;
    }

    protected final TransDateProvider transDateProvider() {
        return _transDateProvider.get();
    }

    /**
     * The location comes from the persistence defaults on every call.
     */
    private int retailLocationId() {
        return _persistenceDefaults.getRetailLocationId();
    }
}

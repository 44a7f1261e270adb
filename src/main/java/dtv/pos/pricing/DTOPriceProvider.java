package dtv.pos.pricing;

import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.register.ItemLocator;
import dtv.pos.services.PricesServiceFactory;
import dtv.pricing2.IHistoricalPrice;
import dtv.pricing2.PriceContext;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.spring.IgnoreSingletonValidation;
import dtv.xst.cleandto.itm.ItemPrices;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;

import oracle.retail.xstore.service.prices.HistoricalPriceDTO;
import oracle.retail.xstore.service.prices.PriceContextDTO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * IDTOPriceProvider implementation backed by the prices service.
 */
public class DTOPriceProvider implements IDTOPriceProvider<IHistoricalPrice> {
    private static final Logger _logger = LogManager.getLogger(PriceProvider.class);
    /**
     * Read once when the class loads, so changing the log level later does not switch this class's
     * debug output.
     */
    private static final boolean _debugLogging = _logger.isDebugEnabled();
    private static final String _debugLogSuffix = StringUtils.fill(" ", 50);

	/** Constant for the default price returned by the prices service if a price isn't found. */
	public static final BigDecimal DEFAULT_PRICE = BigDecimal.valueOf(-1, 2);

	@Inject
	private Provider<IPriceCodeProvider> _priceCodeProvider;
    @IgnoreSingletonValidation(justification = "Expected this will only be called from session thread on mobile.")
    @Inject private Provider<TransDateProvider> _transDateProvider;
    @Inject private Provider<PricesServiceFactory> _factory;

    /**
	 * Creates a new DTOPriceProvider object.
	 */
	protected DTOPriceProvider() {
        _logger.info("Initializing DTO price provider");
	}

	public final PriceContext getActualPrice(String argItemId, BigDecimal argQty) {
		return getActualPrice(argItemId, getPricingDate(), argQty);
	}

	public PriceContext getActualPrice(String argItemId, Date argPriceDate, BigDecimal argQty) {
		if (_debugLogging) 	{
			_logger.debug("----------------------------------------" + _debugLogSuffix);
			_logger.debug(
					"Getting the actual price of item [" + argItemId + "] for quantity [" + argQty + "] on [" + argPriceDate
							+ "]." + _debugLogSuffix);
		}

        return priceItem(argItemId, argPriceDate, argQty, getApplicablePriceCodes());
	}

    /**
     * {@inheritDoc}
     */
    public Collection<ItemPrices> getAllBestPricesByType(String argItemId,
                                                         Date argDate,
                                                         BigDecimal argQty,
                                                         Collection<String> argPriceTypes) {
        Collection<String> priceCodes = new ArrayList<>();
        // A null or empty price-type collection falls back to the applicable codes. A null date
        // means now, and a zero or null quantity means one.
        priceCodes.addAll(argPriceTypes == null || argPriceTypes.isEmpty() ? getApplicablePriceCodes() : argPriceTypes);

        List<ItemPrices> itemPrices =
                _factory.get().getServiceApi().getAllBestPricesByType(
                        argItemId,
                        DateUtils.convertToLocalDateTime(argDate == null? DateUtils.getNewDate() : argDate),
                        NumberUtils.isZeroOrNull(argQty) ? BigDecimal.ONE : argQty,
                        StringUtils.join(priceCodes, ","),
                        null /* propertyCode */);
        return itemPrices;
    }

    /**
     * {@inheritDoc}
     */
    public Collection<ItemPrices> getAllPricesByPricingType(String argItemId,
                                                            Date argDate,
                                                            BigDecimal argQty,
                                                            Collection<String> argPriceTypes) {
        Collection<String> priceCodes = new ArrayList<>();
        priceCodes.addAll(argPriceTypes == null || argPriceTypes.isEmpty() ? getApplicablePriceCodes() : argPriceTypes);

        List<ItemPrices> itemPrices =
                _factory.get().getServiceApi().getAllPricesByPricingType(
                        argItemId,
                        DateUtils.convertToLocalDateTime(argDate == null? DateUtils.getNewDate() : argDate),
                        NumberUtils.isZeroOrNull(argQty) ? BigDecimal.ONE : argQty,
                        StringUtils.join(priceCodes, ","),
                        null /* propertyCode. */);
        return itemPrices;
    }

	/**
	 * Returns null for a null or empty history. A negative lowest is replaced by the next entry
	 * whatever its sign, so if every entry is negative the last one wins. Otherwise only a
	 * strictly lower non-negative price replaces it, and ties keep the earlier entry. For example,
	 * -1.00, 5.00, 3.00 gives 3.00.
	 */
	public IHistoricalPrice getLowestPrice(String argItemId, int argDaysBack) {
		List<IHistoricalPrice> history = getPriceHistory(argItemId, argDaysBack);
		IHistoricalPrice lowestPrice = null;

		// We need to find the lowest, positive price since the price provider returns -1.00 if it didn't find a price
		if (history != null) {
			for (IHistoricalPrice price : history) {
				// If there is no lowest yet or it is negative, set lowest to be the current price
				if (lowestPrice == null || lowestPrice.getPrice().signum() < 0) {
					lowestPrice = price;
				} else {
					if (price.getPrice().signum() >= 0 && lowestPrice.getPrice().compareTo(price.getPrice()) > 0) {
						lowestPrice = price;
					}
				}
			}
		}

		return lowestPrice;
	}

	public Collection<ItemPrices> getMyBestCurrentPrices(String argItemId) {
		// Not supported by this provider
		return null;
	}

	public List<IHistoricalPrice> getPriceHistory(String argItemId, int argDaysBack) {
		if (_debugLogging) 	{
			_logger.debug("----------------------------------------" + _debugLogSuffix);
			_logger.debug("Getting the price history for item [" + argItemId + "] over the past " + argDaysBack + " days."
					+ _debugLogSuffix);
		}

		// The service is given a negative day count: 30 becomes -30, -30 stays as it is, and 0
		// stays 0.
		int daysBack = argDaysBack < 0 ? argDaysBack : argDaysBack * -1;
		Collection<String> priceCodes = getApplicablePriceCodes();
		Date priceDate = getPricingDate();

		// Get all the parents of this item so that we can consider their base pricing as well
		IItem item = ItemLocator.getLocator().lookupItemRaw(argItemId);
		List<String> parentItems = new ArrayList<>();
		BigDecimal listPrice = item != null ? item.getListPrice() : null;
		while (item != null) {
			String parentItemId = item.getParentItemId();
			if (!StringUtils.isEmpty(parentItemId)) {
				parentItems.add(parentItemId);
				// Get the parent's parent
				item = ItemLocator.getLocator().lookupItemRaw(parentItemId);
				if (item != null && listPrice == null) {
					listPrice = item.getListPrice();
				}
			} else {
				item = null;
			}
		}

        Instant priceDateInstant = DateUtils.convertToLocalDateTime(priceDate);

        // Remove the DEFAULT_PRICE from the results.
        List<HistoricalPriceDTO> itemPriceHistoryList = _factory.get().getServiceApi()
                        .getItemPriceHistory(argItemId, priceDateInstant, BigDecimal.ONE, StringUtils.join(priceCodes, ","),
                                             daysBack, StringUtils.join(parentItems, ","), null)
                        .stream()
                        .filter(itemPriceHistory -> DEFAULT_PRICE.compareTo(itemPriceHistory.getPrice() ) != 0)
                        .collect(Collectors.toList());
        if (itemPriceHistoryList.isEmpty()) {
            // Default to the list price if there's no price found.
            HistoricalPriceDTO historicalPriceDTO = new HistoricalPriceDTO();
            historicalPriceDTO.setPrice(listPrice != null ? listPrice : DEFAULT_PRICE);
            historicalPriceDTO.setItemId(argItemId);
            historicalPriceDTO.setEffectiveDate(priceDateInstant);
            itemPriceHistoryList.add(historicalPriceDTO);
        }
		return mapHistoricalPriceList(itemPriceHistoryList);
	}

	public final PriceContext getSpecialPrice(String argItemId, BigDecimal argQty, String argPriceType) {
		return getSpecialPrice(argItemId, getPricingDate(), argQty, argPriceType);
	}

	public PriceContext getSpecialPrice(String argItemId, Date argPriceDate, BigDecimal argQty,
                                        String argPriceType) {
		if (_debugLogging) 	{
			_logger.debug("----------------------------------------" + _debugLogSuffix);
			_logger.debug("Getting the [" + argPriceType + "] of item [" + argItemId + "] for quantity [" + argQty + "] on ["
					+ argPriceDate + "]." + _debugLogSuffix);
		}

        // Only the requested price type is considered here, not the applicable codes.
        Set<String> priceCodes = new HashSet<>();
		priceCodes.add(argPriceType);

		return priceItem(argItemId, argPriceDate, argQty, priceCodes);
	}

	/**
	 * Gets the list of price codes which should be used to consider pricing.
	 *
	 * @return a list of price codes being considered
	 */
	protected List<String> getApplicablePriceCodes() {
		return _priceCodeProvider.get().getApplicablePriceCodes();
	}

	/**
	 * Gets the date for which the best price should be considered.
	 *
	 * @return the pricing date being considered
	 */
	protected Date getPricingDate() {
		return transDateProvider().getDate();
	}

    /**
     * Map a list of {@link HistoricalPriceDTO} to a list of {@link IHistoricalPrice}
     * @param itemPriceHistoryList the DTOs to be mapped from
     * @return the mapped price history elements
     */
    protected List<IHistoricalPrice> mapHistoricalPriceList(List<HistoricalPriceDTO> itemPriceHistoryList) {

        List<IHistoricalPrice> retval = new ArrayList<>();
        for (HistoricalPriceDTO priceDto : itemPriceHistoryList) {
            SimplePriceHistoryElement element =
                    new SimplePriceHistoryElement(priceDto.getItemId(), DateUtils.convertFromLocalDateTime(priceDto.getEffectiveDate()),
                                                  DateUtils.convertFromLocalDateTime(priceDto.getExpirationDate()));
            element.setPrice(priceDto.getPrice());
            retval.add(element);
        }
        return retval;
    }

    /**
     * Map a {@link PriceContextDTO} to a {@link PriceContext}.
     *
     * @param itemPrice the DTO to be mapped from.
     * @return the mapping.
     */
    protected PriceContext mapPriceContext(PriceContextDTO itemPrice) {
        PriceContext result = new PriceContext();
        result.setEffectiveDate(DateUtils.convertFromLocalDateTime(itemPrice.getEffectiveDate()));
        result.setEndDate(DateUtils.convertFromLocalDateTime(itemPrice.getEndDate()));
        result.setPrice(itemPrice.getPrice());
        result.setPricingQuantity(itemPrice.getPricingQuantity());
        result.setPropertyCode(itemPrice.getPropertyCode());
        return result;
    }

	/**
	 * Delegates to the prices service to get its opinion on the best price for the item.
	 *
	 * @param argItemId the item id for which a price is desired
	 * @param argDate the date on which the price is desired
	 * @param argQty the quantity for which the price is desired
	 * @param argPriceTypes the price types to consider
	 * @return a {@link PriceContext}
	 */
	protected PriceContext priceItem(String argItemId, Date argDate, BigDecimal argQty, Collection<String> argPriceTypes) {
        PriceContextDTO itemPrice =
                _factory.get().getServiceApi().getItemPrice(argItemId, DateUtils.convertToLocalDateTime(argDate),
                                                            argQty, StringUtils.join(argPriceTypes, ","), null);
        // Fallback order when no price is found: the item's list price, then the same lookup for
        // the parent, climbing one level per call. A list-price result carries only the price,
        // with no dates or quantity. If the item is missing, or has neither a list price nor a
        // parent, the not-found result is mapped and returned.
        if (DEFAULT_PRICE.compareTo(itemPrice.getPrice()) == 0) {
			//no price specific to item ID
			IItem item = ItemLocator.getLocator().lookupItemRaw(argItemId);
			//now based on list price
			if (item != null) {
				BigDecimal listPrice = item.getListPrice();
				if (listPrice != null) {
					//no sale or base price
					PriceContext priceCtx = new PriceContext();
					priceCtx.setPrice(listPrice);
					return priceCtx;
				}

				//try parent ID
				String parentItemId = item.getParentItemId();
				if (!StringUtils.isEmpty(parentItemId)) {
					return priceItem(parentItemId, argDate, argQty, argPriceTypes);
				}
			}
		}

        return mapPriceContext(itemPrice);
	}

	/**
	 * Gets the transaction date provider.
	 * @return the transaction date provider
	 */
	protected final TransDateProvider transDateProvider() {
		return _transDateProvider.get();
	}

}

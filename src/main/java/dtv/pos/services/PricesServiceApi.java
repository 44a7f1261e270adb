package dtv.pos.services;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.pricing.IHierarchicalPriceProvider;
import dtv.pricing2.IHistoricalPrice;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.xst.cleandto.itm.ItemPrices;
import dtv.xst.dao.itm.IItemPrices;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.service.prices.HistoricalPriceDTO;
import oracle.retail.xstore.service.prices.PriceContextDTO;

/**
 * The prices service, answered from the store's price hierarchy (the item prices of each level from
 * this store up). Price codes come as a comma separated list; a property code, when given, keeps
 * only the prices of that code. A price that is not found is {@link #NOT_FOUND} (-1.00).
 */
public class PricesServiceApi {

    /** The price of an item that has none. */
    public static final BigDecimal NOT_FOUND = BigDecimal.valueOf(-1, 2);

    @Inject
    private IHierarchicalPriceProvider<IHistoricalPrice> _provider;

    /**
     * @param argItemId an item
     * @param argDate the moment
     * @param argQty the quantity
     * @param argPriceCodes the price codes, comma separated
     * @param argPropertyCode only this price code when not null
     * @return the best price of each price code
     */
    public List<ItemPrices> getAllBestPricesByType(String argItemId, Instant argDate, BigDecimal argQty,
            String argPriceCodes, String argPropertyCode) {
        return toDtos(_provider.getAllBestPricesByType(argItemId, DateUtils.convertFromLocalDateTime(argDate), null,
                argQty, codes(argPriceCodes)), argPropertyCode);
    }

    /**
     * @param argItemId an item
     * @param argDate the moment
     * @param argQty the quantity
     * @param argPriceCodes the price codes, comma separated
     * @param argPropertyCode only this price code when not null
     * @return every price of the price codes at every level
     */
    public List<ItemPrices> getAllPricesByPricingType(String argItemId, Instant argDate, BigDecimal argQty,
            String argPriceCodes, String argPropertyCode) {
        return toDtos(_provider.getAllPricesByPricingType(argItemId, DateUtils.convertFromLocalDateTime(argDate), null,
                argQty, codes(argPriceCodes)), argPropertyCode);
    }

    /**
     * @param argItemId an item
     * @param argDate the moment
     * @param argQty the quantity
     * @param argPriceCodes the price codes, comma separated
     * @param argPropertyCode only this price code when not null
     * @return the lowest of the best prices of the codes, or a price of {@link #NOT_FOUND}
     */
    public PriceContextDTO getItemPrice(String argItemId, Instant argDate, BigDecimal argQty, String argPriceCodes,
            String argPropertyCode) {
        ItemPrices best = null;
        for (ItemPrices price : getAllBestPricesByType(argItemId, argDate, argQty, argPriceCodes, argPropertyCode)) {
            if (best == null || best.getPrice().abs().compareTo(price.getPrice().abs()) > 0) {
                best = price;
            }
        }
        PriceContextDTO result = new PriceContextDTO();
        if (best == null) {
            result.setPrice(NOT_FOUND);
        }
        else {
            result.setPrice(best.getPrice());
            result.setPropertyCode(best.getPropertyCode());
            result.setPricingQuantity(best.getPriceQuantity());
            result.setEffectiveDate(DateUtils.convertToLocalDateTime(best.getEffectiveDate()));
            result.setEndDate(DateUtils.convertToLocalDateTime(best.getExpirationDate()));
        }
        return result;
    }

    /**
     * Walks back day by day from the date; each day's price is the item's price, else that of the
     * nearest parent with one, else {@link #NOT_FOUND}. Days with the same price make one entry.
     *
     * @param argItemId an item
     * @param argDate the newest day
     * @param argQty the quantity
     * @param argPriceCodes the price codes, comma separated
     * @param argDaysBack the days back (negative)
     * @param argParentItems the item's parents, nearest first, comma separated
     * @param argPropertyCode only this price code when not null
     * @return the prices over the days, newest first
     */
    public List<HistoricalPriceDTO> getItemPriceHistory(String argItemId, Instant argDate, BigDecimal argQty,
            String argPriceCodes, int argDaysBack, String argParentItems, String argPropertyCode) {
        List<String> items = new ArrayList<>();
        items.add(argItemId);
        items.addAll(codes(argParentItems));
        List<HistoricalPriceDTO> history = new ArrayList<>();
        Date day = DateUtils.convertFromLocalDateTime(argDate);
        HistoricalPriceDTO current = null;
        for (int i = 0; i <= Math.abs(argDaysBack); i++) {
            BigDecimal price = NOT_FOUND;
            for (String itemId : items) {
                price = getItemPrice(itemId, DateUtils.convertToLocalDateTime(day), argQty, argPriceCodes, argPropertyCode)
                        .getPrice();
                if (NOT_FOUND.compareTo(price) != 0) {
                    break;
                }
            }
            if (current != null && current.getPrice().compareTo(price) == 0) {
                current.setEffectiveDate(DateUtils.convertToLocalDateTime(day));
            }
            else {
                current = new HistoricalPriceDTO();
                current.setItemId(argItemId);
                current.setPrice(price);
                current.setEffectiveDate(DateUtils.convertToLocalDateTime(day));
                current.setExpirationDate(history.isEmpty() ? null : DateUtils.convertToLocalDateTime(day));
                history.add(current);
            }
            day = DateUtils.dateAdd(CalendarField.DAY, -1, day);
        }
        return history;
    }

    private static List<String> codes(String argList) {
        List<String> codes = new ArrayList<>();
        if (!StringUtils.isEmpty(argList)) {
            for (String code : Arrays.asList(argList.split(","))) {
                if (!code.trim().isEmpty()) {
                    codes.add(code.trim());
                }
            }
        }
        return codes;
    }

    private static List<ItemPrices> toDtos(Collection<IItemPrices> argPrices, String argPropertyCode) {
        List<ItemPrices> dtos = new ArrayList<>();
        for (IItemPrices price : argPrices) {
            if (argPropertyCode != null && !argPropertyCode.equals(price.getItemPricePropertyCode())) {
                continue;
            }
            ItemPrices dto = new ItemPrices();
            dto.setOrganizationId(ConfigurationMgr.getOrganizationId());
            dto.setItemId(price.getItemId());
            dto.setLevelCode(price.getLevelCode());
            dto.setLevelValue(price.getLevelValue());
            dto.setPropertyCode(price.getItemPricePropertyCode());
            dto.setEffectiveDate(price.getEffectiveDate());
            dto.setExpirationDate(price.getExpirationDate());
            dto.setPriceQuantity(price.getPricingQuantity());
            dto.setPrice(price.getPrice());
            dtos.add(dto);
        }
        return dtos;
    }
}

/*
 * Builds an item's sales history for replenishment lookup by running named queries keyed on item
 * id, retail location and the provider's current date: one for today's totals, one for yearly rows
 * and one for weekly rows. The weekly path first builds a fixed list of Sunday-started week
 * buckets, newest first, each given a translated label with its ordinal and a zero quantity. It
 * then copies quantity and net amount from the query row whose begin date falls on the same
 * calendar day as each bucket's start. A null query result is checked on the today and weekly
 * paths.
 */
package dtv.pos.inventory.replenishment.lookup;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.inventory.replenishment.lookup.results.ItemSalesHistoryQueryResult;
import dtv.util.IDateProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.time.DateUtils;

public class ItemLookupHelper {

    private static final String ARG_ITEM_ID = "argItemId";

    private static final IQueryKey<ItemSalesHistoryQueryResult> ITEM_SALES_WEEKS_HISTORY = new QueryKey(
            "ITEM_SALES_WEEKS_HISTORY", ItemSalesHistoryQueryResult.class);

    private static final IQueryKey<ItemSalesHistoryQueryResult> ITEM_SALES_YEARS_HISTORY = new QueryKey(
            "ITEM_SALES_YEARS_HISTORY", ItemSalesHistoryQueryResult.class);

    private static final IQueryKey<ItemSalesHistoryQueryResult> ITEM_SALES_TODAYS_HISTORY = new QueryKey(
            "ITEM_SALES_TODAYS_HISTORY", ItemSalesHistoryQueryResult.class);

    /**
     * Supplies the translated label prefix for week buckets; it is injected, so getWeeks needs an
     * injected helper.
     */
    @Inject private FormattableFactory _FF;

    /**
     * Truncation keeps only the year, so any moment in a year becomes January 1 of that year at
     * 00:00:00.000 in the default time zone.
     */
    public Date getBeginDayOfCurrentYear(IDateProvider argDateProvider) {
        return DateUtils.truncate(argDateProvider.getDate(), Calendar.YEAR);
    }

    public ItemSalesHistoryQueryResult getItemSalesTodaysHistory(IDateProvider argDateProvider, String argItemId,
            int argRetailLocationId) {

        Map<String, Object> params = new HashMap<>();

        params.put(ARG_ITEM_ID, argItemId);

        params.put("argRetailLocationId", argRetailLocationId);

        params.put("argTransDate", argDateProvider.getDate());

        IQueryResultList<ItemSalesHistoryQueryResult> results = DataFactory.getObjectByQueryNoThrow(
                ITEM_SALES_TODAYS_HISTORY, params);
        // Only the first row is used; a null or empty result gives null, so callers must handle a
        // missing today total.
        return results != null && results.size() > 0 ? results.get(0) : null;
    }

    /**
     * Always returns exactly argNumberOfWeeks buckets, even when the query finds nothing; weeks
     * with no matching row keep quantity zero and a null total price.
     */
    public List<ItemSalesWeeksHistory> getItemSalesWeeksHistory(IDateProvider argDateProvider, String argItemId,
            int argRetailLocationId, int argNumberOfWeeks) {

        List<ItemSalesWeeksHistory> weeksHistoryList = getNewItemSalesWeeksHistoryList(argDateProvider,
                argNumberOfWeeks);

        Map<String, Object> params = new HashMap<>();

        params.put(ARG_ITEM_ID, argItemId);

        params.put("argRetailLocationId", argRetailLocationId);

        params.put("argTransDate", argDateProvider.getDate());

        params.put("argWeeks", (argNumberOfWeeks - 1));

        Collection<ItemSalesHistoryQueryResult> results = DataFactory.getObjectByQueryNoThrow(
                ITEM_SALES_WEEKS_HISTORY, params);

        if (results != null && !results.isEmpty()) {
            // Bucket starts keep the provider's time of day, so rows are matched by calendar day;
            // the first matching row wins and later rows for the same day are ignored.
            for (ItemSalesWeeksHistory weeksHistory : weeksHistoryList) {
                for (ItemSalesHistoryQueryResult result : results) {
                    if (dtv.util.DateUtils.isSameDay(result.getBeginDate(), weeksHistory.getWeeksBeginDate())) {
                        weeksHistory.setQuantity(result.getQuantity());
                        weeksHistory.setTotalPrice(result.getNetAmount());
                        break;
                    }
                }
            }
        }

        return weeksHistoryList;
    }

    public List<ItemSalesHistoryQueryResult> getItemSalesYearsHistory(IDateProvider argDateProvider, String argItemId,
            int argRetailLocationId) {

        Map<String, Object> params = new HashMap<>();

        params.put(ARG_ITEM_ID, argItemId);

        params.put("argRetailLocationId", argRetailLocationId);

        params.put("argTransDate", argDateProvider.getDate());

        IQueryResultList<ItemSalesHistoryQueryResult> results = DataFactory.getObjectByQueryNoThrow(
                ITEM_SALES_YEARS_HISTORY, params);

        // Returned unchanged, so this may be null, whereas the weekly path always returns a list.
        return results;
    }

    protected Date getFirstDayOfCurrentWeek(IDateProvider argDateProvider) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(argDateProvider.getDate());
        // The first day of week is Sunday
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so going back dayOfWeek minus 1
        // days lands on Sunday; for example Wednesday, 4, goes back 3 days. The time of day is
        // kept and the locale's first day of week is not consulted.
        cal.add(Calendar.DATE, (dayOfWeek - 1) * -1);
        return cal.getTime();
    }

    protected List<ItemSalesWeeksHistory> getNewItemSalesWeeksHistoryList(IDateProvider argDateProvider, int argWeeks) {
        List<ItemSalesWeeksHistory> weeksHistories = new ArrayList<>(argWeeks);
        Calendar cal = Calendar.getInstance();
        cal.setTime(getFirstDayOfCurrentWeek(argDateProvider));

        // Bucket i starts 7 times i days before this week's Sunday and gets ordinal i plus 1; for
        // example the third bucket is labelled with the prefix and 3 and starts 14 days back. Zero
        // weeks gives an empty list, and a negative count throws from the ArrayList constructor.
        for (int i = 0; i < argWeeks; i++) {
            ItemSalesWeeksHistory weeksHistory = new ItemSalesWeeksHistory();
            weeksHistory.setWeeks(getWeeks(i + 1));
            weeksHistory.setWeeksBeginDate(cal.getTime());
            weeksHistory.setQuantity(BigDecimal.ZERO);
            weeksHistories.add(weeksHistory);

            cal.add(Calendar.DATE, -7);
        }

        return weeksHistories;
    }

    /**
     * The label is the translated prefix, one space and the ordinal.
     */
    protected String getWeeks(int argWeeks) {
        StringBuilder week = new StringBuilder();
        week.append(_FF.getTranslatable("_itemSalesWeeksHistoryLabel").toString(OutputContextType.VIEW));
        week.append(" ");
        week.append(argWeeks);
        return week.toString();
    }
}

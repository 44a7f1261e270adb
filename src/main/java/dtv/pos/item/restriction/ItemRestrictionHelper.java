package dtv.pos.item.restriction;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.MerchHierarchyLevelInfo;
import dtv.pos.inventory.level.MerchHierHelper;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IRestrictionCalendar;
import dtv.xst.dao.itm.IRestrictionMapping;
import dtv.xst.dao.itm.IRestrictionType;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper class that contains helper methods for working with item Restriction
 *
 */
public class ItemRestrictionHelper implements IItemRestrictionHelper {

    private static final Logger logger_     = LogManager.getLogger(ItemRestrictionHelper.class);
    /**
     * Named queries resolved through DataFactory.
     */
    protected static final IQueryKey<IRestrictionMapping> RESTRICTION_MAPPING_QUERY = new QueryKey(
            "ITEM_RESTRICTION_MAPPING.LOOKUP", IRestrictionMapping.class);
    private static final IQueryKey<IRestrictionCalendar> SEARCH_BY_CALENDAR_QUERY = new QueryKey(
            "ITEM_RESTRICTIONS.SEARCH_BY_CALENDAR", IRestrictionCalendar.class);
    private static final IQueryKey<IRestrictionType> RESTRICTION_FOR_CATEGORY_QUERY = new QueryKey(
            "ITEM_RESTRICTION.LOOKUP", IRestrictionType.class);

    @Inject private MerchHierarchyLevelInfo _merchLevelInfo;

    /**
     * The shown getItemRestriction always returns data, so the result is whatever that data holds
     * for the code.
     */
    @Override
    public Map<String, IRestrictionType> getItemRestrictionProperties(IItem argItem,
            String argRestrictionCode) {

        ItemRestrictionData data = getItemRestriction(argItem);
        if (data != null) {
            return data.getPropertiesFor(argRestrictionCode);
        }

        return null;
    }

    /**
     * Gets the minimum customer age required to purchase the given item
     *
     * @param argItem the item to check
     * @return the minimum customer age, or 0 if there is none
     */
    @Override
    public int getMinimumCustomerAge(IItem argItem) {
        // Stays 0 when there is no such restriction, no DECIMAL entry, or no decimal value.
        int minAge = 0;
        Map<String, IRestrictionType> restrictionType =
                getItemRestrictionProperties(argItem, "MINIMUM_CUSTOMER_AGE");
        if (restrictionType != null) {
            IRestrictionType type = restrictionType.get("DECIMAL");
            if (type != null && type.getDecimalValue() != null) {
                // intValue drops any fraction, e.g. 17.9 becomes 17.
                minAge = type.getDecimalValue().intValue();
            }

        }

        return minAge;
    }

    /**
     * Locate the item restriction(s) for the specified item.
     *
     * @param argItem The item to search restrictions for.
     * @return A data structure containing the applicable item restriction(s).
     */
    protected ItemRestrictionData getItemRestriction(IItem argItem) {
        // A single timestamp is used for the data, every restriction query and the calendar
        // checks, so all of them are judged at the same moment.
        Date restrictionDate = new Date();

        ItemRestrictionData restrictiondata = new ItemRestrictionData(argItem.getItemId(),
                                                                      restrictionDate);

        Map<String, Object> params = new HashMap<>();
        params.put("argItemId", argItem.getItemId());
        params.put("argMerchLevel1Id", StringUtils.nonNull(argItem.getMerchLevel1Id()));
        params.put("argMerchLevel2Id", StringUtils.nonNull(argItem.getMerchLevel2Id()));
        params.put("argMerchLevel3Id", StringUtils.nonNull(argItem.getMerchLevel3Id()));
        params.put("argMerchLevel4Id", StringUtils.nonNull(argItem.getMerchLevel4Id()));

        // The NoThrow variant is used. A null or empty result gives data with no restrictions.
        List<IRestrictionMapping> categories = DataFactory.getObjectByQueryNoThrow(RESTRICTION_MAPPING_QUERY,
                           params);

        if (categories != null && !categories.isEmpty()) {
            // Sort by hierarchy level, then restriction id, so restrictions from more specific
            // levels are added last and take precedence
            categories.sort((x, y) -> {
                // Lower level numbers sort first, with ties broken by restriction id.
                int i = Integer.compare(levelCodeToLevelNumber(x.getMerchHierarchyLevel()),
                        levelCodeToLevelNumber(y.getMerchHierarchyLevel()));
                return i != 0 ? i : x.getRestrictionId().compareTo(y.getRestrictionId());
            });

            for (IRestrictionMapping category : categories) {
                Map<String, Object> restrict_params = new HashMap<>();
                restrict_params.put("argRestrictionId", category.getRestrictionId());
                restrict_params.put("argDate", restrictionDate);

                List<IRestrictionType> restrictions = DataFactory.getObjectByQueryNoThrow(
                        RESTRICTION_FOR_CATEGORY_QUERY, restrict_params);
                if (restrictions == null) {
                    continue;
                }

                for (IRestrictionType restriction : restrictions) {
                    RestrictionType type = RestrictionType.forName(restriction.getRestrictionTypeCode());

                    // Only calendar-based types consult the calendar. All other types apply
                    // whenever they are returned.
                    boolean isApplicable = type.isCalendarBased() ? isCalendarApplicable(restriction, restrictionDate)
                            : true;

                    if (isApplicable) {
                        restrictiondata.addRestrictionProperty(restriction);
                    }
                }
            }
        }

        return restrictiondata;
    }

    /**
     * Cross-reference an item restriction to see if it is applicable on the specified date.
     *
     * @param argRestriction The restriction of interest.
     * @param argDate        The date of interest.
     * @return An indication as to whether this restriction is applicable on the specified date.
     */
    protected boolean isCalendarApplicable(IRestrictionType argRestriction, Date argDate) {
        // With no calendar entries the restriction always applies. With entries, at least one must
        // match both the day and the time range.
        Map<String, Object> params = new HashMap<>();
        params.put("argRestrictionId", argRestriction.getRestrictionId());
        params.put("argCode", argRestriction.getRestrictionTypeCode());

        Date curDate = DateUtils.clearDate(argDate);
        // getDayOfWeek is treated as 1-based here, so day 1 maps to DAY_CODES[0].
        String dayCode = DAY_CODES[DateUtils.getDayOfWeek(argDate) - 1];

        List<IRestrictionCalendar> entries = DataFactory.getObjectByQueryNoThrow(
                SEARCH_BY_CALENDAR_QUERY, params);

        if ((entries != null) && !entries.isEmpty()) {
            for (IRestrictionCalendar cal : entries) {
                DateRange range = new DateRange(cal.getStartTime(), cal.getEndTime());

                if (cal.getDayCode().equalsIgnoreCase(dayCode) && DateUtils.isBetween(curDate, range)) {
                    return true;
                }
            }

            // Reached only when calendar entries exist but none matches the current day and time.
            logger_.debug("Ignoring restriction [" + argRestriction.getObjectIdAsString()
                                  + "] -- not enforced at this day-of-week/time.");

            return false;
        }

        return true;
    }

    /**
     * Convert a software level code into a numerical value. Use the merchandise hierarchy level
     * helper.
     *
     * @param argMerchLevelCode The level code.
     * @return The corresponding merchandise hierarchy level value.
     */
    protected int levelCodeToLevelNumber(String argMerchLevelCode) {
        // A NullPointerException from the hierarchy lookup yields Integer.MIN_VALUE instead of
        // propagating.
        try {
            return MerchHierHelper.getInstance().levelCodeToLevelNumber(argMerchLevelCode);
        } catch (NullPointerException ex) {
            return Integer.MIN_VALUE;
        }
    }
}

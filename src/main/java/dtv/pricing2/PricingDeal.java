package dtv.pricing2;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * A deal as the deal engine applies it: when it is in effect, what starts it (triggers, targets), the
 * items it needs and what it does to their price, or what it does to the transaction subtotal.
 */
public class PricingDeal {

    private final String _id;
    private final Object _nativeDeal;
    private final Set<String> _triggers = new LinkedHashSet<>();
    private final List<DealItem> _items = new ArrayList<>();
    private final List<WeekWindow> _weekSchedule = new ArrayList<>();
    private boolean _deferred;
    private boolean _targeted;
    private boolean _excludeDiscounted;
    private boolean _excludePriceOverride;
    private Date _effectiveDate;
    private Date _endDate;
    private LocalTime _startTime;
    private LocalTime _endTime;
    private int _sortOrder;
    private int _priorityNudge;
    private int _iterationCap;
    private long _generosityCap;
    private long _minimumSubtotal;
    private long _maximumSubtotal;
    private DealAction _transactionAction;

    /**
     * Creates the deal.
     * @param argId the deal id
     * @param argNativeDeal what the deal stands for (its descriptor)
     */
    public PricingDeal(String argId, Object argNativeDeal) {
        _id = argId;
        _nativeDeal = argNativeDeal;
    }

    /** @return the deal id */
    public String getId() {
        return _id;
    }

    /** @return what the deal stands for (its descriptor) */
    public Object getNativeDeal() {
        return _nativeDeal;
    }

    /** @return the triggers; the deal applies only while one of them is active, if it has any */
    public Set<String> getTriggers() {
        return _triggers;
    }

    /**
     * Adds triggers.
     * @param argTriggers the triggers
     */
    public void addTriggers(Collection<String> argTriggers) {
        _triggers.addAll(argTriggers);
    }

    /** @return the item requirements, in order */
    public List<DealItem> getItems() {
        return _items;
    }

    /**
     * Adds an item requirement.
     * @param argItem the requirement
     */
    public void addItem(DealItem argItem) {
        _items.add(argItem);
    }

    /** @return true if the deal is only recorded (e.g. to issue a coupon), not given as a discount */
    public boolean getDeferred() {
        return _deferred;
    }

    /** @param argDeferred whether the deal is only recorded */
    public void setDeferred(boolean argDeferred) {
        _deferred = argDeferred;
    }

    /** @return true if the deal applies only when targeted at the customer */
    public boolean isTargeted() {
        return _targeted;
    }

    /** @param argTargeted whether the deal applies only when targeted at the customer */
    public void setTargeted(boolean argTargeted) {
        _targeted = argTargeted;
    }

    /** @return true if items that already have a discount do not take part */
    public boolean isExcludeDiscounted() {
        return _excludeDiscounted;
    }

    /** @param argExclude whether items that already have a discount do not take part */
    public void setExcludeDiscounted(boolean argExclude) {
        _excludeDiscounted = argExclude;
    }

    /** @return true if items with an overridden price do not take part */
    public boolean isExcludePriceOverride() {
        return _excludePriceOverride;
    }

    /** @param argExclude whether items with an overridden price do not take part */
    public void setExcludePriceOverride(boolean argExclude) {
        _excludePriceOverride = argExclude;
    }

    /**
     * Sets the days the deal is in effect.
     * @param argEffectiveDate the first day, or null
     * @param argEndDate the last day, or null
     */
    public void setDateRange(Date argEffectiveDate, Date argEndDate) {
        _effectiveDate = argEffectiveDate;
        _endDate = argEndDate;
    }

    /**
     * Sets the time of day the deal is in effect.
     * @param argStartTime the start, or null
     * @param argEndTime the end, or null
     */
    public void setTimeRange(Date argStartTime, Date argEndTime) {
        _startTime = toTime(argStartTime);
        _endTime = toTime(argEndTime);
    }

    /**
     * Adds a weekly time window; once any is added the deal is in effect only in its windows.
     * @param argDayCode the day (MON, TUE... or the full name)
     * @param argStartTime the start, or null for the whole day
     * @param argEndTime the end, or null for the whole day
     */
    public void addWeekWindow(String argDayCode, Date argStartTime, Date argEndTime) {
        _weekSchedule.add(new WeekWindow(argDayCode, toTime(argStartTime), toTime(argEndTime)));
    }

    /** @return the order the deal is tried in (lowest first) */
    public int getSortOrder() {
        return _sortOrder;
    }

    /** @param argSortOrder the order the deal is tried in */
    public void setSortOrder(int argSortOrder) {
        _sortOrder = argSortOrder;
    }

    /** @return the priority among deals of the same sort order (highest first) */
    public int getPriorityNudge() {
        return _priorityNudge;
    }

    /** @param argPriorityNudge the priority among deals of the same sort order */
    public void setPriorityNudge(int argPriorityNudge) {
        _priorityNudge = argPriorityNudge;
    }

    /** @return how many times the deal may apply in one transaction, 0 for no limit */
    public int getIterationCap() {
        return _iterationCap;
    }

    /** @param argIterationCap how many times the deal may apply, 0 for no limit */
    public void setIterationCap(int argIterationCap) {
        _iterationCap = argIterationCap;
    }

    /** @return the most one application may give, scaled, 0 for no limit */
    public long getGenerosityCap() {
        return _generosityCap;
    }

    /** @param argGenerosityCap the most one application may give, scaled, 0 for no limit */
    public void setGenerosityCap(long argGenerosityCap) {
        _generosityCap = argGenerosityCap;
    }

    /**
     * Sets the subtotal the transaction must have for the deal to apply.
     * @param argMinimum the least subtotal, scaled, 0 for none
     * @param argMaximum the largest subtotal, scaled, 0 for none
     */
    public void setSubtotalRange(long argMinimum, long argMaximum) {
        _minimumSubtotal = argMinimum;
        _maximumSubtotal = argMaximum;
    }

    /**
     * Tells whether a subtotal allows the deal.
     * @param argSubtotal the subtotal, scaled
     * @return true if it does
     */
    public boolean isSubtotalInRange(long argSubtotal) {
        return (_minimumSubtotal == 0 || argSubtotal >= _minimumSubtotal)
            && (_maximumSubtotal == 0 || argSubtotal <= _maximumSubtotal);
    }

    /** @return what the deal does to the transaction subtotal, or null for an item deal */
    public DealAction getTransactionAction() {
        return _transactionAction;
    }

    /** @param argTransactionAction what the deal does to the transaction subtotal */
    public void setTransactionAction(DealAction argTransactionAction) {
        _transactionAction = argTransactionAction;
    }

    /**
     * Tells whether the deal is in effect at a time: within its days, its time of day and its
     * weekly windows.
     * @param argNow the time
     * @return true if it is
     */
    public boolean isEffective(LocalDateTime argNow) {
        if (_effectiveDate != null && argNow.toLocalDate().isBefore(toDateTime(_effectiveDate).toLocalDate())) {
            return false;
        }
        if (_endDate != null && argNow.toLocalDate().isAfter(toDateTime(_endDate).toLocalDate())) {
            return false;
        }
        LocalTime time = argNow.toLocalTime();
        if (!inTime(time, _startTime, _endTime)) {
            return false;
        }
        if (_weekSchedule.isEmpty()) {
            return true;
        }
        for (WeekWindow window : _weekSchedule) {
            if (window.isOpen(argNow.getDayOfWeek(), time)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "Deal[" + _id + " " + _nativeDeal + " triggers=" + _triggers + "]";
    }

    private static boolean inTime(LocalTime argTime, LocalTime argStart, LocalTime argEnd) {
        return (argStart == null || !argTime.isBefore(argStart)) && (argEnd == null || !argTime.isAfter(argEnd));
    }

    private static LocalDateTime toDateTime(Date argDate) {
        return LocalDateTime.ofInstant(argDate.toInstant(), ZoneId.systemDefault());
    }

    private static LocalTime toTime(Date argDate) {
        return (argDate == null) ? null : toDateTime(argDate).toLocalTime();
    }

    /** A weekly time window of a deal. */
    private static final class WeekWindow {
        private final String _dayCode;
        private final LocalTime _start;
        private final LocalTime _end;

        WeekWindow(String argDayCode, LocalTime argStart, LocalTime argEnd) {
            _dayCode = (argDayCode == null) ? "" : argDayCode.trim().toUpperCase(Locale.ROOT);
            _start = argStart;
            _end = argEnd;
        }

        boolean isOpen(DayOfWeek argDay, LocalTime argTime) {
            return argDay.name().startsWith(_dayCode) && inTime(argTime, _start, _end);
        }
    }

    /**
     * An item requirement of a deal: the items that satisfy it, how many are needed, and what the deal
     * does to their price.
     */
    public static class DealItem {
        private final List<FieldTest> _tests = new ArrayList<>();
        private long _minQuantity;
        private long _maxQuantity;
        private long _minItemTotal;
        private DealAction _action;
        private long _actionQuantity;

        /**
         * Creates the requirement.
         * @param argMinQuantity the least quantity needed, scaled
         * @param argMaxQuantity the most quantity taken, scaled, 0 for the least needed
         * @param argMinItemTotal the least total of the items taken, scaled
         * @param argAction what the deal does to their price, or null if they only qualify
         * @param argActionQuantity how much of the quantity the action applies to (the cheapest), 0 for all
         */
        public DealItem(long argMinQuantity, long argMaxQuantity, long argMinItemTotal, DealAction argAction,
            long argActionQuantity) {
            _minQuantity = argMinQuantity;
            _maxQuantity = argMaxQuantity;
            _minItemTotal = argMinItemTotal;
            _action = argAction;
            _actionQuantity = argActionQuantity;
        }

        /**
         * Adds a field test.
         * @param argTest the test
         */
        public void addTest(FieldTest argTest) {
            _tests.add(argTest);
        }

        /** @return the least quantity needed, scaled */
        public long getMinQuantity() {
            return _minQuantity;
        }

        /** @return the most quantity taken, scaled */
        public long getMaxQuantity() {
            return (_maxQuantity <= 0) ? _minQuantity : Math.max(_maxQuantity, _minQuantity);
        }

        /** @return the least total of the items taken, scaled */
        public long getMinItemTotal() {
            return _minItemTotal;
        }

        /** @return what the deal does to the price of the items, or null */
        public DealAction getAction() {
            return _action;
        }

        /** @return how much of the quantity the action applies to, 0 for all */
        public long getActionQuantity() {
            return _actionQuantity;
        }

        /**
         * Tells whether an item satisfies the requirement: the tests of one group (of those that have
         * tests) all hold.
         * @param argItem the item
         * @return true if it does
         */
        public boolean matches(Item argItem) {
            if (_tests.isEmpty()) {
                return true;
            }
            Set<Integer> groups = new LinkedHashSet<>();
            for (FieldTest test : _tests) {
                groups.add(test.getGroup());
            }
            for (Integer group : groups) {
                boolean all = true;
                for (FieldTest test : _tests) {
                    if (test.getGroup() == group && !test.matches(argItem)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String toString() {
            return "Item[min=" + _minQuantity + " action=" + _action + " tests=" + _tests + "]";
        }
    }

    /**
     * A test of an item field: EQUAL, NOT_EQUAL, LESS_THAN, LESS_THAN_EQUAL, GREATER_THAN,
     * GREATER_THAN_EQUAL, BETWEEN (value1 to value2), IN (value1 is a comma list) or LIKE (value1 with
     * % as wildcard). The field may name a parameter after a colon, e.g. "ItemProperty:COLOR".
     */
    public static class FieldTest {
        private final String _field;
        private final String _parameter;
        private final String _matchRule;
        private final String _value1;
        private final String _value2;
        private final int _group;

        /**
         * Creates the test.
         * @param argField the field, optionally with ":parameter"
         * @param argMatchRule the match rule
         * @param argValue1 the first value
         * @param argValue2 the second value (BETWEEN), or null
         * @param argGroup the group of tests the test belongs to
         */
        public FieldTest(String argField, String argMatchRule, String argValue1, String argValue2, int argGroup) {
            int colon = (argField == null) ? -1 : argField.indexOf(':');
            _field = (colon < 0) ? argField : argField.substring(0, colon);
            _parameter = (colon < 0) ? null : argField.substring(colon + 1);
            _matchRule = (argMatchRule == null) ? "EQUAL" : argMatchRule.trim().toUpperCase(Locale.ROOT);
            _value1 = argValue1;
            _value2 = argValue2;
            _group = argGroup;
        }

        /** @return the group of tests the test belongs to */
        public int getGroup() {
            return _group;
        }

        /**
         * Tests an item.
         * @param argItem the item
         * @return true if the test holds
         */
        public boolean matches(Item argItem) {
            ItemField<Object> field = argItem.getItemField(_field);
            if (field == null) {
                return false;
            }
            Object value = argItem.getField(_field, _parameter);
            switch (_matchRule) {
                case "NOT_EQUAL":
                    return compare(value, field.parse(_value1)) != 0;
                case "LESS_THAN":
                    return compare(value, field.parse(_value1)) < 0;
                case "LESS_THAN_EQUAL":
                    return compare(value, field.parse(_value1)) <= 0;
                case "GREATER_THAN":
                    return compare(value, field.parse(_value1)) > 0;
                case "GREATER_THAN_EQUAL":
                    return compare(value, field.parse(_value1)) >= 0;
                case "BETWEEN":
                    return compare(value, field.parse(_value1)) >= 0 && compare(value, field.parse(_value2)) <= 0;
                case "IN":
                    for (String one : _value1.split(",")) {
                        if (compare(value, field.parse(one.trim())) == 0) {
                            return true;
                        }
                    }
                    return false;
                case "LIKE":
                    return value != null
                        && String.valueOf(value).matches(Pattern.quote(_value1).replace("%", "\\E.*\\Q"));
                default:
                    return compare(value, field.parse(_value1)) == 0;
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static int compare(Object argValue, Object argOther) {
            if (argValue == null || argOther == null) {
                return (argValue == argOther) ? 0 : -1;
            }
            if (argValue instanceof Number && argOther instanceof Number) {
                return new BigDecimal(argValue.toString()).compareTo(new BigDecimal(argOther.toString()));
            }
            if (argValue instanceof Comparable && argValue.getClass() == argOther.getClass()) {
                return ((Comparable) argValue).compareTo(argOther);
            }
            return argValue.equals(argOther) ? 0 : String.valueOf(argValue).compareTo(String.valueOf(argOther));
        }

        @Override
        public String toString() {
            return _field + (_parameter == null ? "" : ":" + _parameter) + " " + _matchRule + " " + _value1
                + (_value2 == null ? "" : " " + _value2);
        }
    }
}

package dtv.pos.pricing.deal.itemField;

import dtv.data2.access.IDataProperty;
import dtv.pricing2.ItemField;
import dtv.util.DateUtils;
import dtv.util.DtvDate;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItemDealProperty;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPosTransactionProperty;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This {@code ItemField} implementation returns an item property, which may in fact
 * be a POS-specific property.
 * <p>
 * Properties passed to a promotion representing pricing data should always be in the
 * following formats:
 * <ul>
 *     <li>Dates must be in the yyyy-mm-dd format.</li>
 *     <li>Suitable numeric values (e.g. item prices, unit counts) should be multiplied
 *     by 1000 before being passed to the promotion.</li>
 * </ul>
 */
public class ItemProperty implements ItemField<IRetailTransactionLineItem> {
    /**
     * This checks only the shape. isValidDate also requires length 10, and DateUtils.parseDate
     * must still accept the value.
     */
    protected static final String DATE_REGEX = "\\d{4}-\\d{2}-\\d{2}";

    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        // A null parameter names no property, so the field reads as Long 0.
        if (argParameter == null) {
            return 0L;
        }

        if (argItem instanceof ISaleReturnLineItem) {

            ISaleReturnLineItem item = (ISaleReturnLineItem) argItem;
            // Picks the property version active at the transaction's pricing time, not at the
            // current clock time.
            IItemDealProperty property = findActiveProperty(
                    item.getItem().getPropertiesByCode(argParameter), determineDateTime(item));

            if (property != null) {
                IDataProperty.PropertyType type = IDataProperty.PropertyType.forName(property.getType());
                String value;
                if (type == null) {
                    value = null;
                } else {
                    switch (type) {
                    case STRING:
                        value = property.getStringValue();
                        break;
                    case BIGDECIMAL:
                        BigDecimal decimal = property.getDecimalValue();
                        // The value is fixed to three decimals so that parse can scale it by 1000.
                        // For example, 1.2345 rounds half-even to "1.234", which parses to 1234.
                        value = decimal.setScale(3, RoundingMode.HALF_EVEN).toPlainString();
                        break;
                    case BOOLEAN:
                        BigDecimal value1 = property.getDecimalValue();
                        // Null or zero becomes "0" and anything else becomes "1". After parse,
                        // these are 0 and 1000.
                        boolean bool = value1 == null ? false : !NumberUtils.isZero(value1) ? true : false;
                        value = bool ? "1" : "0";
                        break;
                    case DATE:
                        value = DateUtils.format(property.getDateValue());
                        break;
                    default:
                        throw new IllegalStateException();
                    }
                }
                // An unknown type gives a null value, which parse turns into Integer 0 rather than
                // Long 0.
                return parse(value);
            }
        }
        return 0L;
    }

    @Override
    public List<String> getParameters(IRetailTransactionLineItem argItem) {
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem) argItem;
            List<IItemDealProperty> properties = item.getItem().getItemDealProperties();
            if (properties != null && !properties.isEmpty()) {
                Set<String> parameters = new HashSet<>();
                for (IItemDealProperty property : properties) {
                    // Codes are upper-cased and de-duplicated. List order follows the HashSet and
                    // is not fixed. Returns null when the item has no deal properties.
                    parameters.add(property.getItemDealPropertyCode().toUpperCase());
                }
                return new ArrayList<>(parameters);
            }
        }
        return null;
    }

    public Object parse(String argValue) {
        if (argValue == null) {
            return 0;
        }
        String value = argValue.trim();
        boolean tryParseLong = true;

        // Only values shaped like yyyy-mm-dd are tried as dates. A value with that shape that
        // fails to parse goes on to the number path.
        Date date = isValidDate(value) ? DateUtils.parseDate(value) : null;
        if (date != null) {
            value = String.valueOf(new DtvDate(date).getTimeSerializable());
        } else {
            // Strings like "007" are hashed rather than read as numbers, so leading zeros stay
            // distinct. "0" and "0.5" still parse as numbers.
            if (value.startsWith("0") && value.length() != 1 && value.indexOf('.') != 1) {
                // don't bother trying to parse leading zero strings other than 0
                tryParseLong = false;
            } else {
                try {
                    BigDecimal number = new BigDecimal(value);
                    // The number is scaled by 1000 and truncated. "12.5" gives 12500, and "0.0004"
                    // gives 0.
                    value = String.valueOf(number.movePointRight(3).longValue());
                } catch (NumberFormatException | ArithmeticException e) {
                    //  not a usable number; keep the raw value
                }
            }
        }

        if (tryParseLong) {
            try {
                // Non-numeric text reaches here unchanged and fails to parse, so it is hashed.
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                //  not a long; fall back to hashing
            }
        }

        return hashString(value);
    }

    /**
     * A PRICING_DATE transaction property takes precedence. Otherwise the business date is
     * combined with the transaction begin timestamp.
     */
    protected Date determineDateTime(ISaleReturnLineItem argItem) {
        IPosTransaction transaction = argItem.getParentTransaction();
        IPosTransactionProperty prop = (IPosTransactionProperty) transaction.getProperty("PRICING_DATE");
        if (prop != null) {
            return prop.getDateValue();
        }
        Date date = transaction.getBusinessDate();
        Date time = transaction.getBeginDateTimestamp();
        return DateUtils.add(date, time);
    }

    /**
     * Skips versions that take effect after argNow or expire before it; one expiring exactly at
     * argNow still counts. Of the rest, the latest effective date wins, and on a tie the earlier
     * list entry is kept.
     */
    protected IItemDealProperty findActiveProperty(List<IItemDealProperty> argProperties, Date argNow) {
        if (argProperties == null) {
            return null;
        }

        IItemDealProperty activeProperty = null;
        for (IItemDealProperty property : argProperties) {
            if (property.getEffectiveDate().after(argNow)) {
                continue;
            }
            Date expirationDate = property.getExpirationDate();
            if (expirationDate != null && expirationDate.before(argNow)) {
                continue;
            }
            if (activeProperty != null && !property.getEffectiveDate().after(activeProperty.getEffectiveDate())) {
                continue;
            }
            activeProperty = property;
        }
        return activeProperty;
    }

    /**
     * Because promotions work only with numbers, and properties may
     * represent non-numeric values (e.g. text or dates), this implementation provides
     * a rudimentary hashing function that attempts to jam string data into a long value.
     * The function accepts a string and returns a long value representing that string.
     * The hashing function is idempotent and consistent.
     *
     * @param argValue  the value to be hashed
     * @return  the computed hash value
     */
    protected long hashString(String argValue) {
        // The upper 32 bits come from the string's hash and the lower 32 from the hash of its
        // reverse. toUnsignedLong stops a negative hash2 from sign-extending over hash1's bits.
        long hash1 = Integer.toUnsignedLong(argValue.hashCode());
        long hash2 = Integer.toUnsignedLong((new StringBuilder(argValue)).reverse().toString().hashCode());
        return (hash1 << 32) | hash2;
    }

    protected boolean isValidDate(String argValue) {
        // The length test runs first so most values skip the regex.
        if (argValue.length() != 10) {
            return false;
        } else {
            try {
                Pattern pattern = Pattern.compile(DATE_REGEX);
                Matcher matcher = pattern.matcher(argValue);
                return matcher.matches();
            } catch (RuntimeException e) {
                return false;
            }
        }
    }
}

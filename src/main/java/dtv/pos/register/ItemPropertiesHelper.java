package dtv.pos.register;

import dtv.util.IDateTimeProvider;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemDealProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Provides a set of helper methods for item properties
 */
public class ItemPropertiesHelper {
    /**
     * The single shared instance; the class keeps no state.
     */
    private final static ItemPropertiesHelper instance_ = new ItemPropertiesHelper();

    /**
     * Retrieves the singleton instance
     * 
     * @return the instance
     */
    public static ItemPropertiesHelper getInstance() {
        return instance_;
    }

    /**
     * Retrieves a specific item property from the passed item associated with the passed key
     * 
     * @param argDateProvider The date provider
     * @param argItem the item to operate on
     * @param argKey the item property key for which to retrieve a value for
     * @return the BigDecimal value for the item property
     */
    public BigDecimal getCurrentBigDecimalPropertyValue(IDateTimeProvider argDateProvider, IItem argItem, String argKey) {
        return (BigDecimal) this.getCurrentPropertyValue(argDateProvider, argItem, argKey,
                PropType.DECIMAL);
    }

    /**
     * Checks to see if an item property from the passed item associated with the passed key is true
     * 
     * @param argDateProvider The date provider
     * @param argItem the item to operate on
     * @param argKey the item property key for which to retrieve a value for
     * @return the boolean value for the item property
     */
    public boolean getCurrentBooleanPropertyValue(IDateTimeProvider argDateProvider, IItem argItem, String argKey) {
        BigDecimal value = this.getCurrentBigDecimalPropertyValue(argDateProvider, argItem, argKey);
        // Both a missing value and zero read as false.
        return !NumberUtils.isZeroOrNull(value);
    }

    /**
     * Retrieves a specific item property from the passed item associated with the passed key
     * 
     * @param argDateProvider The date provider
     * @param argItem the item to operate on
     * @param argKey the item property key for which to retrieve a value for
     * @return the Date value for the item property
     */
    public Date getCurrentDatePropertyValue(IDateTimeProvider argDateProvider, IItem argItem, String argKey) {
        return (Date) this.getCurrentPropertyValue(argDateProvider, argItem, argKey,
                PropType.DATE);
    }

    /**
     * Retrieves a specific item property from the passed item associated with the passed key
     * 
     * @param argDateProvider The date provider
     * @param argItem the item to operate on
     * @param argKey the item property key for which to retrieve a value for
     * @return the String value for the item property
     */
    public String getCurrentStringPropertyValue(IDateTimeProvider argDateProvider, IItem argItem, String argKey) {
        return (String) this.getCurrentPropertyValue(argDateProvider, argItem, argKey,
                PropType.STRING);
    }

    /**
     * Retrieves a specific item property from the passed item associated with the passed key
     * 
     * @param argDateProvider The date provider
     * @param argItem the item to operate on
     * @param argKey the item property key for which to retrieve a value for
     * @return the value for the item property
     */
    protected Object getCurrentPropertyValue(IDateTimeProvider argDateProvider, IItem argItem, String argKey,
            PropType argType) {
        // A null item or key returns null without looking anything up.
        if (argItem != null && argKey != null) {
            return getCurrentPropertyValue(argDateProvider, argItem.getPropertiesByCode(argKey), argType);
        }
        return null;
    }

    /**
     * Retrieves a specific item property from the passed List associated with the passed key
     * 
     * @param argDateProvider The date provider
     * @param argProperties the list of item deal properties to use
     * @param argType the type of item property value desired
     * @return the value for the item property
     */
    protected Object getCurrentPropertyValue(IDateTimeProvider argDateProvider, List<IItemDealProperty> argProperties,
            PropType argType) {
        // A null or empty list returns null, and argDateProvider is then never read.
        if (argProperties != null && !argProperties.isEmpty()) {
            Date propEffectiveDate;
            Date today = argDateProvider.getDateTime();
            IItemDealProperty prop;
            IItemDealProperty currentWinner = null;

            for (IItemDealProperty tempProp : argProperties) {
                prop = tempProp;
                propEffectiveDate = prop.getEffectiveDate();
                // A property is current when its effective date is set and not after now, and its
                // expiration is null or not before now. Both bounds are inclusive. A property with
                // no effective date is never chosen.
                if (propEffectiveDate != null && !propEffectiveDate.after(today)
                        && (prop.getExpirationDate() == null || !prop.getExpirationDate().before(today))) {
                    // The latest effective date wins. Because after() is strict, the earlier entry
                    // in the list keeps the win on a tie. For example, of two unexpired properties
                    // effective ten days ago and two days ago, the one from two days ago wins.
                    if (currentWinner == null || propEffectiveDate.after(currentWinner.getEffectiveDate())) {
                        currentWinner = prop;
                    }
                }
            }
            Object retVal = null;

            if (currentWinner != null) {
                switch (argType) {
                case STRING:
                    retVal = currentWinner.getStringValue();
                    break;
                case DATE:
                    retVal = currentWinner.getDateValue();
                    break;
                case DECIMAL:
                    retVal = currentWinner.getDecimalValue();
                    break;
                }
            }
            // Null when no property is current.
            return retVal;
        }

        return null;
    }

    /**
     * Enumeration for the types of item property values
     */
    protected enum PropType {
        /**
         * String value
         */
        STRING,
        /**
         * Date value
         */
        DATE,
        /**
         * DECIMAL value
         */
        DECIMAL
    }
}

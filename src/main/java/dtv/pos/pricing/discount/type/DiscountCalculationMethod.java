package dtv.pos.pricing.discount.type;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * List of delivered DiscountCalculationMethod values, mapped to the underlying string name of each value.
 */
public class DiscountCalculationMethod {

    private static final Logger logger_ = LogManager.getLogger(DiscountCalculationMethod.class);

    /**
     * Declared and filled before the constants below, so their constructors can register in it.
     * Moved below them, it would still be null when they run.
     */
    private static Map<String, DiscountCalculationMethod> values_ = new HashMap<String, DiscountCalculationMethod>();

    /**
     * Characteristic flags, each a distinct bit so they can be ORed together. For example,
     * OUT_THE_DOOR is 0x40 | 0x10 | 0x4 = 0x54.
     */
    private final static int DOLLAR_BASED = 0x1;
    private final static int PERCENTAGE_BASED = 0x2;
    private final static int USES_PROMPT_ALWAYS = 0x4;
    private final static int USES_PROMPT_IF_NO_AMOUNT = 0x8;
    private final static int NEW_PRICE_BASED = 0x10;
    private final static int USES_PROMPT_QUANTITY = 0x20;
    private final static int OUT_THE_DOOR_CALC = 0x40;
    private final static int DOLLAR_COMP = 0x100;
    private final static int COMP_DISCOUNT_AMOUNT = 0x200;

    /**
     * Any one of these bits counts as prompting. AUTHORIZE (0x9) prompts through the if-no-amount
     * bit; PERCENT (0x2) has none of them.
     */
    private final static int PROMPT_BITS = (USES_PROMPT_ALWAYS | USES_PROMPT_IF_NO_AMOUNT) | USES_PROMPT_QUANTITY;

    /**
     * Discount where the amount is based on a percentage.
     */
    public static final DiscountCalculationMethod PERCENT =
        new DiscountCalculationMethod("PERCENT", PERCENTAGE_BASED);
    /**
     * Discount where the amount is a fixed amount.
     */
    public static final DiscountCalculationMethod AMOUNT = new DiscountCalculationMethod("AMOUNT", DOLLAR_BASED);
    /**
     * Discount where a percent will be prompted for.
     */
    public static final DiscountCalculationMethod PROMPT_PERCENT =
        new DiscountCalculationMethod("PROMPT_PERCENT", (USES_PROMPT_ALWAYS | PERCENTAGE_BASED));
    /**
     * Discount where the amount will be prompted for.
     */
    public static final DiscountCalculationMethod PROMPT_AMOUNT =
        new DiscountCalculationMethod("PROMPT_AMOUNT", (USES_PROMPT_ALWAYS | DOLLAR_BASED));
    /**
     * Discount where authorization is required.
     */
    public static final DiscountCalculationMethod AUTHORIZE =
        new DiscountCalculationMethod("AUTHORIZE", (USES_PROMPT_IF_NO_AMOUNT | DOLLAR_BASED));
    /**
     * Discount where a new price will be prompted for.
     */
    public static final DiscountCalculationMethod PROMPT_NEW_PRICE =
        new DiscountCalculationMethod("PROMPT_NEW_PRICE", (USES_PROMPT_ALWAYS | NEW_PRICE_BASED));

    /**
     * Discount used to ring items as out the door.
     */
    public static final DiscountCalculationMethod OUT_THE_DOOR = new DiscountCalculationMethod("OUT_THE_DOOR", 
            OUT_THE_DOOR_CALC | NEW_PRICE_BASED | USES_PROMPT_ALWAYS);

    /**
     * Discount used to prompt for quantity and new price.
     */
    public static final DiscountCalculationMethod PROMPT_QTY_NEW_PRICE =
        new DiscountCalculationMethod("PROMPT_QTY_NEW_PRICE", (USES_PROMPT_QUANTITY | NEW_PRICE_BASED | USES_PROMPT_ALWAYS));

    /**
     * Competitive price discount where a percent will be prompted for.
     */
    public static final DiscountCalculationMethod PROMPT_COMP_PRICE_PERCENT =
        new DiscountCalculationMethod("PROMPT_COMP_PRICE_PERCENT", (DOLLAR_COMP | USES_PROMPT_ALWAYS));
    /**
     * Competitive price discount where the amount will be prompted for.
     */
    public static final DiscountCalculationMethod PROMPT_COMP_PRICE_AMOUNT =
        new DiscountCalculationMethod("PROMPT_COMP_PRICE_AMOUNT", (COMP_DISCOUNT_AMOUNT | USES_PROMPT_ALWAYS));
    /**
     * The name of this calculation method.
     */
    private final String name_;

    /**
     * The bit mappings that represent the characteristics of this instance.
     */
    private final int characteristics_;

    /**
     * Returns, if there exist, an instance of {@code DiscountCalculationMethod} named {@code argName}. If an instance
     * named {@code argName} cannot be found then {@code null} is returned.
     *
     * @param argName The name of the instance of {@code DiscountCalculationMethod} desired
     * @return The instance of {@code DiscountCalculationMethod} with name that matches {@code argName}
     */
    public static DiscountCalculationMethod forName(String argName) {
        // A null name yields null without a warning; an unknown name logs a warning with a stack
        // trace and also yields null.
        if (argName == null) {
            return null;
        }
        DiscountCalculationMethod found = values_.get(argName.trim().toUpperCase());
        if (found == null) {
            logger_.warn("There is no instance of [" + DiscountCalculationMethod.class.getName() + "] named [" + argName
                + "].", new Throwable("STACK TRACE"));
        }
        return found;
    }

    /**
     * Constructor; registers this instance under its name.
     */
    protected DiscountCalculationMethod(String argName, int argCharacteristics) {
        name_ = argName;
        characteristics_ = argCharacteristics;
        // Lookups in forName use the trimmed upper-case name, and every constant here is
        // registered in that form.
        values_.put(argName, this); // key as specified
    }

    /**
     * Getter for property 'name'.
     *
     * @return Value for property 'name'.
     */
    public String getName() {
        return name_;
    }

    /**
     * Returns {@code true} if this discount calculation method uses a competitive price in the calculation of the
     * discount quantity and that price is itself calculated using a dollar amount.
     *
     * @return {@code true} if this discount calculation method uses a competitive price calculated based on a dollar
     * amount.
     */
    public boolean isCompetitivePriceBased() {
        // Among the constants here, only PROMPT_COMP_PRICE_PERCENT has this bit.
        return hasBit(DOLLAR_COMP);
    }

    /**
     * Returns {@code true} if this discount calculation method uses an amount discount from a competitive price in the
     * calculation of the discount quantity and that discount is itself calculated using a dollar amount.
     *
     * @return {@code true} if this discount calculation method uses amount discount from a competitive price.
     */
    public boolean isCompetitivePriceDiscountAmtBased() {
        return hasBit(COMP_DISCOUNT_AMOUNT);
    }

    /**
     * Returns {@code true} if this discount calculation method is based on a dollar amount or flat rate.
     *
     * @return {@code true} if this discount calculation method is based on a dollar amount or flat rate.
     */
    public boolean isDollarAmountBased() {
        // Set for AMOUNT, PROMPT_AMOUNT and AUTHORIZE.
        return hasBit(DOLLAR_BASED);
    }

    /**
     * Returns {@code true} if this discount calculation method is based on a new price.
     *
     * @return {@code true} if this discount calculation method is based on a new price.
     */
    public boolean isNewPriceBased() {
        // Set for PROMPT_NEW_PRICE, OUT_THE_DOOR and PROMPT_QTY_NEW_PRICE.
        return hasBit(NEW_PRICE_BASED);
    }

    /**
     * Returns {@code true} if this discount calculation method uses out the door.
     *
     * @return {@code true} if this discount calculation method uses out the door.
     */
    public boolean isOutTheDoor() {
        return hasBit(OUT_THE_DOOR_CALC);
    }

    /**
     * Returns {@code true} if this discount calculation method is based on a percentage.
     *
     * @return {@code true} if this discount calculation method is based on a percentage.
     */
    public boolean isPercentageBased() {
        // Only PERCENT and PROMPT_PERCENT carry this bit; PROMPT_COMP_PRICE_PERCENT does not, so
        // it returns false.
        return hasBit(PERCENTAGE_BASED);
    }

    /**
     * Returns {@code true} if {@code argName} matches this {@code DiscountCalculationMethod}'s name.
     *
     * @param argName The name to compare against this {@code DiscountCalculationMethod}'s name
     * @return Does the argument name match this {@code DiscountCalculationMethod}'s name
     */
    public boolean matches(String argName) {
        return getName().equalsIgnoreCase(argName);
    }

    /**
     * A {@code String} representation of this {@code DiscountCalculationMethod}.
     *
     * @return A {@code String} representation of this {@code DiscountCalculationMethod}.
     */
    @Override
    public String toString() {
        return "DiscountCalculationMethod[" + name_ + "]"; //NON-NLS
    }

    /**
     * Returns {@code true} if this discount calculation method uses any type of calculation prompt.
     *
     * @return {@code true} if this discount calculation method uses any type of calculation prompt.
     */
    public boolean usesAnyPrompt() {
        return hasAny(PROMPT_BITS);
    }

    /**
     * Returns {@code true} if this discount calculation method always requires a calculation value.
     *
     * @return {@code true} if this discount calculation method always requires a calculation value.
     */
    public boolean usesPromptAlways() {
        return hasBit(USES_PROMPT_ALWAYS);
    }

    /**
     * Returns {@code true} if this discount calculation method optionally requires a calculation value.
     *
     * @return {@code true} if this discount calculation method optionally requires a calculation value.
     */
    public boolean usesPromptIfNeeded() {
        return hasBit(USES_PROMPT_IF_NO_AMOUNT);
    }

    /**
     * Returns {@code true} if this discount calculation method uses a quantity prompt.
     *
     * @return {@code true} if this discount calculation method uses a quantity prompt.
     */
    public boolean usesQuantityPrompt() {
        return hasBit(USES_PROMPT_QUANTITY);
    }

    /**
     * Returns {@code true} if this {@code DiscountCalculationMethod}'s characteristics include any of the
     * given bits represented by {@code argBits}.
     *
     * @param argBits The bits to check against the {@code DiscountCalculationMethod}'s {@code characteristics_}
     * @return {@code true} if any of the given bits represented by {@code argBits} are found in
     * {@code characteristics_}.
     */
    private boolean hasAny(int argBits) {
        // True if at least one bit matches. hasAny(0x5) is true for both PROMPT_AMOUNT (0x5) and
        // PROMPT_PERCENT (0x6).
        return ((characteristics_ & argBits) != 0);
    }

    /**
     * Returns {@code true} if this {@code DiscountCalculationMethod}'s characteristics include all of the
     * given bits represented by {@code argBits}.
     *
     * @param argBit bit(s) to check against the {@code DiscountCalculationMethod}'s {@code characteristics_}
     * @return {@code true} if all of the given bits represented by {@code argBit} are found in {@code characteristics_}.
     */
    private boolean hasBit(int argBit) {
        // True only if every bit matches. hasBit(0x5) is true for PROMPT_AMOUNT (0x5) but false
        // for PROMPT_PERCENT (0x6).
        return ((characteristics_ & argBit) == argBit);
    }
}

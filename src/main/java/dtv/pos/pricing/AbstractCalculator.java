package dtv.pos.pricing;

import dtv.pos.common.CommonHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;

import javax.inject.Inject;

/**
 * Calculators order by ascending priority number. Two with equal priority compare as 0 even when
 * they differ, so a sorted set keeps only one of them.
 */
public abstract class AbstractCalculator implements Comparable<AbstractCalculator> {
	
	// Comparator used for sorting calculators by priority.
	private static final CalculatorPriorityComparison COMPARATOR = new CalculatorPriorityComparison();
	
	/**
	 * Priority of this <code>AbstractCalculator</code>.
	 */
	private int priority_ = 0;
	
	/**
	 * Currency that this calculator should use.
	 */
	private Currency currency_ = null;

	@Inject
	private CommonHelper _commonHelper;
		
	/**
	 * Returns:
	 * <ul><li> a negative integer if (this) is higher priority
	 * <li> zero if they have the same priority
	 * <li> a positive integer if (argCalculator) is higher priority 
	 * </ul>
	 * Note: NPE should never occur...the argument should never be null and the current instance should not be null
	 */
	@Override
    public int compareTo(AbstractCalculator argCalculator) {
        return COMPARATOR.compare(this, argCalculator);
    }
	
	/**
	 * Gets the currency for this calculator.  Returns the local currency if no currency has been set.
	 * @return the currency to use in this calculator.
	 */
	public Currency getCurrency() {
		if ( currency_ == null ) {
			// Resolved on first use and cached. setCurrency(null) makes the next call fall back to
			// the local currency again.
			currency_ = _commonHelper.getLocalCurrency();
		}
		
		return currency_;
	}
	
	/**
	 * Gets the priority of this <code>AbstractCalculator</code>.
	 *
	 * @return the priority
	 */
	public final int getPriority() {
		return priority_;
	}

	public abstract IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argRetailLineItems);

	public List <IRetailTransactionLineItem> handleLineItemEvent(List <IRetailTransactionLineItem> argRetailLineItems ) {
		// Returns a fixed-size list backed by the result array; add or remove on it throws
		// UnsupportedOperationException.
		return Arrays.asList(handleLineItemEvent(argRetailLineItems.toArray(new IRetailTransactionLineItem[0])));
	}
		
	/**
	 * Sets the currency for this calculator.
	 * @param argCurrency the currency to be used.
	 */
	public void setCurrency(Currency argCurrency){
		currency_ = argCurrency;
	}
	
	/**
	 * Sets the priority of this <code>AbstractCalculator</code>.
	 *
	 * @param argPriority the new priority
	 */
	public final void setPriority(int argPriority) {
		priority_ = argPriority;
	}

	/**
     * Not all prices have cents on them.  We would like to know if that is so.
     *
     * @param argValue The value where the decimal places will be tested.
     * @return true/false as to whether or not this value has decimal places.
     */
    protected boolean hasDecimalPlaces(BigDecimal argValue) {
        // Null and zero count as having no decimal places.
        if (argValue == null || argValue.signum() == 0) {
            return false;
        }
        // The fallback has the opposite sign of argValue: -39 for 2.50, 39 for -2.50. An exactly
        // converted whole value can never equal it, so getting it back means the conversion gave
        // up.
        final int defaultValueWithDecimals = -39 * argValue.signum();
        if (NumberUtils.safeIntExact(argValue, defaultValueWithDecimals) == defaultValueWithDecimals) {
            return true;
        }
        return false;
	}

	/**
	 * Allows for the sorting of classes that derive from AbstractCalculator by order of priority.
	 * See: {@link Comparable}, {@link Comparator}
	 */
	public static class CalculatorPriorityComparison implements Comparator<AbstractCalculator> {

		/**
		 * Compares two calculator objects and returns:
		 * <ul><li> a negative integer if (c1) is higher priority
		 * <li> zero if they have the same priority
		 * <li> a positive integer if (c2) is higher priority 
		 * </ul>
		 * Note: NPE should never occur...the arguments should never be null.
		 */
		@Override
		public int compare(AbstractCalculator c1, AbstractCalculator c2) {
			// Lower number wins: priority 1 sorts before priority 5.
			return Integer.valueOf(c1.getPriority()).compareTo(Integer.valueOf(c2.getPriority()));
		}
	}
}

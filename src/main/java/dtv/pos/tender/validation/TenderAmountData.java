package dtv.pos.tender.validation;

import dtv.pos.iframework.validation.ValidationData;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

/**
 * This is an implementation of {@link ValidationData} to be used when tender entered and tender balances are needed for
 * tender validation rules.
 */
public class TenderAmountData extends ValidationData {

    /** The amount entered on the tender screen. */
    private final BigDecimal _enteredAmount;
    /** The total tendered amount from the POS transaction that is passed in for calculation if the tender is used */
    private final BigDecimal tenderedAmount_;
    /** The balance due on the POS transaction that is passed in for calculation. */
    private final BigDecimal balanceDue_;
    /** The total amount tendered on the POS transaction that is calculated if the current tender is used. */
    private final BigDecimal newTenderTotal_;
    /** The amount of rounding for this tender. */
    private BigDecimal amountRounded_;

    /**
     * Constructs the tender data for validation.
     * 
     * @param enteredAmount
     *                the amount of tender line
     * @param tenderedAmount
     *                the total tendered amount from the POS transaction
     * @param balanceDue
     *                the balance due of POS transaction
     */
    public TenderAmountData(BigDecimal enteredAmount, BigDecimal tenderedAmount, BigDecimal balanceDue) {
        // The superclass gets the raw entered amount, which may be null.
        super(enteredAmount);
        // A null entered amount counts as zero for the total, but getEnteredAmount still returns
        // null.
        BigDecimal enteredAmt = NumberUtils.nonNull(enteredAmount);
        _enteredAmount = enteredAmount;
        // The result is always non-negative, and tenderedAmount must not be null. Entered 5 with
        // tendered -20 gives 5 + 20 = 25. Entered -5 with tendered 20 gives |-5 + 20| = 15.
        newTenderTotal_ = enteredAmt.add(tenderedAmount.abs()).abs();
        tenderedAmount_ = tenderedAmount;
        balanceDue_ = balanceDue;
        // Zero unless the four-argument constructor supplies a rounding amount.
        amountRounded_ = BigDecimal.ZERO;
    }

    /**
     * Construct the tender data for validation.
     * 
     * @param enteredAmount
     *                the amount of tender line
     * @param tenderedAmount
     *                the total tendered amount from the POS transaction
     * @param balanceDue
     *                the balance due of POS transaction
     * @param amountRounded
     *                the amount rounded
     */
    public TenderAmountData(
            BigDecimal enteredAmount, BigDecimal tenderedAmount, BigDecimal balanceDue, BigDecimal amountRounded) {
        this(enteredAmount, tenderedAmount, balanceDue);
        // Replaces the zero default with the caller's value, even if that value is null.
        this.amountRounded_ = amountRounded;
    }

    /**
     * Returns the amount rounded.
     * 
     * @return Amount rounded
     */
    public BigDecimal getAmountRounded() {
        return amountRounded_;
    }

    /**
     * Returns the balance due on the POS transaction that is passed in for calculation.
     * 
     * @return
     *          {@link #balanceDue_}
     */
    public BigDecimal getBalanceDue() {
        return balanceDue_;
    }

    /**
     * Returns the amount entered on the tender screen.
     * 
     * @return
     *          {@link #_enteredAmount}
     */
    public BigDecimal getEnteredAmount() {
        return _enteredAmount;
    }

    /**
     * Returns the total amount tendered on the POS transaction that is calculated if the current tender is used.
     * 
     * @return
     *          {@link #newTenderTotal_}
     */
    public BigDecimal getNewTenderTotal() {
        return newTenderTotal_;
    }

    /**
     * Returns the total tendered amount from the POS transaction that is passed in for calculation if the tender is
     * used.
     * 
     * @return
     *          {@link #tenderedAmount_}
     */
    public BigDecimal getTenderedAmount() {
        return tenderedAmount_;
    }
}

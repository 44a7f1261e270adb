package dtv.pos.inventory.lookup;

import java.math.BigDecimal;

/**
 * The Class ItemTaxRateData.
 */
public class ItemTaxRateData {

    /** The amount. */
    private BigDecimal amount_;

    /** The authority description. */
    private String authorityDescription_;

    /** The bracket id. */
    private String bracketId_;

    /** The percentage. */
    private BigDecimal percentage_;

    /** The tax group id. */
    private String taxGroupId_;

    /**
     * Gets the amount.
     *
     * @return the amount
     */
    public BigDecimal getAmount() {
        // All fields start null, and each getter returns null until its setter is called.
        return amount_;
    }

    /**
     * Gets the authority description.
     *
     * @return the authority description
     */
    public String getAuthorityDescription() {
        return authorityDescription_;
    }

    /**
     * Gets the bracket id.
     *
     * @return the bracket id
     */
    public String getBracketId() {
        return bracketId_;
    }

    /**
     * Gets the percentage.
     *
     * @return the percentage
     */
    public BigDecimal getPercentage() {
        return percentage_;
    }

    /**
     * Gets the tax group id.
     *
     * @return the tax group id
     */
    public String getTaxGroupId() {
        return taxGroupId_;
    }

    /**
     * Sets the amount.
     *
     * @param argAmount the new amount
     */
    public void setAmount(BigDecimal argAmount) {
        // Values are stored as given, with no rounding, range check or null check.
        amount_ = argAmount;
    }

    /**
     * Sets the authority description.
     *
     * @param argAuthorityDescription the new authority description
     */
    public void setAuthorityDescription(String argAuthorityDescription) {
        authorityDescription_ = argAuthorityDescription;
    }

    /**
     * Sets the bracket id.
     *
     * @param argBracketId the new bracket id
     */
    public void setBracketId(String argBracketId) {
        bracketId_ = argBracketId;
    }

    /**
     * Sets the percentage.
     *
     * @param argPercentage the new percentage
     */
    public void setPercentage(BigDecimal argPercentage) {
        // Percentage and amount are kept separately, and neither is derived from the other.
        percentage_ = argPercentage;
    }

    /**
     * Sets the tax group id.
     *
     * @param argTaxGroupId the new tax group id
     */
    public void setTaxGroupId(String argTaxGroupId) {
        taxGroupId_ = argTaxGroupId;
    }

}

/*
 * Exposes a customer loyalty account as column values. Balance, account id, card number, program
 * id and expiration date are read-only here. Six pro forma point figures (earned, bonus and
 * escrow, each for the account and for the transaction) are written through setRunTimeValue. Only
 * three of them, account escrow and transaction earned and escrow, also have getters in this
 * class, which read the same keys.
 */
package dtv.xst.dao.cat.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cat.ICustomerLoyaltyAccount;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link ICustomerLoyaltyAccount}.
 */
public class CustomerLoyaltyAccountModel extends AbstractDataModelImpl implements ICustomerLoyaltyAccount {

    private static final long serialVersionUID = 1L;
    public BigDecimal getAccountBalance() { return getDecimal("ACCOUNT_BALANCE"); }
    public String getAccountId() { return getString("ACCOUNT_ID"); }
    public String getCardNumber() { return getString("CARD_NUMBER"); }
    public String getLoyaltyProgramId() { return getString("LOYALTY_PROGRAM_ID"); }
    public BigDecimal getProformaAccountEscrowPoints() { return getDecimal("PROFORMA_ACCOUNT_ESCROW_POINTS"); }
    public BigDecimal getProformaTransactionEarnedPoints() { return getDecimal("PROFORMA_TRANSACTION_EARNED_POINTS"); }
    public BigDecimal getProformaTransactionEscrowPoints() { return getDecimal("PROFORMA_TRANSACTION_ESCROW_POINTS"); }
    /**
     * These setters go through setRunTimeValue rather than the setValue the other models in this
     * package use for their columns, so these values follow whatever the base class does for
     * run-time values.
     */
    public void setProformaAccountBonusPoints(BigDecimal argProformaAccountBonusPoints) { setRunTimeValue("PROFORMA_ACCOUNT_BONUS_POINTS", argProformaAccountBonusPoints); }
    public void setProformaAccountEarnedPoints(BigDecimal argProformaAccountEarnedPoints) { setRunTimeValue("PROFORMA_ACCOUNT_EARNED_POINTS", argProformaAccountEarnedPoints); }
    public void setProformaAccountEscrowPoints(BigDecimal argProformaAccountEscrowPoints) { setRunTimeValue("PROFORMA_ACCOUNT_ESCROW_POINTS", argProformaAccountEscrowPoints); }
    public void setProformaTransactionBonusPoints(BigDecimal argProformaTransactionBonusPoints) { setRunTimeValue("PROFORMA_TRANSACTION_BONUS_POINTS", argProformaTransactionBonusPoints); }
    public void setProformaTransactionEarnedPoints(BigDecimal argProformaTransactionEarnedPoints) { setRunTimeValue("PROFORMA_TRANSACTION_EARNED_POINTS", argProformaTransactionEarnedPoints); }
    public void setProformaTransactionEscrowPoints(BigDecimal argProformaTransactionEscrowPoints) { setRunTimeValue("PROFORMA_TRANSACTION_ESCROW_POINTS", argProformaTransactionEscrowPoints); }
    public Date getExpirationDate() { return getDate("EXPIRATION_DATE"); }
}

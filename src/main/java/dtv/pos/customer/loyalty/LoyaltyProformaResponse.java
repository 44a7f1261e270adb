package dtv.pos.customer.loyalty;

import dtv.xst.crm.loyalty.ILoyaltyProformaResponse;

import java.math.BigDecimal;

/**
 * The loyalty points a transaction would earn ({@link LoyaltyHelper#calculateLoyaltyProforma}).
 */
public class LoyaltyProformaResponse implements ILoyaltyProformaResponse {

    private final BigDecimal _transactionEarnedPoints;
    private final BigDecimal _transactionBonusPoints;
    private final BigDecimal _transactionEscrowPoints;
    private final BigDecimal _accountEarnedPoints;
    private final BigDecimal _accountBonusPoints;
    private final BigDecimal _accountEscrowPoints;

    /**
     * @param argTransactionEarned points the transaction earns
     * @param argTransactionBonus bonus points the transaction earns
     * @param argTransactionEscrow points of the transaction held back (e.g. until returns are no longer allowed)
     * @param argAccountEarned the account's points once the transaction is done
     * @param argAccountBonus the account's bonus points once the transaction is done
     * @param argAccountEscrow the account's points held back once the transaction is done
     */
    public LoyaltyProformaResponse(BigDecimal argTransactionEarned, BigDecimal argTransactionBonus,
            BigDecimal argTransactionEscrow, BigDecimal argAccountEarned, BigDecimal argAccountBonus,
            BigDecimal argAccountEscrow) {
        _transactionEarnedPoints = argTransactionEarned;
        _transactionBonusPoints = argTransactionBonus;
        _transactionEscrowPoints = argTransactionEscrow;
        _accountEarnedPoints = argAccountEarned;
        _accountBonusPoints = argAccountBonus;
        _accountEscrowPoints = argAccountEscrow;
    }

    @Override
    public BigDecimal getTransactionEarnedPoints() {
        return _transactionEarnedPoints;
    }

    @Override
    public BigDecimal getTransactionBonusPoints() {
        return _transactionBonusPoints;
    }

    @Override
    public BigDecimal getTransactionEscrowPoints() {
        return _transactionEscrowPoints;
    }

    @Override
    public BigDecimal getAccountEarnedPoints() {
        return _accountEarnedPoints;
    }

    @Override
    public BigDecimal getAccountBonusPoints() {
        return _accountBonusPoints;
    }

    @Override
    public BigDecimal getAccountEscrowPoints() {
        return _accountEscrowPoints;
    }
}

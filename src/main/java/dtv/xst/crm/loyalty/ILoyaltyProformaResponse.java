package dtv.xst.crm.loyalty;

import dtv.service.req.IServiceResponse;

import java.math.BigDecimal;

/**
 * The loyalty points a transaction would earn, for the transaction and for the account.
 */
public interface ILoyaltyProformaResponse extends IServiceResponse {
    /** @return the transaction earned points */
    BigDecimal getTransactionEarnedPoints();

    /** @return the transaction bonus points */
    BigDecimal getTransactionBonusPoints();

    /** @return the transaction escrow points */
    BigDecimal getTransactionEscrowPoints();

    /** @return the account earned points */
    BigDecimal getAccountEarnedPoints();

    /** @return the account bonus points */
    BigDecimal getAccountBonusPoints();

    /** @return the account escrow points */
    BigDecimal getAccountEscrowPoints();
}

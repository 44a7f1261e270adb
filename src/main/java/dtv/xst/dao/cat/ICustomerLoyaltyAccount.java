package dtv.xst.dao.cat;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;

/**
 * Data model customer loyalty account.
 */
public interface ICustomerLoyaltyAccount
        extends IDataModel, IHasExpirationDate {

    /** @return the account balance */
    BigDecimal getAccountBalance();

    /** @return the account id */
    String getAccountId();

    /** @return the card number */
    String getCardNumber();

    /** @return the loyalty program id */
    String getLoyaltyProgramId();

    /** @return the proforma account escrow points */
    BigDecimal getProformaAccountEscrowPoints();

    /** @return the proforma transaction earned points */
    BigDecimal getProformaTransactionEarnedPoints();

    /** @return the proforma transaction escrow points */
    BigDecimal getProformaTransactionEscrowPoints();

    /** @param argProformaAccountBonusPoints the proforma account bonus points */
    void setProformaAccountBonusPoints(BigDecimal argProformaAccountBonusPoints);

    /** @param argProformaAccountEarnedPoints the proforma account earned points */
    void setProformaAccountEarnedPoints(BigDecimal argProformaAccountEarnedPoints);

    /** @param argProformaAccountEscrowPoints the proforma account escrow points */
    void setProformaAccountEscrowPoints(BigDecimal argProformaAccountEscrowPoints);

    /** @param argProformaTransactionBonusPoints the proforma transaction bonus points */
    void setProformaTransactionBonusPoints(BigDecimal argProformaTransactionBonusPoints);

    /** @param argProformaTransactionEarnedPoints the proforma transaction earned points */
    void setProformaTransactionEarnedPoints(BigDecimal argProformaTransactionEarnedPoints);

    /** @param argProformaTransactionEscrowPoints the proforma transaction escrow points */
    void setProformaTransactionEscrowPoints(BigDecimal argProformaTransactionEscrowPoints);
}

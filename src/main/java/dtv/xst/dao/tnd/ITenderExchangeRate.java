package dtv.xst.dao.tnd;

import dtv.xst.daocommon.IExchangeRate;

import java.math.BigDecimal;

/**
 * The exchange rate from a base to a target currency at an organization level.
 */
public interface ITenderExchangeRate
        extends IExchangeRate {

    /** Returns the organization id. */
    Long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(Long argOrganizationId);

    /** Returns the base currency. */
    String getBaseCurrency();

    /** Sets the base currency. */
    void setBaseCurrency(String argBaseCurrency);

    /** Returns the target currency. */
    String getTargetCurrency();

    /** Sets the target currency. */
    void setTargetCurrency(String argTargetCurrency);

    /** Returns the level code. */
    String getLevelCode();

    /** Sets the level code. */
    void setLevelCode(String argLevelCode);

    /** Returns the level value. */
    String getLevelValue();

    /** Sets the level value. */
    void setLevelValue(String argLevelValue);

    /** Returns the exchange rate. */
    BigDecimal getExchangeRate();

    /** Sets the exchange rate. */
    void setExchangeRate(BigDecimal argExchangeRate);

    /** Returns the print as inverted. */
    boolean getPrintAsInverted();

    /** Sets the print as inverted. */
    void setPrintAsInverted(boolean argPrintAsInverted);
}

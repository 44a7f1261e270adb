package dtv.xst.daocommon;

import java.math.BigDecimal;
import java.util.List;

/**
 * Finds exchange rates along the organization hierarchy.
 */
public interface IExchangeRateHelper {

    /**
     * @param argOrganizationId the organization
     * @param argBaseCurrency the base currency
     * @param argTargetCurrency the target currency
     * @param argRetailLocationId the store
     * @return target units per base unit, one if no rate is stored
     */
    BigDecimal getExchangeRate(long argOrganizationId, String argBaseCurrency, String argTargetCurrency,
            long argRetailLocationId);

    /**
     * @param argBaseCurrency the base currency
     * @param argTargetCurrency the target currency
     * @param argRetailLocationId the store
     * @return target units per base unit, one if no rate is stored
     * @deprecated use {@link #getExchangeRate(long, String, String, long)}
     */
    @Deprecated
    BigDecimal getExchangeRate(String argBaseCurrency, String argTargetCurrency, long argRetailLocationId);

    /**
     * @param argRetailLocationId the store
     * @return the rates from the local currency to the others
     */
    List<? extends IExchangeRate> getLocalExchangeRates(long argRetailLocationId);
}

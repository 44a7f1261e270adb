/*
 * Holds one exchange-rate row as named column values in the inherited data-model base. Each getter
 * reads its column through a typed helper, and each setter writes the same column name through
 * setValue. A getter and its setter stay paired only while their name strings match.
 */
package dtv.xst.dao.tnd.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.tnd.ITenderExchangeRate;
import java.math.BigDecimal;

/**
 * Model of {@link ITenderExchangeRate}.
 */
public class TenderExchangeRateModel extends AbstractDataModelImpl implements ITenderExchangeRate {

    private static final long serialVersionUID = 1L;
    /**
     * Reads the id through getLongObject, so it returns a Long wrapper, while the other tender
     * models use getLongValue and return a primitive long.
     */
    public Long getOrganizationId() { return getLongObject("ORGANIZATION_ID"); }
    public void setOrganizationId(Long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getBaseCurrency() { return getString("BASE_CURRENCY"); }
    public void setBaseCurrency(String argBaseCurrency) { setValue("BASE_CURRENCY", argBaseCurrency, null); }
    public String getTargetCurrency() { return getString("TARGET_CURRENCY"); }
    public void setTargetCurrency(String argTargetCurrency) { setValue("TARGET_CURRENCY", argTargetCurrency, null); }
    public String getLevelCode() { return getString("LEVEL_CODE"); }
    public void setLevelCode(String argLevelCode) { setValue("LEVEL_CODE", argLevelCode, null); }
    public String getLevelValue() { return getString("LEVEL_VALUE"); }
    public void setLevelValue(String argLevelValue) { setValue("LEVEL_VALUE", argLevelValue, null); }
    public BigDecimal getExchangeRate() { return getDecimal("EXCHANGE_RATE"); }
    public void setExchangeRate(BigDecimal argExchangeRate) { setValue("EXCHANGE_RATE", argExchangeRate, null); }
    public boolean getPrintAsInverted() { return getBooleanValue("PRINT_AS_INVERTED"); }
    public void setPrintAsInverted(boolean argPrintAsInverted) { setValue("PRINT_AS_INVERTED", argPrintAsInverted, null); }
}

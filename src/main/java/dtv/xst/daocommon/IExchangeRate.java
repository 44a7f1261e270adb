package dtv.xst.daocommon;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;

/**
 * An exchange rate between a base currency and a target currency (target units per base unit).
 */
public interface IExchangeRate extends IDataModel {

    /** @return the base currency id */
    String getBaseCurrency();

    /** @return the target currency id */
    String getTargetCurrency();

    /** @return the rate: target units per base unit */
    BigDecimal getExchangeRate();
}

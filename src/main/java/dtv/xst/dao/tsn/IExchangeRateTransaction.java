package dtv.xst.dao.tsn;

import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

/**
 * A transaction that changes exchange rates.
 */
public interface IExchangeRateTransaction
        extends IPosTransaction {

    /** Returns the exchange rate trans line items. */
    List<IExchangeRateTransLineItem> getExchangeRateTransLineItems();

    /** Sets the exchange rate trans line items. */
    void setExchangeRateTransLineItems(List<IExchangeRateTransLineItem> argExchangeRateTransLineItems);

    /** Adds to the exchange rate trans line item. */
    void addExchangeRateTransLineItem(IExchangeRateTransLineItem argExchangeRateTransLineItem);
}

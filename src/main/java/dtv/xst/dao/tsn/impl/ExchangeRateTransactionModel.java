/*
 * Holds an exchange rate transaction's line items as one list property keyed
 * ExchangeRateTransLineItems, which is read, replaced or appended to through the inherited
 * getList, setList and addToList helpers.
 */
package dtv.xst.dao.tsn.impl;

import dtv.xst.dao.trn.impl.PosTransactionModel;
import dtv.xst.dao.tsn.IExchangeRateTransLineItem;
import dtv.xst.dao.tsn.IExchangeRateTransaction;
import java.util.List;

/**
 * Model of {@link IExchangeRateTransaction}.
 */
public class ExchangeRateTransactionModel extends PosTransactionModel implements IExchangeRateTransaction {

    private static final long serialVersionUID = 1L;
    public List<IExchangeRateTransLineItem> getExchangeRateTransLineItems() { return getList("ExchangeRateTransLineItems"); }
    public void setExchangeRateTransLineItems(List<IExchangeRateTransLineItem> argExchangeRateTransLineItems) { setList("ExchangeRateTransLineItems", argExchangeRateTransLineItems, null); }
    /**
     * Appends a single item under the same list key that getExchangeRateTransLineItems reads.
     */
    public void addExchangeRateTransLineItem(IExchangeRateTransLineItem argExchangeRateTransLineItem) { addToList("ExchangeRateTransLineItems", argExchangeRateTransLineItem, null); }
}

package dtv.xst.crm.impl.promotion.apply;

import dtv.xst.crm.promotion.IApplyDealsRequest;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * Asks which customer deals apply to sale lines.
 */
public class ApplyDealsRequest implements IApplyDealsRequest {
    private final List<ISaleReturnLineItem> _saleLineItems;
    private final List<IAwardAccountCoupon> _availableDeals;
    private final IParty _customer;
    private final TransactionInfoData _transactionInfo;

    /**
     * Creates the request.
     * @param argSaleLineItems the sale lines
     * @param argAvailableDeals the customer's deals (coupons)
     * @param argCustomer the customer
     * @param argTransactionInfo the transaction
     */
    public ApplyDealsRequest(List<ISaleReturnLineItem> argSaleLineItems, List<IAwardAccountCoupon> argAvailableDeals,
        IParty argCustomer, TransactionInfoData argTransactionInfo) {
        _saleLineItems = argSaleLineItems;
        _availableDeals = argAvailableDeals;
        _customer = argCustomer;
        _transactionInfo = argTransactionInfo;
    }

    @Override
    public List<ISaleReturnLineItem> getSaleLineItems() {
        return _saleLineItems;
    }

    @Override
    public List<IAwardAccountCoupon> getAvailableDeals() {
        return _availableDeals;
    }

    @Override
    public IParty getCustomer() {
        return _customer;
    }

    @Override
    public TransactionInfoData getTransactionInfo() {
        return _transactionInfo;
    }
}

package dtv.xst.crm.promotion;

import dtv.service.req.IServiceRequest;
import dtv.xst.crm.impl.promotion.apply.TransactionInfoData;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks which customer deals apply to sale lines.
 */
public interface IApplyDealsRequest extends IServiceRequest {
    /** @return the sale line items */
    List<ISaleReturnLineItem> getSaleLineItems();

    /** @return the available deals */
    List<IAwardAccountCoupon> getAvailableDeals();

    /** @return the customer */
    IParty getCustomer();

    /** @return the transaction info */
    TransactionInfoData getTransactionInfo();
}

/*
 * Wraps the customer item list that a retrieve call returns, so that callers read it through
 * getCustItemList.
 */
package oracle.retail.xstore.itm.custitem.resp;

import dtv.servicex.impl.req.ServiceResponse;
import oracle.retail.xstore.itm.custitem.CustomerItem;
import oracle.retail.xstore.itm.custitem.ICustItemRetrieveResponse;

import java.util.List;

/**
 * The items of a customer's list.
 */
public class CustItemRetrieveResponse extends ServiceResponse implements ICustItemRetrieveResponse {
    /**
     * Holds the list exactly as it was passed in, with no copy or check, so a null list or later
     * changes by the caller show through.
     */
    private final List<CustomerItem> _custItemList;

    /**
     * Creates the response.
     * @param argCustItemList the items
     */
    public CustItemRetrieveResponse(List<CustomerItem> argCustItemList) {
        _custItemList = argCustItemList;
    }

    @Override
    public List<CustomerItem> getCustItemList() {
        return _custItemList;
    }
}

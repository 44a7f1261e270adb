package oracle.retail.xstore.itm.custitem.resp;

import dtv.servicex.impl.req.ServiceResponse;
import oracle.retail.xstore.itm.custitem.AssociatedItemResult;
import oracle.retail.xstore.itm.custitem.IAssociatedItemsRetrieveResponse;

import java.util.List;

/**
 * The items associated with the items of a sale.
 */
public class AssociatedItemsRetrieveResponse extends ServiceResponse implements IAssociatedItemsRetrieveResponse {
    private final List<AssociatedItemResult> _associatedItems;

    /**
     * Creates the response.
     * @param argAssociatedItems the items
     */
    public AssociatedItemsRetrieveResponse(List<AssociatedItemResult> argAssociatedItems) {
        _associatedItems = argAssociatedItems;
    }

    @Override
    public List<AssociatedItemResult> getAssociatedItems() {
        return _associatedItems;
    }
}

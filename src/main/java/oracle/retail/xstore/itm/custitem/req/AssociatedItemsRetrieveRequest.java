package oracle.retail.xstore.itm.custitem.req;

import dtv.servicex.impl.req.ServiceRequest;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;
import oracle.retail.xstore.itm.custitem.IAssociatedItemsRetrieveRequest;

import java.util.List;

/**
 * Asks for the items associated with the items of a sale.
 */
public class AssociatedItemsRetrieveRequest extends ServiceRequest implements IAssociatedItemsRetrieveRequest {
    private final IParty _party;
    private final List<IItem> _items;
    private final long _retailLocationId;

    /**
     * Creates the request.
     * @param argParty the customer (may be null)
     * @param argItems the items of the sale
     * @param argRetailLocationId the store
     */
    public AssociatedItemsRetrieveRequest(IParty argParty, List<IItem> argItems, long argRetailLocationId) {
        _party = argParty;
        _items = argItems;
        _retailLocationId = argRetailLocationId;
    }

    @Override
    public IParty getParty() {
        return _party;
    }

    @Override
    public List<IItem> getItems() {
        return _items;
    }

    @Override
    public long getRetailLocationId() {
        return _retailLocationId;
    }
}

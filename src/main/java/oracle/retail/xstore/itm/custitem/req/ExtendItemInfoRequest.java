package oracle.retail.xstore.itm.custitem.req;

import dtv.servicex.impl.req.ServiceRequest;
import dtv.xst.dao.loc.IRetailLocation;
import oracle.retail.xstore.itm.IExtendItemInfoRequest;

/**
 * Asks for the details page of an item.
 */
public class ExtendItemInfoRequest extends ServiceRequest implements IExtendItemInfoRequest {
    private final String _itemId;
    private final IRetailLocation _retailLocation;

    /**
     * Creates the request.
     * @param argItemId the item
     * @param argRetailLocation the store
     */
    public ExtendItemInfoRequest(String argItemId, IRetailLocation argRetailLocation) {
        _itemId = argItemId;
        _retailLocation = argRetailLocation;
    }

    @Override
    public String getItemId() {
        return _itemId;
    }

    @Override
    public IRetailLocation getRetailLocation() {
        return _retailLocation;
    }
}

package oracle.retail.xstore.itm.custitem.resp;

import dtv.servicex.impl.req.ServiceResponse;
import oracle.retail.xstore.itm.IExtendItemInfoResponse;

/**
 * The details page of an item.
 */
public class ExtendItemInfoResponse extends ServiceResponse implements IExtendItemInfoResponse {
    private final String _itemDetailsURL;

    /**
     * Creates the response.
     * @param argItemDetailsURL the address of the page
     */
    public ExtendItemInfoResponse(String argItemDetailsURL) {
        _itemDetailsURL = argItemDetailsURL;
    }

    @Override
    public String getItemDetailsURL() {
        return _itemDetailsURL;
    }
}

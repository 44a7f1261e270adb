package dtv.xst.xom.order;

import dtv.service.req.IServiceResponse;
import dtv.xst.dao.xom.IOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders new to a store.
 */
public interface IOrderDownloadResponse extends IServiceResponse {
    /** @return the results */
    List<IOrder> getResults();
}

package dtv.xst.xom.order;

import dtv.service.req.IServiceResponse;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The transactions of an order taken online.
 */
public interface IOnlineOrderResponse extends IServiceResponse {
    /** @return the order list */
    List<IRetailTransaction> getOrderList();
}

package dtv.xst.xom.order;

import dtv.service.req.IServiceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The items whose available quantity was changed.
 */
public interface IUpdateAvailableResponse extends IServiceResponse {
    /** @return the updated item ids */
    List<String> getUpdatedItemIds();
}

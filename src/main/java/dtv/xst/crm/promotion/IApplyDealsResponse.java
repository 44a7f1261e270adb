package dtv.xst.crm.promotion;

import dtv.service.req.IServiceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer deals that apply, by sale line.
 */
public interface IApplyDealsResponse extends IServiceResponse {
    /** @return the line item results */
    List<ILineItemResultData> getLineItemResults();
}

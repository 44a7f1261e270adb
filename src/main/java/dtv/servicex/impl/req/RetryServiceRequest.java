package dtv.servicex.impl.req;

import dtv.xst.dao.ctl.IServiceRetry;

/**
 * A queued request that is sent again: the stored retry record holds its data.
 */
public class RetryServiceRequest extends ServiceRequest {
    private final IServiceRetry _serviceRetry;

    /**
     * Creates the request.
     * @param argServiceRetry the stored retry record
     */
    public RetryServiceRequest(IServiceRetry argServiceRetry) {
        _serviceRetry = argServiceRetry;
    }

    /** @return the stored retry record */
    public IServiceRetry getServiceRetry() {
        return _serviceRetry;
    }
}

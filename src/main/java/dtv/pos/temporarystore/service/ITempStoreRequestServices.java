package dtv.pos.temporarystore.service;

import dtv.service.IService;
import dtv.service.ServiceException;
import dtv.service.req.IServiceResponse;

/**
 * API (Application Programming Interface) definition for the temporary store services.
 * Services defined in this file are to be implemented by a child (of this interface).
 *
 */
public interface ITempStoreRequestServices extends IService {

    /**
     * Submit a store request
     * @return an {@link IServiceResponse} object
     * @throws ServiceException
     */
    IServiceResponse submitRequest(ISubmitRequestServiceRequest request)
            throws ServiceException;

     /**
      * Update a store request
      * @return an {@link IServiceResponse} object
      * @throws ServiceException
      */
    IServiceResponse updateStatus(IUpdateStatusServiceRequest request)
            throws ServiceException;
}

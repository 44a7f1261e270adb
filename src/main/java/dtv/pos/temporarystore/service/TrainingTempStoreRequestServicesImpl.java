/*
 * Implements the temporary store request services for training mode.
 */
package dtv.pos.temporarystore.service;

import dtv.service.ServiceException;
import dtv.service.req.IServiceResponse;
import dtv.xst.xom.exceptions.NotSupportedInTrainingModeException;

/**
 * Both methods throw NotSupportedInTrainingModeException before they read the request, so no call
 * here ever returns a response.
 */
public class TrainingTempStoreRequestServicesImpl implements ITempStoreRequestServices{
    @Override
    public IServiceResponse submitRequest(ISubmitRequestServiceRequest argRequest) throws ServiceException {
        throw new NotSupportedInTrainingModeException("Submitting temporary store requests is not supported in training mode.");
    }

    @Override
    public IServiceResponse updateStatus(IUpdateStatusServiceRequest argRequest) throws ServiceException {
        throw new NotSupportedInTrainingModeException("Updating statuses of temporary store requests is not supported in training mode.");
    }
}

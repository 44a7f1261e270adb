/*
 * Marker type for the request handed to the temporary store status-update service.
 */
package dtv.pos.temporarystore.service;

import dtv.service.req.IServiceRequest;

public interface IUpdateStatusServiceRequest extends IServiceRequest {
}

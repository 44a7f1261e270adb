package dtv.xst.opera.impl.guest;

import dtv.service.IService;

import java.util.List;
import java.util.Map;

/**
 * The guest look-up of the hotel's property management system (a host).
 */
public interface IGuestServices extends IService {
    /**
     * Finds the guests that match a request.
     * @param argRequest the request values: roomNumber, guestName, guestNumber (any may be missing),
     *        maxGuestsNum, and the posting data postNum, wsNum, requestType, date, time
     * @return the guests found
     * @throws dtv.service.ServiceException NoRecordsFoundException when none match; InvalidAccountException,
     *         OverCreditLimitException or PostNotAllowedException when the matching account may not be charged
     */
    List<IGuestQueryResult> searchGuests(Map<String, Object> argRequest);
}

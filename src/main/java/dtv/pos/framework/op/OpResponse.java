/*
 * Pairs an op's status with an ordered list of requests. The constructor drops null requests,
 * while append and insert add at the end or front as given. derive copies the requests, in order,
 * into a new response with another status.
 */
package dtv.pos.framework.op;

import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.OpStatus;
import dtv.pos.iframework.op.req.IOpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A response: a status and the requests to carry out.
 */
public class OpResponse implements IOpResponse {

    private final OpStatus _status;
    private final List<IOpRequest> _requests = new ArrayList<>();

    /**
     * @param argStatus the status
     * @param argRequests the requests, in order
     */
    public OpResponse(OpStatus argStatus, IOpRequest... argRequests) {
        _status = argStatus;
        // Null entries are skipped, so (status, a, null, b) holds [a, b], and a call with no
        // requests gives an empty list.
        for (IOpRequest r : argRequests) {
            if (r != null) {
                _requests.add(r);
            }
        }
    }

    @Override
    public OpStatus getOpStatus() {
        return _status;
    }

    @Override
    public List<IOpRequest> getOpRequests() {
        // Returns the live list, so a caller's changes show in this response.
        return _requests;
    }

    @Override
    public boolean hasRequests() {
        return !_requests.isEmpty();
    }

    @Override
    public void appendOpRequest(IOpRequest argRequest) {
        _requests.add(argRequest);
    }

    @Override
    public void insertOpRequest(IOpRequest argRequest) {
        // Index 0 puts the request before every one already held.
        _requests.add(0, argRequest);
    }

    @Override
    public IOpResponse derive(OpStatus argStatus) {
        // The copy passes through the constructor, so any null added by append or insert is
        // dropped here.
        return new OpResponse(argStatus, _requests.toArray(new IOpRequest[0]));
    }

    @Override
    public String toString() {
        return "OpResponse[" + _status + " " + _requests + "]";
    }
}

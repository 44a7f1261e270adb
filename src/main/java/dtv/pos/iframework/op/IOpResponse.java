package dtv.pos.iframework.op;

import dtv.pos.iframework.op.req.IOpRequest;

import java.util.List;

/**
 * The answer of an op: its status and the requests (prompts, forms, chains...) to carry out.
 */
public interface IOpResponse {

    /** @return the status of the op */
    OpStatus getOpStatus();

    /** @return the requests, in the order they are carried out */
    List<IOpRequest> getOpRequests();

    /** @return true if there is any request */
    boolean hasRequests();

    /**
     * Adds a request after the others.
     * @param argRequest the request
     */
    void appendOpRequest(IOpRequest argRequest);

    /**
     * Adds a request before the others.
     * @param argRequest the request
     */
    void insertOpRequest(IOpRequest argRequest);

    /**
     * @param argStatus another status
     * @return a response with the same requests and the other status
     */
    IOpResponse derive(OpStatus argStatus);
}

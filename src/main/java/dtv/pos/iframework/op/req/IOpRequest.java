package dtv.pos.iframework.op.req;

import dtv.pos.iframework.event.IXstEventListener;

import java.io.Serializable;

/**
 * Something an op asks the op chain processor (the listener) to do.
 */
public interface IOpRequest extends Serializable {

    /**
     * Carries out the request.
     * @param argListener the op chain processor
     */
    void handleRequest(IXstEventListener argListener);
}

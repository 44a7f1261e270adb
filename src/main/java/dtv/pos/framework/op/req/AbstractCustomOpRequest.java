package dtv.pos.framework.op.req;

import dtv.pos.iframework.op.req.IOpRequest;

/**
 * A request whose work an op writes itself in {@link #handleRequest}.
 */
public abstract class AbstractCustomOpRequest implements IOpRequest {

    private static final long serialVersionUID = 1L;
}

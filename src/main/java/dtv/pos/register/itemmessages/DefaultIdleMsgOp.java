/*
 * Returns a response that shows the default info message, with a clear-info-message request
 * inserted into it.
 */
package dtv.pos.register.itemmessages;

import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.InfoMessageRequest;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.infomessage.InfoMessage;

public class DefaultIdleMsgOp extends Operation {

	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {
	    IOpResponse opResponse = HELPER.getShowMessageResponse(InfoMessage.getDefaultMessage());
	    // This uses insertOpRequest rather than appendOpRequest, so the clear request is inserted
	    // into the response, not appended.
	    opResponse.insertOpRequest(InfoMessageRequest.makeClearRequest());
	    return opResponse;
	}

}

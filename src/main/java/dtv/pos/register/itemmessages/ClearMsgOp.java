/*
 * Builds a response that shows a null message and then appends a request for the BLANK form,
 * clearing the view before new messages are entered.
 */
package dtv.pos.register.itemmessages;

import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Op that clears the View for entry of new messages
 */
public class ClearMsgOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = HELPER.getShowMessageResponse(null);
        ShowFormRequest showFormReq = new ShowFormRequest("BLANK", null);
        // Appended after the requests already built by the helper.
        response.appendOpRequest(showFormReq);
        return response;

    }

}

/*
 * Completes with a show-form response for the configured form key, or with a plain completion when
 * no key was set.
 */
package dtv.pos.common;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class ShowFormViewOp extends Operation {

    private String formKeyValue;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse retResponse = HELPER.completeResponse();
        if (this.formKeyValue != null) {
            retResponse = HELPER.getCompleteShowFormResponse(this.formKeyValue, null);
        }
        return retResponse;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name matches without regard to case, and a null value leaves any earlier
        // key in place.
        if ("FormKey".equalsIgnoreCase(argName)) {
            if (argValue != null) {
                this.formKeyValue = argValue;
            }
        }
    }
}

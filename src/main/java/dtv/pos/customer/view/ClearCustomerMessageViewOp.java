/*
 * Clears the customer message view by submitting a CLEAR list request for text view elements with
 * an empty object list, then completes straight away.
 */
package dtv.pos.customer.view;

import dtv.pos.framework.op.Operation;
import dtv.pos.framework.ui.TextViewElement;
import dtv.pos.framework.ui.view.ListViewRequest;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.Collections;
import java.util.List;

public class ClearCustomerMessageViewOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // With an empty list the request carries no elements, only the CLEAR request type.
        List<?> objects = Collections.emptyList();
        ListViewRequest request = new ListViewRequest(TextViewElement.class,
                ListViewRequest.RequestType.CLEAR, objects);

        CustomerMessageViewListSubmitter.submit(request);

        return HELPER.completeResponse();
    }

}

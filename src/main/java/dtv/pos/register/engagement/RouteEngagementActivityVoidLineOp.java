/*
 * Extends the void-line routing so that a selected engagement line is voided through its own
 * chain, while any other selection keeps the parent's routing.
 */
package dtv.pos.register.engagement;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.RouteVoidLineOp;
import dtv.xst.dao.egt.IEngagementLineItem;

public class RouteEngagementActivityVoidLineOp extends RouteVoidLineOp {

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        Object o = getSelectedValue(argEvent);
        
        if (o instanceof IEngagementLineItem) {
            IEngagementLineItem item = (IEngagementLineItem) o;
            // The chosen line is stored under the current-engagement-line key before the
            // VOID_ENGAGEMENT_ITEM chain is started through a complete-stack response.
            setScopedValue(ValueKeys.CURRENT_ENGAGEMENT_LINE, item);

            return HELPER
                    .getCompleteStackChainResponse(OpChainKey.valueOf("VOID_ENGAGEMENT_ITEM"));
        } else {
            return super.handlePromptEvent(argEvent);
        }
    }
}

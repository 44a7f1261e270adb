/*
 * After the base op builds a line, marks it as the default line item and stamps it with this
 * station's identifiers.
 */
package dtv.pos.tender;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ttr.ITenderLineItem;

/**
 * Default create tender line item
 */

public class DefaultCreateTenderLineItemOp extends CreateTenderLineItemOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = super.handleOpExec(argEvent);
        if (response == null || !response.getOpStatus().isComplete()) {
            return response;
        }

        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        tenderLine.setBooleanProperty("DEFAULT_LINE_ITEM", true);
        // A workstation id that is already positive is kept, while the retail location id is
        // always overwritten with the station's value.
        if (tenderLine.getWorkstationId() <= 0) {
            tenderLine.setWorkstationId(_stationState.getWorkstationId());
        }
        tenderLine.setRetailLocationId(_stationState.getRetailLocationId());
        return response;
    }

}

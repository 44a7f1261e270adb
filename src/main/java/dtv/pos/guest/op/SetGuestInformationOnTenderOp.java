/*
 * Reads the guest that the search stored under SELECTED_GUEST and writes its details onto the
 * current tender line as string properties; it runs only for room-charge tenders.
 */
package dtv.pos.guest.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.opera.impl.guest.IGuestQueryResult;

/**
 * Copies the selected guest's room, name and number onto the current tender line.
 */
public class SetGuestInformationOnTenderOp extends Operation {

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ITenderLineItem line = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        IGuestQueryResult result = (IGuestQueryResult) getScopedValue(ValueKeys.SELECTED_GUEST);
        // If either the tender line or the selected guest is missing, nothing is written, but the
        // operation still completes.
        if ((line != null) && (result != null)) {
            line.setStringProperty("ROOM_NUMBER", result.getGuestRoomNumber());
            line.setStringProperty("GUEST_NAME", result.getGuestName());
            // The formatted name is stored under its own key, next to the raw guest name.
            line.setStringProperty("GUEST_FORMATTED_NAME", result.getFormmattedGuestName());
            line.setStringProperty("GUEST_NUMBER", result.getGuestNumber());
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Uses the same exact, case-sensitive "ROOM_CHARGE" check as GuestSearchOp.
        ITenderLineItem line = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        String tenderId = line.getTenderId();
        if (tenderId.equals("ROOM_CHARGE")) {
            return true;
        }
        return false;
    }

}

package dtv.pos.till.count;

import dtv.pos.framework.action.type.XstDataActionType;
import dtv.pos.framework.event.XstEvent;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Processes tender denominations. Inherits most functionality from {@link TenderDenominationCountOp}, but overrides two
 * behaviors:
 * <ul>
 * <li>Gets the first ICountable from the count object list of the item as the first item.</li>
 * <li>Wraps the next denomination to select in a base event of action type
 * {@link XstDataActionType#STANDARD}</li>
 * </ul>
 */
public class MobileTenderDenominationCountOp extends TenderDenominationCountOp {

    /** {@inheritDoc} */
    @Override
    protected IOpResponse afterHandlePromptResponse(IXstEvent argEvent, int argNextIndexToSelect) {
        DenominationCountListEditModel denominationModel = getTillCountModel().getDenominationListModel();
        // The cast assumes every list item is an ICountable, and the index must lie within the
        // list or get throws.
        ICountable nextDenomination = (ICountable) denominationModel.getItems().get(argNextIndexToSelect);
        IXstEvent countableEvent = new XstEvent(XstDataActionType.STANDARD, nextDenomination);
        return handlePromptEvent(countableEvent);
    }

    @Override
    protected ICountable getInitialCountItem(CountSummaryItem argItem) {
        // Always starts with the first count object; an empty list throws
        // IndexOutOfBoundsException.
        return (ICountable) argItem.getCountObjectList().get(0);
    }
}

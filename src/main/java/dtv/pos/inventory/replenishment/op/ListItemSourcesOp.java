/*
 * Shows the store's replenishment sources as a list prompt and records the chosen one on the
 * current document line. getPromptList gets the entries from the replenishment helper for this
 * station's retail location. handlePromptResponse copies the picked entry's destination id and
 * type onto the line's replenishment detail as its source. CURRENT_INV_DOC_LINE must already be in
 * scope when a response arrives.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryValidDestinations;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists available sources for the selected item
 *
 */
public class ListItemSourcesOp
        extends AbstractListPromptOp {

    @Inject
    private ReplenishmentHelper _replenishmentHelper;

    @Override
    public String getDefaultPromptKey() {
        return "REPLENISHMENT_ITEM_SOURCE_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The event data is the list entry the user picked, so it is one of the objects that
        // getPromptList returned.
        IInventoryValidDestinations selectedDest =
                (IInventoryValidDestinations) argEvent.getData();
        IInventoryDocumentLineItem lineItem =
                (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        // A source is stored from a destination record: its destination id and destination type
        // become the line's source id and source type.
        lineItem.getInventoryReplenishmentDocumentLineItem()
                .setSourceId(selectedDest.getDestinationId());
        lineItem.getInventoryReplenishmentDocumentLineItem()
                .setSourceType(selectedDest.getDestinationTypeEnum());
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "REPLENISHMENT_ITEM_SOURCE_LIST_EMPTY_PROMPT";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<IInventoryValidDestinations> sources =
                _replenishmentHelper
                        .getAllSources(_stationState.getRetailLocationId());

        // A null result from the helper becomes an empty array rather than being passed on to the
        // base class.
        return sources != null ? sources.toArray() : new Object[0];
    }
}

package dtv.pos.inventory.op;

import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.util.crypto.EncString;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.itm.IItem;

import javax.inject.Inject;

/**
 * Abstract implementation to determine if a serial number should be collected. Note that derived classes must specify
 * the target bucket and location, which will be used during inventory processing after the serial number is collected.
 *
 */
public abstract class AbstractPromptForSerialNumberOp
extends AbstractPromptOp
implements IXstEventObserver, IReversibleOp {
    /**
     * Only item input events are observed.
     */
    protected static final IXstEventType[] EVENTS = new IXstEventType[] {
        InputType.INPUT_ITEM
    };

    @Inject private InventoryHelper _invHelper;

    /**
     * Returns the bucket id where updated inventory counts will be stored.
     *
     * @return the bucket id
     */
    public abstract String getBucketId();

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ITEM_SERIAL_NUMBER";
    }

    /**
     * Returns the symbolic location id where inventory counts will be modified.
     *
     * @return the symbolic location id
     */
    public abstract String getLocationId();

    /** {@inheritDoc} */
    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reversing drops the serial number so a later pass does not reuse it.
        clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The serial number, location and bucket were already stored in handlePromptEvent.
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        InvDocType docType = _invHelper.getInvDocType(
                doc.getDocumentTypeCode(),
                doc.getDocumentSubtypeCode());

        // A document type that cannot be resolved does not block the prompt. Only a known type
        // that does not capture serial numbers skips it.
        if (docType != null && !docType.isSerialNumberCaptured()) {
            return false;
        }

        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

        // Without a current item there is nothing to prompt for.
        if (item == null) {
            return false;
        }

        // Only serialized items are prompted.
        return item.getSerializedItem();
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IItem lineItem = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        IFormattable itemId = _formattables.getSimpleFormattable(lineItem.getItemId());
        IFormattable itemDesc = _formattables.getSimpleFormattable(lineItem.getDescription());

        // Prompt arguments are the item id first, then the description.
        return new IFormattable[] { itemId, itemDesc };
    }

    /**
     * Handle event triggered by user display prompt. This method sets the entered serial number according to the event,
     * and includes the target location and bucket ids.
     *
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The serial number is stored wrapped. Readers unwrap it with EncString.getSensitiveData.
        // The subclass's location and bucket are stored with it for the later inventory
        // processing.
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(argEvent.getStringData()));
        setScopedValue(ValueKeys.SELECTED_INV_LOC_ID, getLocationId());
        setScopedValue(ValueKeys.SELECTED_INV_BUCKET_ID, getBucketId());
        return super.handlePromptEvent(argEvent);
    }
}

package dtv.pos.register;

import dtv.data2.access.IQueryResult;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This op is used to check whether the passed item scanned/entered is
 * an existing item or if it is an item not on file.  It will first perform
 * a general item validation and if that fails to find the item, it will
 * check if item not on file is allowed and will then handle the item not on file logic.  If
 * an item is allowed to be entered but not configured on the pos, there are setups to use default item of 
 * bypass the item not on file notification.
 * 
 * It will only execute if there is no current item on the ValueKeys.Current_Item scoped value.
 * 
 */
public abstract class AbstractCheckItemNotOnFileOp extends ValidationWithoutPromptOp {

    private static final Logger logger_ = LogManager.getLogger(AbstractCheckItemNotOnFileOp.class);

    private final IOpState POST_NOTIFY = new OpState("POST_NOTIFY");
    private final IOpState ITEM_PROMPT = new OpState("ITEM_PROMPT");

    /**
     * With notification on, this runs as a state machine. A null state shows the notify prompt,
     * POST_NOTIFY handles the answer to it, and ITEM_PROMPT handles the choice made from the list.
     * With notification off, the superclass validation runs instead.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        logger_.debug("handling item not on file");
        // This is checked on every pass, before any state handling, so turning it off ends the op
        // whatever state it is in.
        if (!getAllowItemNotOnFile()) {
            logger_.debug("handling item not on file not allowed");
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable(getNotOnFileNotAllowedKey()));
        }
        if (getNotifyForItemNotOnFile()) {
            if (getOpState() == null) {
                // The state is set before the prompt is returned, so the prompt's answer comes
                // back into the POST_NOTIFY branch.
                setOpState(POST_NOTIFY);
                return HELPER.getPromptResponse(getNotOnFileNotifyPromptKey());
            }
            // Handle response to notify for item not on file.
            if (getOpState().equals(POST_NOTIFY)) {
                if ((argEvent instanceof IXstAction && ((IXstAction) argEvent).getActionKey() == XstDataActionKey.YES)) {
                    // The state moves to ITEM_PROMPT before the list prompt, so the selection from
                    // the list comes back into the ITEM_PROMPT branch.
                    setOpState(ITEM_PROMPT);
                    Object[] results = ItemLocator.getLocator().lookupItemNotOnFileItems();
                    // Having no items configured for not-on-file is treated the same as
                    // not-on-file not being allowed.
                    if (results == null || results.length == 0) {
                        return HELPER.getErrorResponse(
                                _formattables.getSimpleFormattable(getNotOnFileNotAllowedKey()));
                    }
                    if (results.length > 1) {
                        return HELPER.getListPromptResponse(getNotOnFileListPromptKey(), results);
                    }

                    // When there is exactly one candidate it is used directly and no list is
                    // shown.
                    ItemId id = (ItemId) ((IQueryResult) results[0]).getObjectId();
                    return handleItem(id.getItemId());
                }
                // item not on file not allowed.
                return HELPER.silentErrorResponse();
            }
            // Handle selection of item for item not on file.
            else if (getOpState().equals(ITEM_PROMPT)) {
                // The event data here must be the IQueryResult chosen from the list prompt.
                ItemId id = (ItemId) ((IQueryResult) argEvent.getData()).getObjectId();
                return handleItem(id.getItemId());
            }
            return HELPER.completeResponse();
        }
        IOpResponse response = super.handleOpExec(argEvent);
        // When the validation completes, the configured default id is used. A null default gives
        // an empty item.
        if (response != null && response.getOpStatus().isComplete()) {
            // allow item not on file just set the system config value.
            String itemId = getItemNotOnFileDefaultID();
            return handleItem(itemId);
        }
        return response;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        // check that we have not already found our item.
        return getScopedValue(ValueKeys.CURRENT_ITEM) == null;
    }

    /**
     * This returns if the not on file is allowed.
     */
    protected abstract boolean getAllowItemNotOnFile();

    /**
     * This returns the default not on file ID if one is defined
     */
    protected abstract String getItemNotOnFileDefaultID();

    /**
     * This returns whether or not notification is needed for not on file.
     */
    protected abstract boolean getNotifyForItemNotOnFile();

    /**
     * Returns the prompt key for the not on file list.
     */
    protected String getNotOnFileListPromptKey() {
        return "ITEM_NOT_ON_FILE_LIST";
    }

    /**
     * Returns the message key for item not on file not allowed
     */
    protected String getNotOnFileNotAllowedKey() {
        return "_promptmsg145";
    }

    /**
     * Returns the prompt for the item not on file notification.
     */
    protected String getNotOnFileNotifyPromptKey() {
        return "ITEM_NOT_ON_FILE_NOTIFY";
    }

    /**
     * Looks up the item for the passed ID (or an empty item if there is none) and sets it as the
     * current item.
     */
    protected IOpResponse handleItem(String itemId) {

        // A null id gives an empty item instead of a lookup. Either way the result becomes
        // CURRENT_ITEM.
        IItem item = null;
        if (itemId != null) {
            logger_.debug("handling use of default item for not on file");
            item = ItemLocator.getLocator().lookupInItemTable(itemId);
        } else {
            logger_.debug("handling use of empty item for not on file");
            item = ItemLocator.getLocator().getEmptyItem(itemId);
        }

        setScopedValue(ValueKeys.CURRENT_ITEM, item);
        return HELPER.completeResponse();
    }

}

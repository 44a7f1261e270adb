package dtv.pos.inventory.locator;

import dtv.i18n.IFormattable;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;

import oracle.retail.xstore.inv.lookup.IAvailableLocResult;

/**
 * Abstract superclass of Inventory Locator ops
 *
 */
public abstract class AbstractInventoryLocatorOp extends AbstractSearchFormOp<IAvailableLocResult, IItem, InventoryLocatorModel> {
    protected final String _serviceUnavailableMsg = "_invServiceOffline";
    protected final String _serviceFailedMsg = "_invServiceFailedMsg";
    protected final String _storeInputTooLargeMsg = "_invServiceStoreInputTooLarge";
    protected final String _itemInputTooLargeMsg = "_invServiceItemInputTooLarge";
    /**
     * Stays null unless a lookup failure records one of the message keys above; null selects the
     * generic NO_ITEMS prompt in handleNoResultFound.
     */
    protected String _noResultsReason = null;

    /**
     * Allows sub-classes to create their own version of InventoryLocatorModel
     */
    @Override
    protected InventoryLocatorModel createModel() {
        return new InventoryLocatorModel();
    }

    /**
     * Always display inventory locator list as a full screen
     *
     * @return true
     */
    protected boolean displaySearchResultsAsFullScreen() {
        return true;
    }

    /**
     * Return the NO_ITEMS prompt key
     *
     * @return prompt key
     */
    protected String getNoResultsPromptKey() {
        return "NO_ITEMS";
    }

    /**
     * Return the INVENTORY_LOCATOR_LIST prompt key
     *
     * @return prompt key
     */
    protected String getSearchResultsPromptKey() {
        return "INVENTORY_LOCATOR_LIST";
    }

    /**
     * Primary responsibility is to bypass the selection of an item from the list of returned records. This operation is
     * designed to display the list only.
     *
     * @param argEvent
     *            The list selection event
     * @return completion response
     */
    @Override
    protected IOpResponse handleListSelection(IXstEvent argEvent) {
        // Completing at once means choosing a row ends the op without selecting anything, so the
        // list is display only.
        return HELPER.completeResponse();
    }

    /**
     * Handles empty lists after a query in order produce an error prompt indicating a specific reason if the problem is
     * known.
     *
     * @return the "no items" response
     */
    protected IOpResponse handleNoResultFound() {
        // The error prompt state is set on both paths, whether or not a reason is known.
        setOpState(SHOWING_ERROR_PROMPT);
        if (_noResultsReason == null) {
            return HELPER.getPromptResponse(getNoResultsPromptKey());
        }
        // A recorded failure reason is shown through INVENTORY_LOCATOR_RESULT, with the key passed
        // as a literal argument.
        return HELPER.getPromptResponse("INVENTORY_LOCATOR_RESULT", _formattables.getLiteral(_noResultsReason));
    }

    /**
     * This method is a no op.
     *
     * @param argDataModel
     *            The target data model
     */
    @Override
    protected void setSelectedResult(IItem argDataModel) {
    }
}

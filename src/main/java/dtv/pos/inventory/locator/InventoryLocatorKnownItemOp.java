package dtv.pos.inventory.locator;

import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryResultList;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.service.ServiceException;
import dtv.service.ServiceUnavailableException;
import dtv.util.IKeyedValue;
import dtv.xst.dao.itm.IItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.exceptions.ItemListTooLargeException;
import oracle.retail.xstore.inv.exceptions.StoreListTooLargeException;
import oracle.retail.xstore.inv.lookup.IAvailableLocResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The {@code InventoryLocatorKnownItemOp} performs inventory lookups for items which are already known, such as those
 * accessed through an item info screen.
 */
public class InventoryLocatorKnownItemOp extends AbstractInventoryLocatorOp {
    private static final Logger _logger = LogManager.getLogger(InventoryLocatorKnownItemOp.class);

    @Inject
    private InventoryLookupHelper _invLookupHelper;

    /**
     * Extend the base class implementation to describe the current item in the model.
     */
    @Override
    protected InventoryLocatorModel createModel() {
        // The list is freshly built on each call, so inserting into it changes no other caller's
        // arguments.
        List<IFormattable> itemPromptArgs = getItemPromptArgs();
        // The empty literal at position 0 puts the item ID and description at positions 1 and 2 of
        // the message arguments.
        itemPromptArgs.add(0, _formattables.getLiteral(""));
        IFormattable[] args = itemPromptArgs.toArray(new IFormattable[0]);
        IFormattable description = _formattables.getTranslatable("_inventoryLocatorResultsMessage", args);
        return new InventoryLocatorModel(description);
    }

    /**
     * Gets the model XML file to be used for this operation
     *
     * @return FormKey "INVENTORY_LOCATOR_KNOWN_ITEM"
     */
    @Override
    protected String getFormKey() {
        return "INVENTORY_LOCATOR_KNOWN_ITEM";
    }

    @Override
    protected boolean showListIfOne() {
        // The one store found is listed, as InventoryLocatorOp lists it: the list is only shown.
        return true;
    }

    /**
     * Generates a list of {@code IFormattable} objects based on the current item
     *
     * @return an item ID and description
     */
    protected List<IFormattable> getItemPromptArgs() {
        List<IFormattable> promptArgs = new ArrayList<>();
        // Requires CURRENT_ITEM to be set in scope; a missing item fails here with a
        // NullPointerException.
        IItem currentItem = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        IFormattable itemId = _formattables.getLiteral(currentItem.getItemId());
        IFormattable itemDesc = _formattables.getSimpleFormattable(currentItem.getDescription());
        promptArgs.add(itemId);
        promptArgs.add(itemDesc);
        return promptArgs;
    }

    /**
     * Adds item ID and description to the search results
     *
     * @param argSearchResults
     *            Query results
     * @param argDefault
     *            default
     * @return A list of formattables to be used in the {@code InventoryLocatorKnownItemOp} search results title
     */
    @Override
    protected List<IFormattable> getSearchResultsPromptArgs(List<IAvailableLocResult> argSearchResults,
                                                            IFormattable argDefault) {
        List<IFormattable> promptArgs = super.getSearchResultsPromptArgs(argSearchResults, argDefault);
        // Item ID and description follow whatever arguments the superclass supplies.
        promptArgs.addAll(getItemPromptArgs());
        return promptArgs;
    }

    /**
     * Performs a lookup based on the store, quantity, and distance to query
     *
     * @param argFields
     *            unused
     * @return store locations and associated inventory for the item being looked at
     */
    protected IQueryResultList<IAvailableLocResult> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {
        // The item comes from scope, not from the form fields; argFields is ignored.
        IItem currentItem = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        IQueryResultList<IAvailableLocResult> queryResults = null;
        try {
            // The lookup is centred on this station's retail location and filtered by the model's
            // distance and minimum quantity. A null distance is passed when the "all" option is
            // chosen.
            List<? extends IAvailableLocResult> availableLocResults =
                            _invLookupHelper.lookupInventoryInformation(currentItem, _stationState
                                            .getRetailLocationId(), getModel().getDistance(),
                                            getModel().getMinQuantity());
            queryResults = QueryResultList.makeList(availableLocResults, IAvailableLocResult.class);
        } catch (ItemListTooLargeException ex) {
            _noResultsReason = _itemInputTooLargeMsg;
            _logger.error("Item list input is too large.", ex);
        } catch (StoreListTooLargeException ex) {
            _noResultsReason = _storeInputTooLargeMsg;
            _logger.error("Store list input is too large.", ex);
        } catch (ServiceUnavailableException ex) {
            _noResultsReason = _serviceUnavailableMsg;
            _logger.error("Inventory service is unavailable.", ex);
        } catch (ServiceException ex) {
            _noResultsReason = _serviceUnavailableMsg;
            _logger.error("Unable to retrieve inventory information.", ex);
        }
        return queryResults;
    }
}

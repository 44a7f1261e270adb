package dtv.pos.inventory.locator;

import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryResultList;
import dtv.hardware.events.ItemScanEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.framework.validation.ValidationResultList;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.pos.register.ItemLocator;
import dtv.service.ServiceException;
import dtv.service.ServiceUnavailableException;
import dtv.util.IKeyedValue;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.IItem;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.exceptions.ItemListTooLargeException;
import oracle.retail.xstore.inv.exceptions.StoreListTooLargeException;
import oracle.retail.xstore.inv.lookup.IAvailableLocResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * {@code  InventoryLocatorOp} sets up the sub-flow for locating inventory for items at various locations.
 *
 */
public class InventoryLocatorOp extends AbstractInventoryLocatorOp implements IXstEventObserver, IReversibleOp {
    /**
     * Only item input is observed; scans reach handleBeforeDataAction as ItemScanEvent.
     */
    private static final IXstEventType[] EVENTS = {
        InputType.INPUT_ITEM
    };
    private static final Logger _logger = LogManager.getLogger(InventoryLocatorOp.class);

    @Inject
    private InventoryLookupHelper _invLookupHelper;
    /**
     * Set by runQueryWrapResults and read by getSearchResultsPromptArgs, so the title arguments
     * depend on a query having run first. A failed item lookup leaves it null.
     */
    private IItem _itemToLookup;

    /**
     * {@inheritDoc}
     * <p>
     * Returns the item scan event, as it's the only event observed
     */
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /**
     * Gets the model XML file to be used for this operation
     *
     * @return FormKey "INVENTORY_LOCATOR_LOOKUP"
     */
    @Override
    protected String getFormKey() {
        return "INVENTORY_LOCATOR_LOOKUP";
    }

    /**
     * {@inheritDoc}
     * <p>
     * Overrides method to add selected item info to search results title
     *
     * @see dtv.pos.framework.op.AbstractSearchFormOp#getSearchResultsPromptArgs(List, IFormattable)
     */
    @Override
    protected List<IFormattable> getSearchResultsPromptArgs(List<IAvailableLocResult> argSearchResults,
                                                            IFormattable argDefault) {

        List<IFormattable> promptArgs = super.getSearchResultsPromptArgs(argSearchResults, argDefault);
        // Relies on _itemToLookup having been set by the query that produced these results.
        IFormattable itemId = _formattables.getLiteral(_itemToLookup.getItemId());
        IFormattable itemDesc = _formattables.getSimpleFormattable(_itemToLookup.getDescription());
        promptArgs.add(itemId);
        promptArgs.add(itemDesc);

        return promptArgs;
    }

    /**
     * {@inheritDoc}
     * <p>
     * This op is capable of handling an item scan event on the input screen by updating the item id on the locator
     * model, and initiating the search. Other events will be handled by the super class.
     *
     * @see dtv.pos.framework.op.AbstractSearchFormOp#handleBeforeDataAction(IXstEvent)
     */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        if (argEvent instanceof ItemScanEvent) {
            InventoryLocatorModel searchModel = getModel();
            // Pending edits, including any style ID, are reverted first, so the changes passed to
            // handleSearch hold only the scanned item ID.
            searchModel.revertChanges();
            searchModel.setValue(InventoryLocatorModel.ITEM_ID_FIELD, argEvent.getStringData());
            return handleSearch(searchModel.getChanges());
        }
        return super.handleBeforeDataAction(argEvent);
    }

    /**
     * Performs a lookup based on the item ID, style, and distance to query. Superclass handles empty results.
     *
     * @param argFields
     *            unused
     * @return inventory information if it is available, an empty list otherwise.
     */
    protected IQueryResultList<IAvailableLocResult> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {
        String lookupValue = null;
        IQueryResultList<IAvailableLocResult> queryResults = null;
        InventoryLocatorModel model = getModel();
        // Item ID takes precedence. The style ID is used only when the item ID is null or empty,
        // and it is looked up through the same item locator.
        if (!StringUtils.isEmpty(model.getItemId())) {
            lookupValue = model.getItemId();
        } else {
            lookupValue = model.getStyleId();
        }
        _itemToLookup = ItemLocator.getLocator().lookupItemRaw(lookupValue);
        if (_itemToLookup == null) {
            // An unknown item gives an empty list rather than null and records no failure reason,
            // so the generic no-results prompt applies.
            return QueryResultList.makeList(null, IAvailableLocResult.class);
        }

        try {
            // The lookup is centred on this station's retail location, with the model's distance
            // (null for "all") and minimum quantity.
            List<? extends IAvailableLocResult> availableLocResults =
                            _invLookupHelper.lookupInventoryInformation(_itemToLookup, _stationState
                                            .getRetailLocationId(), model.getDistance(),
                                            model.getMinQuantity());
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
            _noResultsReason = _serviceFailedMsg;
            _logger.error("Unable to retrieve inventory information.", ex);
        }

        return queryResults;
    }

    /**
     * Generates the results prompt even if query results only contain a single entry from the lookup.
     *
     * @return true
     * @see dtv.pos.framework.op.AbstractSearchFormOp#showListIfOne()
     */
    @Override
    protected boolean showListIfOne() {
        // Even a single match is shown as a list, because selecting from it does nothing beyond
        // completing the op.
        return true;
    }

    /**
     * Validate the form so that a search is not started when neither an item id nor a style id is filled out.
     *
     * @param argModel
     *            The model to validate
     * @return Collection with warning to enter data if no search fields are populated
     */
    @Override
    protected IValidationResultList validateForm(InventoryLocatorModel argModel) {
        IValidationResultList results = new ValidationResultList();
        // Fails only when both search fields are empty. Either one alone is enough to search.
        if (StringUtils.isEmpty(argModel.getItemId()) && StringUtils.isEmpty(argModel.getStyleId())) {
            IValidationResult idResult = SimpleValidationResult
                            .getFailed("_inventoryLocatorIdRequired");
            results.add(idResult);
        }
        // This op's own failure is listed before any superclass results. A null superclass result
        // is tolerated.
        IValidationResultList superResults = super.validateForm(argModel);
        if (superResults != null) {
            results.addAll(superResults);
        }
        return results;
    }
}

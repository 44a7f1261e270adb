/*
 * Base for searching inventory documents of one type, either by criteria or by a scanned document
 * number, and for loading the chosen document into CURRENT_INV_DOC. Subclasses supply the document
 * type and the chain that the NEW action runs. Searches go through the inventory helper, limited
 * to this retail location. On selection, each document line is marked clean and given an item
 * loaded through a stock-ledger item query for the default location and the on-hand bucket. As a
 * hardware event observer, a scan goes straight to a document id search and selects a single match
 * without showing the list.
 */
package dtv.pos.inventory.op;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.event.EventManager;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryDocSearchModel;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.util.IKeyedValue;
import dtv.util.crypto.EncString;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.itm.IItem;
import dtv.xst.query.results.InvDocSearchResult;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This operation allows user to search inventory documents
 */
public abstract class InventoryDocSearchOp
        extends AbstractSearchFormOp<InvDocSearchResult, IInventoryDocument, InventoryDocSearchModel>
        implements IXstEventObserver {

    /**
     * Query returning items; run once per document line in handleSetSelection.
     */
    private static final IQueryKey<IItem> ITEM_LOOKUP_STOCK_LEDGER =
            new QueryKey<IItem>("ITEM_LOOKUP_STOCK_LEDGER", IItem.class);

    @Inject
    private IPersistenceDefaults _persistenceDefaults;
    @Inject
    private EventManager _eventManager;
    @Inject
    private InventoryHelper _invHelper;
    /**
     * This is set by a scan and cleared by any other event, so showListIfOne is false only for
     * scan searches.
     */
    private boolean _isScanEvent = false;

    /**
     * Hardware input events are observed by interface, which is why getObservedEvents lists no
     * event types.
     */
    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[] {IHardwareInputEvent.class};
    }

    public IXstEventType[] getObservedEvents() {
        return new IXstEventType[] {};
    }

    @Override
    public boolean isOperationApplicable() {
        // Applies only when no inventory document is already in scope.
        return getScopedValue(ValueKeys.CURRENT_INV_DOC) == null;
    }

    @Override
    protected InventoryDocSearchModel createModel() {
        // The document type's description is passed as a literal argument into the
        // _inventoryDocSearchTitle text.
        IFormattable docTypeArg = _formattables.getLiteral(getInventoryDocumentType().getDescription());
        IFormattable title = _formattables.getSimpleFormattable("_inventoryDocSearchTitle",
                new IFormattable[] {docTypeArg});
        return new InventoryDocSearchModel(getInventoryDocumentType(), title);
    }

    protected abstract OpChainKey getAddDocumentChain();

    @Override
    protected String getFormKey() {
        return "INVENTORY_CONTROL_SEARCH";
    }

    protected abstract InventoryDocumentType getInventoryDocumentType();

    protected String getNoResultsPromptKey() {
        return "INV_CTL_DOC_NOT_FOUND";
    }

    @Override
    protected IInventoryDocument getSelectedResult() {
        return (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        // Scanned input is decrypted and used as the document id. Any other event clears the scan
        // flag before normal handling.
        if (argEvent instanceof IHardwareInputEvent) {
            _isScanEvent = true;
            String docNumber =
                    EncString.getSensitiveData(((IHardwareInputEvent) argEvent).getInputData().getData());
            return handleDocumentIdSearch(docNumber);
        } else {
            _isScanEvent = false;
            return super.handleBeforeDataAction(argEvent);
        }
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // NEW leaves the search and starts the subclass's add-document chain instead.
        if (FormConstants.NEW.equals(argAction.getActionKey())) {
            return HELPER.getCompleteStackChainResponse(getAddDocumentChain());
        } else {
            return super.handleDataAction(argAction);
        }
    }

    /**
     * Sets criteria for and calls the search function
     * 
     * @param argDocumentId the document id to search for
     * @return Op Response
     */
    protected IOpResponse handleDocumentIdSearch(String argDocumentId) {
        IEditModel editModel = getModel();
        // Reverting first leaves the document id as the only change, so earlier criteria don't
        // narrow a scan search.
        editModel.revertChanges();
        editModel.setValue("documentId", argDocumentId);
        return handleSearch(editModel.getChanges());
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    protected IOpResponse handleSetSelection(InvDocSearchResult argSelected) {
        // The response is fixed up front; the item lookups below never change it, and a lookup
        // with no result leaves that line's item as it was.
        IOpResponse response = HELPER.completeResponse();
        super.handleSetSelection(argSelected);
        // getSelectedResult reads CURRENT_INV_DOC, so this depends on the superclass call above
        // having stored the selection there.
        List<IInventoryDocumentLineItem> documentLineItems =
                getSelectedResult().getInventoryDocumentLineItems();
        Map<String, Object> paramsItem = new HashMap<String, Object>();
        paramsItem.put("argOrganizationId", argSelected.getOrganizationId());
        Map<String, Object> paramsItemOptions = new HashMap<String, Object>();
        paramsItemOptions.put("argOrganizationId", argSelected.getOrganizationId());
        paramsItem.put("argRetailLocationId", _stationState.getRetailLocationId());
        paramsItem.put("argInventoryLocationId", ConfigurationMgr.getDefaultInventoryLocationId());
        paramsItem.put("argBucketId", ConfigurationMgr.getOnHandInventoryBucketId());
        // The same parameter map is reused for every line, with only argItemIdFast changing. Each
        // line first gets its persistence dependencies and is marked CLEAN, so it starts with no
        // pending changes.
        for (IInventoryDocumentLineItem inventoryLineItem : documentLineItems) {
            ((IDataModelImpl) inventoryLineItem).setDependencies(_persistenceDefaults,
                    _eventManager);
            ((IDataModelImpl) inventoryLineItem).getDAO().setObjectState(DaoState.CLEAN.intVal());
            paramsItem.put("argItemIdFast", inventoryLineItem.getItemId());
            List<IItem> itemQueryResults = (List<IItem>) DataFactory
                    .getObjectByQueryNoThrow(ITEM_LOOKUP_STOCK_LEDGER, paramsItem);
            // Only the first match is used, and it is marked transient before being attached to
            // the line.
            if (itemQueryResults != null && itemQueryResults.size() > 0) {
                IItem item = itemQueryResults.get(0);
                ((IDataModelImpl) item).getDAO().setTransientObject(true);
                inventoryLineItem.setItem(item);
            }
        }
        return response;
    }

    @Override
    protected boolean requireCriteria() {
        // Searching with empty criteria is allowed.
        return false;
    }

    protected IQueryResultList<InvDocSearchResult>
            runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {

        // Limited to this op's document type and the station's retail location. The location id
        // string must parse as an integer, or valueOf throws NumberFormatException.
        IQueryResultList<InvDocSearchResult> results = _invHelper.getInvControlDocs(argFields,
                getInventoryDocumentType(), Integer.valueOf(_stationState.getRetailLocationId()), true);
        return results;
    }

    @Override
    protected void setSelectedResult(IInventoryDocument argDataModel) {
        setScopedValue(ValueKeys.CURRENT_INV_DOC, argDataModel);
        argDataModel.startTemp();
    }

    @Override
    protected boolean showListIfOne() {
        // A scan with exactly one match selects it without showing the list; other searches keep
        // the superclass setting.
        if (_isScanEvent) {
            return false;
        }
        return super.showListIfOne();
    }
}

/*
 * Drives the inventory location search form over an InventoryLocationSearchModel and handles its
 * extra actions. The NEW action creates a blank location for the current organization and retail
 * location, stores it in scope under SELECTED_INVENTORY_LOCATION and starts the chain named by the
 * AddInvLocationChain parameter. LIST_ALL reverts the criteria and submits the form. A search
 * turns the entered fields into arg-prefixed query parameters and runs the location search query.
 * A chosen result goes under the same scope key that NEW uses, so later ops read either one from
 * the same place.
 */
package dtv.pos.inventory.locationmaint;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryResultList;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IKeyedValue;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.IInventoryBucket;
import dtv.xst.dao.inv.IInventoryLocation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oracle.retail.xstore.inv.impl.InventoryConstants;

/**
 * Searches the database for a list of Inventory Locations based on entered search criteria.
 */
public class InventoryLocationSearchOp
extends AbstractSearchFormOp<IInventoryLocation, IInventoryLocation, InventoryLocationSearchModel> {

    
    private static final String PARAM_ADD_INV_LOC_CHAIN = "AddInvLocationChain"; 
    /**
     * Stays null unless the AddInvLocationChain parameter is set; the NEW action passes it on as
     * it is.
     */
    private OpChainKey _addInvLocationChain = null;
    
    /** @{inheritDoc}. */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched regardless of case, and any other name goes to the
        // superclass.
        if (PARAM_ADD_INV_LOC_CHAIN.equalsIgnoreCase(argName)) {
            _addInvLocationChain = OpChainKey.valueOf(argValue.toString());
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected InventoryLocationSearchModel createModel() {
        return new InventoryLocationSearchModel();
    }

    @Override
    protected String getFormKey() {
        return "INVENTORY_LOCATION_SEARCH";
    }

    protected String getNoResultsPromptKey() {
        return "INVENTORY_LOCATION_SEARCH_NO_RESULTS";
    }

    protected String getSearchResultsPromptKey() {
        return "INVENTORY_LOCATION_SEARCH_RESULTS";
    }
    
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        if (FormConstants.NEW.equals(argAction.getActionKey())) {
            IInventoryLocation location = DataFactory.createObject(IInventoryLocation.class);
            location.setOrganizationId(ConfigurationMgr.getOrganizationId());
            location.setRetailLocationId(_stationState.getRetailLocationId());
            setScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION, location);
            return HELPER.getStartChainResponse(_addInvLocationChain, argAction);
        }  
        else if (FormConstants.LIST_ALL.equals(argAction.getActionKey())) {
            // Reverting drops the entered criteria, so the form response that follows searches
            // with no criteria.
            getModel().revertChanges();
            return handleFormResponse(null);
        }
        else {
            return super.handleDataAction(argAction);
        }
    }

    /** @{inheritDoc}. */
    @Override
    protected boolean requireCriteria() {
        // Lets a search run with every field empty.
        return false;
    }

    protected IQueryResultList<IInventoryLocation> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {
        
        Map<String, Object> params = new HashMap<>();
        Object searchValue = null;
        String fieldName = null;

        // The retail location is always bound, whatever fields were entered.
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        for (IKeyedValue<String, ?> change : argFields) {
            searchValue = change.getValue();
            fieldName = change.getKey();
            
            // A selected bucket is sent as its bucket id rather than as the object; a null bucket
            // falls through to the else branch and is put as null.
            if (InventoryLocationSearchModel.BUCKET_FIELD.equals(fieldName) && searchValue != null) {
                    IInventoryBucket bucket = (IInventoryBucket) searchValue;
                    params.put("arg" + StringUtils.ensureFirstUpperCase(fieldName), bucket.getBucketId());
            }
            else {
                // Each key is "arg" plus the field name with its first letter upper-cased; for
                // example, locationId becomes argLocationId.
                params.put("arg" + StringUtils.ensureFirstUpperCase(fieldName), searchValue);
            }
        }

        return DataFactory.getObjectByQuery(
                InventoryConstants.INVENTORY_LOCATION_SEARCH_QUERY,
                params);
    }

    @Override
    protected void setSelectedResult(IInventoryLocation argDataModel) {
        setScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION, argDataModel);
    }
    
    @Override
    protected boolean showListIfOne() {
        // The list is shown even when the search finds a single location.
        return true; 
    }
}

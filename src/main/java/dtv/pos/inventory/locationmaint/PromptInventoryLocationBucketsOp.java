/*
 * Lists the buckets of the location in scope under SELECTED_INVENTORY_LOCATION. It routes the
 * edit, delete and add bucket actions to op chains named by their own action keys. Edit and delete
 * first store the chosen bucket under SELECTED_INVENTORY_LOCATION_BUCKET; add resets the op state
 * instead. An empty list gives a completing prompt with the no-buckets key.
 */
package dtv.pos.inventory.locationmaint;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.IInventoryLocationBucket;

/**
 * Prompt that lists the inventory location buckets defined for the selected inventory location.
 */
public class PromptInventoryLocationBucketsOp extends AbstractListPromptOp {
    
    public String getDefaultPromptKey() {
        return "VIEW_INVENTORY_LOCATION_BUCKETS";
    }
    
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Any answer to the list prompt ends the op; the work happens through the data actions.
        return HELPER.completeResponse();
    }
    
    protected String getEmptyListPromptKey() {
        return "INVENTORY_LOCATION_MAINT_NO_BUCKETS";
    }

    @Override
    protected boolean showListIfOne() {
        // The buckets are shown to be seen, even when the location has only one.
        return true;
    }
    
    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        // An empty argument array leaves the message with nothing to substitute.
        return HELPER.getCompletePromptResponse(getEmptyListPromptKey(), new IFormattable[] {});
    }   
   
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IInventoryLocation location = (IInventoryLocation)getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION);
        // Each element is an IInventoryLocationBucket, which the edit and delete actions cast back
        // from the action data.
        return location.getInventoryLocationBuckets().toArray();
    }
    
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        
        if (EditInventoryLocationOp.EDIT_INVENTORY_LOCATION_BUCKET.equals(argAction.getActionKey()) ||
                        (EditInventoryLocationOp.DELETE_INVENTORY_LOCATION_BUCKET.equals(argAction.getActionKey()))) {

            IInventoryLocationBucket locBucket = (IInventoryLocationBucket)argAction.getData();

            setScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION_BUCKET, locBucket);

            // The action key's string is the chain name; the chain starts in a wait-stack
            // response, so the chain can read the bucket stored just above.
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(argAction.getActionKey().toString()));

        } 
        
        else if (EditInventoryLocationOp.ADD_INVENTORY_LOCATION_BUCKET.equals(argAction.getActionKey())) {

            // An add has no chosen bucket, so the op state is reset before the chain starts.
            setOpState(null);

            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(argAction.getActionKey().toString()));
        }
                               
        else {
            return super.handleDataAction(argAction);
        }
    }
}

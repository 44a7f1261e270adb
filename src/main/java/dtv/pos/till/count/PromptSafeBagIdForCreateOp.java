/*
 * Extends the safe bag ID prompt so that an accepted ID becomes a new safe bag record. The record
 * uses the configured organization and this store, is marked AVAILABLE and is persisted before the
 * parent's completion response. It relies on the parent's handlePromptEvent having stored
 * ENTERED_SAFE_BAG_ID.
 */
package dtv.pos.till.count;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ISafeBag;
import dtv.xst.dao.tsn.SafeBagId;

public class PromptSafeBagIdForCreateOp extends PromptSafeBagIdOp {

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        String enteredBagId = (String) getScopedValue(ValueKeys.ENTERED_SAFE_BAG_ID);
        
        // The key is built from the same organization, store and entered ID that the parent's
        // lookup uses.
        SafeBagId bagId = new SafeBagId();
        bagId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        bagId.setRetailLocationId(Long.valueOf(_stationState.getRetailLocationId()));
        bagId.setSafeBagId(enteredBagId);
        
        ISafeBag newBag = DataFactory.createObject(bagId, ISafeBag.class);
        newBag.setBagStatus(SafeBagStatus.AVAILABLE.getCode());
        
        // The bag is persisted before the parent returns, so later steps can find it by this ID.
        DataFactory.makePersistent(newBag);
        
        return super.handlePromptResponse(argEvent);
    }
}

/*
 * Prompts for a safe bag ID and also listens for hardware input events. Each entry stores the raw
 * ID as ENTERED_SAFE_BAG_ID. It then looks up the bag by organization, store and ID and stores the
 * result as SELECTED_SAFE_BAG. Validation rules such as SafeBagAlreadyExistsRule and
 * SafeBagIsPresentAndCountedRule read those two values. The op applies only when safe bags are
 * enabled in system config.
 */
package dtv.pos.till.count;

import dtv.data2.access.DataFactory;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ISafeBag;
import dtv.xst.dao.tsn.SafeBagId;

import javax.inject.Inject;

public class PromptSafeBagIdOp extends AbstractPromptOp implements IXstEventObserver{

    @Inject
    private SysConfigAccessor _sysConfig;
    
    @Override
    public String getDefaultPromptKey() {
        return "SAFE_BAG_ID"; //$NON-NLS-1$
    }

    /**
     * Observation is by interface: any IHardwareInputEvent is delivered. The empty array from
     * getObservedEvents adds no specific event types on top.
     */
    @Override
    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[]{IHardwareInputEvent.class};
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return new IXstEventType[0];    
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.areSafeBagsEnabled();
    }

    /**
     * Both scoped values are set before the parent handles the event, so any rule evaluated from
     * there sees this entry and not an earlier one.
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        String enteredBagId = argEvent.getStringData();
        
        setScopedValue(ValueKeys.ENTERED_SAFE_BAG_ID, enteredBagId);
        
        SafeBagId bagId = new SafeBagId();
        bagId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        bagId.setRetailLocationId(Long.valueOf(_stationState.getRetailLocationId()));
        bagId.setSafeBagId(enteredBagId);
        
        // The lookup result is stored as returned, with no null check. A failed lookup therefore
        // overwrites any earlier selection, and the rules check that value for null.
        ISafeBag safeBag = (ISafeBag) DataFactory.getObjectByIdNoThrow(bagId);
        setScopedValue(ValueKeys.SELECTED_SAFE_BAG, safeBag);
        
        return super.handlePromptEvent(argEvent);
    }
}

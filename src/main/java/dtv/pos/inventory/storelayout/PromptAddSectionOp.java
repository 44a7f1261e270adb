/*
 * Prompts for a new count section's name and adds a section with that name to the store layout
 * maintenance model. handlePromptEvent stores the entered string in scope before the superclass
 * handles the event. handlePromptResponse then reads that string back and builds the section's key
 * from the organization ID, the station's retail location, and the model's inventory location and
 * bucket. The new section therefore belongs to the layout being edited. The op also observes
 * hardware input events, so that input can supply the name.
 */
package dtv.pos.inventory.storelayout;

import dtv.data2.access.DataFactory;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.inv.IInventoryCountSection;
import dtv.xst.dao.inv.InventoryCountSectionId;

/**
 * Invokes prompt for adding a new count section
 */
public class
        PromptAddSectionOp
        extends AbstractPromptOp
        implements IXstEventObserver {

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "STORE_LAYOUT_MAINT_ADD_SECTION";
    }
    
    /**
     * Adding {@link IHardwareInputEvent} as an observed event type for
     * handling scanner events.
     */
    @Override
    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[] { IHardwareInputEvent.class };
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        // No event types are observed by key; observation comes only through the interface
        // returned above.
        return new IXstEventType[] {};
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        
        // Get the StationModel and the current section
        IStationModel stationModel = _modeProvider.get().getStationModel();
        StoreLayoutMaintenanceModel model = (StoreLayoutMaintenanceModel) stationModel.getModel(ModelKeys.STORE_LAYOUT_MAINTENANCE_MODEL);
        // This value was written by handlePromptEvent, so the prompt event must be handled before
        // this response.
        String sectionId = (String)getScopedValue(ValueKeys.ENTERED_STORE_LAYOUT_SECTION_NAME);

        // Create the new section data object.
        InventoryCountSectionId id = new InventoryCountSectionId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        // The station's retail location ID is cast to long for the key's field.
        id.setRetailLocationId((long)_stationState.getRetailLocationId());
        id.setInventoryLocationId(model.getInventoryLocationId());
        id.setInventoryBucketId(model.getInventoryBucketId());
        id.setSectionId(sectionId);

        // The object is created for the key just built, so the section's identity is fixed before
        // it reaches the model.
        IInventoryCountSection section = (IInventoryCountSection) DataFactory.createObject(id, IInventoryCountSection.class);
        // The bucket name is copied from the model along with the bucket ID already set in the
        // key.
        section.setInventoryBucketName(model.getInventoryBucketName());

        // Add the new section to the layout model.
        model.addCountSection(section);

        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        
        // The event's raw string data is stored as the section name, without trimming or
        // validation here.
        String sectionId = argEvent.getStringData();
        setScopedValue(ValueKeys.ENTERED_STORE_LAYOUT_SECTION_NAME, sectionId);
        
        return super.handlePromptEvent(argEvent);
    }

}

/*
 * Shows the area only when the current edit model is an IInfoEditModel whose modeled info reports
 * store-created as true. Any other model, including none at all, is denied, because instanceof
 * fails on null and DENIED is the starting value.
 */
package dtv.pos.employee;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.framework.info.IInfoEditModel;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Only show this area if StoreCreated is true
 */
public class StoreCreatedInfoVisibilityRule extends AbstractFormVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.DENIED;
        
        if(getCurrentEditModel() instanceof IInfoEditModel) {
            IInfoEditModel infoModel = (IInfoEditModel)getCurrentEditModel();
            
            access = infoModel.getModeledInfo().getStoreCreated() ?
                    AccessLevel.GRANTED : AccessLevel.DENIED;
        }
        
        return access;
    }

}

/*
 * Makes the save-batch prompt action visible only when system configuration allows the batch-save
 * prompt, returning GRANTED in that case and DENIED otherwise.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class SaveBatchPromptVisibilityRule extends AbstractVisibilityRule{

    @Inject
    private SysConfigAccessor _sysConfig;

    /* (non-Javadoc)
     * @see dtv.pos.framework.action.access.AbstractVisibilityRule#checkVisibilityImpl()
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        if(_sysConfig.allowBatchSavePrompt()) {
            return AccessLevel.GRANTED;
        }

        return AccessLevel.DENIED;
    }

}

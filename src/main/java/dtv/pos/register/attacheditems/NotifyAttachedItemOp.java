/*
 * Shows an info message, using the configured title, message key and icon, after an attached item
 * has been added without a prompt.
 */
package dtv.pos.register.attacheditems;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IMessage;
import dtv.pos.register.infomessage.InfoMessage;
import dtv.xst.dao.itm.IAttachedItems;

import java.util.List;

import javax.inject.Inject;

public class NotifyAttachedItemOp extends Operation {
    
    @Inject
    private SysConfigAccessor _sysConfig;
    
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<IMessage> message = InfoMessage.make(
                _sysConfig.getAssocItemAddMsgTitle(),
                _sysConfig.getAssocItemAddMsgKey(),
                _sysConfig.getAssocItemAddMsgIcon());
        return HELPER.getShowMessageResponse(message);
        
    }

    /**
     * Runs only when the current attached item exists and does not prompt to add, and
     * configuration enables the add message. Otherwise the op is skipped.
     */
    public boolean isOperationApplicable() {
        IAttachedItems currentAttachedItem = getScopedValue(ValueKeys.CURRENT_ATTACHED_ITEM);
        boolean autoItemPresent = false;
        if (currentAttachedItem != null && !currentAttachedItem.getPromptToAdd()) {
            autoItemPresent = true;
        }
        return autoItemPresent && _sysConfig.isAddWithMessage();
    }
}

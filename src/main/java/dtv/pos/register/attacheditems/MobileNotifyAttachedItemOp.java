/*
 * Tells the operator that an attached item was added without asking, when configuration turns this
 * message on. On a handheld form factor it shows the generic notify prompt, filled through
 * getPromptArgs. On other form factors it shows an info message built from the configured title,
 * message key and icon.
 */
package dtv.pos.register.attacheditems;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IMessage;
import dtv.pos.register.infomessage.InfoMessage;
import dtv.util.common.CommonConstants;
import dtv.xst.dao.itm.IAttachedItems;

import java.util.List;

import javax.inject.Inject;

public class MobileNotifyAttachedItemOp extends PromptOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "GENERIC_NOTIFY";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (_stationState.getFormFactor() == CommonConstants.FormFactor.handheld) {
            return super.handleOpExec(argEvent);
        }
        List<IMessage> message = InfoMessage.make(
                _sysConfig.getAssocItemAddMsgTitle(),
                _sysConfig.getAssocItemAddMsgKey(),
                _sysConfig.getAssocItemAddMsgIcon());
        return HELPER.getShowMessageResponse(message);
        
    }

    /**
     * True only when an attached item is current, that item does not prompt before adding, and
     * configuration enables adding with a message. A null current item gives false.
     */
    public boolean isOperationApplicable() {
        IAttachedItems currentAttachedItem = getScopedValue(ValueKeys.CURRENT_ATTACHED_ITEM);
        boolean autoItemPresent = false;
        if (currentAttachedItem != null && !currentAttachedItem.getPromptToAdd()) {
            autoItemPresent = true;
        }
        return autoItemPresent && _sysConfig.isAddWithMessage();
    }

    /**
     * Returns the configured title first and the configured message second, as the prompt's two
     * arguments.
     */
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IFormattable title = _formattables.getSimpleFormattable(_sysConfig.getAssocItemAddMsgTitle());
        IFormattable message = _formattables.getSimpleFormattable(_sysConfig.getAssocItemAddMsgKey());
        return new IFormattable[] {title, message};
    }
    

}

/*
 * Prompts the user to scan a driver's license for an age-restricted item and listens for
 * INPUT_DRIVERS_LICENSE input events. It runs only in prompt-for-birth-date mode, and only when
 * the item's minimum age is above zero and the transaction, if any, has no birth date yet. The
 * prompt shows the item description, and either a prompt response or the MANUAL action completes
 * the op.
 */
package dtv.pos.register;

import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.item.restriction.IItemRestrictionHelper;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

public class PromptBirthDateScanOp extends AbstractPromptOp implements IXstEventObserver {
       
    /**
     * Lets the user skip the scan; the op completes instead of waiting for a license.
     */
    public static final IXstDataActionKey MANUAL = XstDataActionKey.valueOf("MANUAL");
    /**
     * The only input event type this op observes.
     */
    protected static final IXstEventType[] EVENTS = { InputType.INPUT_DRIVERS_LICENSE };

    @Inject private IItemRestrictionHelper _itemRestrictionHelper;
    @Inject private SysConfigAccessor _sysConfig;
    
    @Override
    public String getDefaultPromptKey() {
        return "SCAN_LICENSE_PROMPT";
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        boolean applicable = false;
        // In confirmation mode the op never applies, so no scan is requested.
        if(_sysConfig.getPromptForBirthDate()) {
            IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
            int minCustAge = _itemRestrictionHelper.getMinimumCustomerAge(item);
            if (minCustAge > 0) {
                IPosTransaction trans  =  _transactionScope.getTransaction();
                // A missing transaction also counts as having no birth date.
                applicable = trans == null || trans.getCustBirthDate() == null;
            }
        }
        // The superclass check must also pass.
        return applicable && super.isOperationApplicable();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // The item description is the prompt's only argument.
        return new IFormattable[] { _formattables.getSimpleFormattable(item.getDescription()) };
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Any key other than MANUAL is passed to the superclass.
        if (argAction.getActionKey().equals(MANUAL)) {
            return HELPER.completeResponse();
        } else {
            return super.handleDataAction(argAction);
        }
    }

}

/*
 * Drives a two-pass options step for a customer item account. On the first pass it points the
 * station's current list model at the account type's model. It then either starts the add-item
 * chain when the subclass allows it, or shows a prompt with the type's maintenance list form and
 * enters SHOWING_FORM. The next event in that state goes to handleTransition. That method starts
 * the type's pre-tendering chain if the transaction holds a matching account line, and otherwise
 * completes the exit chain. Subclasses supply the add-item rule, the chain key, the prompt key
 * and, optionally, the prompt arguments.
 */
package dtv.pos.customer.account.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

public abstract class AbstractCustAccountOptionsOp extends Operation {
    /**
     * Each op instance has its own state object, and handleOpExec recognises it by equals, so the
     * second pass is detected only after setOpState below.
     */
    private final IOpState SHOWING_FORM = new OpState("SHOWING_FORM");

    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (SHOWING_FORM.equals(getOpState())) {
            return handleTransition(argEvent);
        }

        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper.getCurrentAccount(type);
        IStationModel stationModel = _modeProvider.get().getStationModel();
        // The list model is switched before either branch, so both the add-item chain and the form
        // see the current type's list.
        stationModel.setCurrentListModel(type.getModelKey());

        if (allowAddItem(account)) {
            return HELPER.getStartChainResponse(getAddItemChainKey());
        } else {
            IOpResponse response = HELPER.getPromptResponse(getPromptKey(), getPromptArgs());
            IEditModel model = stationModel.getModel(type.getModelKey());
            IOpRequest formReq = new ShowFormRequest(type.getMaintListFormKey(), model, null, true);
            // The state is set before the response is returned, so the event produced by the form
            // comes back through handleTransition.
            setOpState(SHOWING_FORM);
            response.insertOpRequest(formReq);
            return response;
        }
    }

    protected abstract boolean allowAddItem(ICustomerItemAccount account);

    protected abstract OpChainKey getAddItemChainKey();

    /**
     * By default the prompt has no arguments; subclasses may override this to fill in the prompt
     * text.
     */
    protected IFormattable[] getPromptArgs() {
        return new IFormattable[] {};
    }

    protected abstract String getPromptKey();

    protected IOpResponse handleTransition(IXstEvent argEvent) {
        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        IPosTransaction trans = _transactionScope.getTransaction();
        if (trans != null) {
            // Void lines and lines without an account modifier are skipped. A line matches when
            // its account code equals the type name ignoring case, e.g. type name "LAYAWAY"
            // matches code "layaway". The first match starts the pre-tendering chain.
            for (ISaleReturnLineItem line : trans.getLineItems(ISaleReturnLineItem.class)) {
                if (!line.getVoid() && line.getCustomerAccountModifier() != null
                        && type.getName().equalsIgnoreCase(line.getCustomerAccountModifier().getCustAccountCode())) {
                    return HELPER.getStartChainResponse(type.getPreTenderingChainKey());
                }
            }
        }
        // Reached when there is no transaction or no matching line.
        return HELPER.getCompleteStackChainResponse(type.getExitChainKey());
    }
}

/*
 * Asks the user to confirm that the customer on the sale is the warranty customer, naming that
 * customer in the prompt. When no customer is found on the first pass, or the user answers No, the
 * selected customer is cleared and the CHANGE_WARRANTY_CUSTOMER chain is requested so another
 * customer can be chosen. The customer is read from the retail sale's customer party, falling back
 * to the scoped selected customer.
 */
package dtv.pos.warranty.info;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyManager;
import dtv.util.StringUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IWarrantyLineItem;

import javax.inject.Inject;

/**
 * Prompts the terminal user if the customer is the warranty customer.
 */
public class PromptAcceptWarrantyCustomerOp extends AbstractPromptOp {
    private static final OpChainKey CHANGE_WARRANTY_CUSTOMER = OpChainKey.valueOf("CHANGE_WARRANTY_CUSTOMER");
    private String ACCEPT_WARRANTY_CUSTOMER_ON_ADD = "ACCEPT_WARRANTY_CUSTOMER_ON_ADD";
    @Inject private WarrantyManager _warrantyMgr;
    @Inject private SysConfigAccessor _sysConfig;

    public String getDefaultPromptKey() {
        return ACCEPT_WARRANTY_CUSTOMER_ON_ADD;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;
        // The customer is checked only on the first execution, when there is no op state yet; with
        // no customer the prompt is skipped and the change chain runs instead.
        if (getOpState() == null) {
            if (getWarrantyCustomer() == null) {
                response = handleChangeWarrantyCustomer(argEvent);
            }
        }

        // A null response means a customer exists, so the inherited prompt flow runs.
        return response == null ? super.handleOpExec(argEvent) : response;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IWarrantyLineItem warrantyLineItem =
                (IWarrantyLineItem)getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        IWarrantyItem warrantyItem = _warrantyMgr.getWarrantyItem(warrantyLineItem);
        // Applies only when the current warranty line resolves to a warranty item, and then either
        // when configuration asks for acceptance or when there is no customer, so the change chain
        // can still be reached.
        return (warrantyItem != null && (_sysConfig.isWarrantyCustomerAcceptancePrompted() ||
                getWarrantyCustomer() == null));
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IParty customer = getWarrantyCustomer();
        // nonNull guards each missing name part, and trim drops the separating space when either
        // part is blank.
        String customerName = StringUtils.nonNull(customer.getFirstName()) + " " +
                StringUtils.nonNull(customer.getLastName());
        return new IFormattable[] {_formattables.getLiteral(customerName.trim())};
    }

    /**
     * Retrieves the customer assigned to the current transaction, falling back to the
     * selected customer. If there is no transaction, return null.
     * @return the warranty customer
     */
    protected IParty getWarrantyCustomer() {
        IRetailTransaction trans =  (IRetailTransaction)_transactionScope.
                getTransaction(TransactionType.RETAIL_SALE);
        // The selected customer is read before the transaction check but is used only when the
        // sale has no customer party.
        IParty party = (IParty)getScopedValue(ValueKeys.SELECTED_CUSTOMER);

        if (trans == null) {
            return null;
        }
        return trans.getCustomerParty() != null ? trans.getCustomerParty() : party;
    }


    protected IOpResponse handleChangeWarrantyCustomer(IXstEvent argEvent) {
        // Clearing the selected customer before requesting the chain keeps the fallback in
        // getWarrantyCustomer from returning the old choice.
        clearScopedValue(ValueKeys.SELECTED_CUSTOMER);
        return HELPER.getCompleteStackChainResponse(CHANGE_WARRANTY_CUSTOMER);
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        return XstDataActionKey.NO.equals(argAction.getActionKey())
                ? handleChangeWarrantyCustomer(argAction)
                : HELPER.completeResponse();
    }
}

/*
 * Lists the current house account's open invoices, fetched through the house account helper, and
 * stores the clerk's choices in scope as the selected invoices. It runs only when outstanding
 * invoices are configured for payment and an account is in scope. An account with no open invoices
 * uses its own empty-list prompt key.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.IChargeAccountInvoice;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Presents the open invoices of the account.
 */
public class PromptARAcctOpenInvoicesOp extends AbstractListPromptOp {

    @Inject private HouseAccountHelper _houseAccountHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "HOUSE_ACCOUNT_INVOICE_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        Object[] data = argEvent.getDataSet();
        
        // A list of its own: the payment adds the most recent invoice when it is not chosen. Each
        // element of the data set is cast to IChargeAccountInvoice.
        List<IChargeAccountInvoice> selected = new ArrayList<IChargeAccountInvoice>();
        for (Object item : data) {
            selected.add((IChargeAccountInvoice)item);
        }
        // An empty selection stores an empty list, not null.
        setScopedValue(ValueKeys.SELECTED_HOUSE_ACCOUNT_INVOICES, selected);
      
        return HELPER.completeResponse();
    }
    
    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.getShowOutstandingInvoicesForPayment() &&
                getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT) != null;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_HOUSE_ACCOUNT_INVOICES";
    }
    
    @Override
    protected boolean showListIfOne() {
        // Returns true so that a lone open invoice is still listed for the clerk to choose.
        return true;
    }


    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<IChargeAccountInvoice> invoices = 
            _houseAccountHelper.searchOpenInvoices((ICustomerConsumerChargeAccount)getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT));
        
        // The array keeps the order of the helper's list, and ProcessAccountReceivablePaymentAmtOp
        // pays the selected invoices in the order chosen.
        return invoices.toArray();
    }

}

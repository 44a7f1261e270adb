/*
 * Prompts for a special-order item's expected date and stores the answer under ENTERED_DATE in
 * scope. The initial state computes a default date and stores it under
 * SPECIAL_ORDER_EXPECTED_DATE, which getPromptResponse then offers as the prompt's default. The
 * date is stored when the prompt event arrives, and the response handler simply completes. Exiting
 * the form ends with a silent error.
 */
package dtv.pos.register.specorder.item;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Date;

import javax.inject.Inject;

//------------------------------------------------------------------------------
/**
 * Prompts user to select an item's expected date
 */
public class PromptItemExpectedDateOp extends AbstractPromptOp {

    @Inject
    private SpecOrderHelper _specOrderHelper;
    
    @Inject
    private SysConfigAccessor _sysConfig;
    
    /**
     * {@inheritDoc}
     */
    public String getDefaultPromptKey() {
        return "ENTER_EXPECTED_DATE";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent anEvent,
        String aKey, IFormattable[] aArgs) {
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // This reads the value stored by handleInitialState, so it relies on that state having run
        // first.
        overrides.setDefaultValue(getScopedValue(ValueKeys.SPECIAL_ORDER_EXPECTED_DATE));
        return HELPER.getPromptResponse(aKey, overrides, aArgs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent anEvent) {
        // The event data is cast to Date, so any other type of data fails here.
        setScopedValue(ValueKeys.ENTERED_DATE, (Date)anEvent.getData());
        return super.handlePromptEvent(anEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent anEvent) {
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem saleLine = 
            (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        
        // The op applies only when all three hold: the line is non-monetary, expected-date
        // prompting is configured, and the order is not delivered to the customer. Evaluation
        // stops at the first false condition.
        return !ItemLocator.isMonetary(saleLine)
            && _sysConfig.getPromptForExpectedDate()
            &&!_specOrderHelper.isDeliveryToCustomer();
    }
    
    protected Date getExpectedDate() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // The default is the transaction date, cleared to midnight, plus the item's special-order
        // lead days. For example, a transaction on day 10 at 14:30 with 5 lead days yields day 15
        // at 00:00.
        return DateUtils.dateAdd(CalendarField.DAY, item.getOptions().getSpecialOrderLeadDays(),
            DateUtils.clearTime(_transDateProvider.getDate()));
    }

    /**
     *  Exiting the prompt ends the operation with a silent error.
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction aDataEvent) {
        if (aDataEvent.getActionKey().equals(FormConstants.EXIT)) {
            return HELPER.silentErrorResponse();
        }
        return super.handleDataAction(aDataEvent);
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent anEvent) {
        // Subclasses can change the default by overriding getExpectedDate, as
        // PromptItemChangeExpectedDateOp does.
        setScopedValue(ValueKeys.SPECIAL_ORDER_EXPECTED_DATE, getExpectedDate());
        return super.handleInitialState(anEvent);
    }
}

package dtv.pos.register.returns;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.hardware.events.ItemPressProductScanEvent;
import dtv.pos.hardware.events.ItemPriceScanEvent;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.AbstractHierarchicalPriceProvider;
import dtv.pos.pricing.PriceProvider;
import dtv.pricing2.IHistoricalPrice;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Date;

import javax.inject.Inject;

public class PromptLowestReturnPriceInfoOp extends AbstractPromptOp {
    private static final IXstDataActionKey OVERRIDE_RETURN = XstDataActionKey.valueOf("OVERRIDE_RETURN");
    private String promptKey_ = "LOWEST_RETURN_PRICE_NOTIFICATION";
    
    @Inject
    private FormatterFactory _formatterFactory;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return promptKey_;
    }

    /**
     * Whatever the clerk's response, the entered item price is replaced by the lowest historical
     * price.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // use the lowest price of the item as the entered item price
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, getLowestPrice().getPrice());
        return HELPER.completeResponse();
    }

    /**
     * The prompt appears only for blind returns with the lowest-price feature enabled, and only
     * when a lowest price other than the provider's default was found. Price scans are excluded
     * because they already carry a price.
     */
    @Override
    public boolean isOperationApplicable() {
        
        // not applicable for price scans
        IXstEvent inputEvent = (IXstEvent)getScopedValue(ValueKeys.INPUT_EVENT);
        if ( (inputEvent instanceof ItemPriceScanEvent) ||
             (inputEvent instanceof ItemPressProductScanEvent)) {
            return false;
        }

        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // If the return type of the item is 'BLIND' and the feature is turned on then this operation is applicable
        if (ReturnType.BLIND.matches(lineItem.getReturnTypeCode()) && _sysConfig.isBlindReturnLowestPriceEnabled()
            && getLowestPrice().getPrice() != AbstractHierarchicalPriceProvider.DEFAULT_PRICE) { return true; }

        return false;
    }
    
    /**
     * Method to get the lowest price of the item among number of days.
     * 
     * @return IHistoricalPrice
     */
    protected IHistoricalPrice getLowestPrice() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        return PriceProvider.getLowestPrice(lineItem.getItem().getItemId(), getNumberOfDays());
    }

    /**
     * Method to get the number of days over which the lowest price is looked up.
     * Uses the days between today and the original business date, or the configured
     * price history lookup days if the line has no original business date.
     * 
     * @return int
     */
    protected int getNumberOfDays() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        int numberOfDays = 0;
        if (lineItem.getOriginalBusinessDate() == null) {
            // the lowest price will be calculated for the days mentioned in the ItemPriceHistory Parameter
            numberOfDays = _sysConfig.getPriceHistoryLookupPreviousNumberOfDays();
        } else {
            Date today = _transDateProvider.getDate();
            Date originalDate = lineItem.getOriginalBusinessDate();
            long longDays = DateUtils.dateDiff(CalendarField.DAY, today, originalDate);
            // The long day count is narrowed to an int with intValue, which keeps only the low 32
            // bits.
            numberOfDays = Long.valueOf(longDays).intValue();
        }
        return numberOfDays;
    }
    
    /**
     * Method to get the prompt arguments.
     * 
     * @param argEvent
     * 
     * @return IFormattable[]
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        final String money = _formatterFactory.getMoneyFormatter().format(getLowestPrice().getPrice(),
                                                                         OutputContextType.VIEW);
        return new IFormattable[] { _formattables.getSimpleFormattable(lineItem.getItem().getItemId()),
                                   _formattables.getSimpleFormattable(lineItem.getItem().getDescription()),
                                   _formattables.getSimpleFormattable(money) };
    }

    /**
     * On handling data action, calling operation chain if it is Override return action.
     * @param argAction
     * @return
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // The override action leaves this prompt and runs the OVERRIDE_RETURN_PRICE chain instead
        // of applying the lowest price. All other actions get the default handling.
        if (OVERRIDE_RETURN.equals(argAction.getActionKey())) {
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("OVERRIDE_RETURN_PRICE"));
        }
        return super.handleDataAction(argAction);
    }

}

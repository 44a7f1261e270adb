package dtv.pos.register.sale;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.item.barcode.ItemWeightEntryMethodCode;
import dtv.pos.register.AbstractPromptItemAttributeOp;
import dtv.util.ArrayUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

/**
 * This class is used to perform the actions in the UI when accepting the value of the {@link IItem}
 * object that was scanned and requires a measurement.
 * 
 * 
 */
public class PromptForItemWeightOp extends AbstractPromptItemAttributeOp implements IReversibleOp {

    private String ENTER_WEIGHT_OF_ITEM = "ENTER_WEIGHT_OF_ITEM";

    @Override
    public String getDefaultPromptKey() {
        return ENTER_WEIGHT_OF_ITEM;
    }

    /**
     * Used to perform the actions in the UI when accepting the value of the {@link IItem} object that was scanned and
     * requires a measurement.
     * 
     * @param argEvent - {@link IXstEvent} event to decide what to do in the case it is cancelled and whether it
     *            should act differently depending on where it comes from.
     * @return {@link IOpResponse} object.
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // Decimal places allowed in the prompt follow the item's quantity scale; scale 3 permits
        // 1.250.
        overrides.setMaxFractionalDigits(item.getOptions().getQtyScale());
        // The prompt starts at zero.
        overrides.setDefaultValue(BigDecimal.ZERO);
        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Clearing the entered weight on reverse makes isOperationApplicable true again for items
        // requiring measurement, so the prompt reappears.
        clearScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT);
        return HELPER.completeResponse();
    }

    /**
     * Used when accepting the value of the {@link IItem} object that was scanned and requires a measurement. Updates
     * the quantity and quantity to allocate based on entered weight and marks the weight as entered by keyboard.
     * 
     * @param argEvent - {@link IXstEvent} to decide what to do in the case it is cancelled and whether it should act
     *            differently depending on where it comes from.
     * @return {@link IOpResponse} object
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        BigDecimal weight = (BigDecimal)getScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT);
        // The entered weight becomes both quantity and quantity to allocate; 1.25 gives 1.25 for
        // each.
        lineItem.setQuantity(weight);
        lineItem.setQuantityToAllocate(weight);

        // This code is what ManualWeightEntryMarkingDataHandler checks to show its marking.
        lineItem.setWeightEntryMethodCode(ItemWeightEntryMethodCode.KEYBOARD.name());

        // Exposes the updated line as the current inventoried line in scope.
        setScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM, lineItem);

        return HELPER.completeResponse();
    }

    /**
     * Checks whether entered item weight exists in the scope. If not, checks whether item is measurement required or
     * not. If yes, then the prompt for item weight operation is applicable.
     * 
     * @return boolean
     */
    @Override
    public boolean isOperationApplicable() {
        // A weight already in scope skips the prompt. Otherwise the prompt applies only to items
        // requiring measurement.
        return getScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT) != null
                ? false : ((IItem)getScopedValue(ValueKeys.CURRENT_ITEM)).getMeasurementRequired();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IFormattable[] args = super.getPromptArgs(argEvent);
        IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);

        // The unit of measure name goes in as the first prompt argument, shifting the superclass
        // arguments one place later.
        return ArrayUtils.insert(args,
            _formattables.getSimpleFormattable(item.getOptions().getUnitOfMeasureCode(),
                FormatterType.UNIT_OF_MEASURE_NAME), 0);
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.register.AbstractPromptItemAttributeOp#handlePromptEvent(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Stored before delegating to the superclass; handlePromptResponse reads the weight back
        // from scope.
        setScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }

}

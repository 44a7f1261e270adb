/*
 * Prompts for a replacement shelf price for the label item currently selected in the label
 * selection list. handlePromptEvent parks the typed value in scope as the entered item price.
 * handlePromptResponse then reads it back, finds the matching entry in the station's label
 * selection model and overwrites that entry's shelf price.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.math.BigDecimal;

public class PromptNewLabelPriceOp extends AbstractPromptOp {

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "LABEL_PRICE";
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        BigDecimal newPrice = (BigDecimal)getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        LabelItem selectedLabel = (LabelItem) getScopedValue(ValueKeys.SELECTED_LABEL_ITEM);
        LabelSelectionListModel model = (LabelSelectionListModel)
                ((IModeController) _modeProvider.get()).getStationModel().
                getModel(ModelKeys.ITEM_LABEL_SELECTION);

        // Matching uses LabelItem.equals, and only the first equal entry changes; if none matches,
        // no price changes but the list is still refreshed.
        for(LabelItem item : model.getItems()) {
            if(item.equals(selectedLabel)) {
                item.setShelfPrice(newPrice);
                break;
            }
        }

        // Refreshes the list so the changed price is shown.
        model.updateListItems();

        return HELPER.completeResponse();
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptEvent(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        BigDecimal price = getBigDecimal(argEvent);
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, price);
        return super.handlePromptEvent(argEvent);
    }

}

package dtv.pos.reporting.label;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;

import java.util.List;

/**
 * Iterates over all {@link LabelItem} instances in the label list, setting each one's
 * stock label to the value of {@link dtv.pos.common.ValueKeys#SELECTED_LABEL_TYPE}
 * when that value is present.
 */
public class AllItemsHaveDefinedStockIteratingOp extends AbstractIteratingOp<LabelItem> {

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<LabelItem> getObjects(IXstEvent argEvent) {
        return getModel().getItems();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, LabelItem argObj) {
        // Without a selected label type, each item keeps its own stock label.
        String stockLabelId = (String) getScopedValue(ValueKeys.SELECTED_LABEL_TYPE);
        if (stockLabelId != null) {
            argObj.setStockLabel(stockLabelId);
        }
        // Exposes this item as the current item and the selected label item for the per-object
        // processing in the superclass.
        setScopedValue(ValueKeys.CURRENT_ITEM, argObj.getItem());
        setScopedValue(ValueKeys.SELECTED_LABEL_ITEM, argObj);
        return super.handleObject(argEvent, argObj);
    }

    /**
     * Declared here because this op extends AbstractIteratingOp, not AbstractLabelSelectionOp.
     */
    protected LabelSelectionListModel getModel() {
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        return (LabelSelectionListModel) sm.getModel(ModelKeys.ITEM_LABEL_SELECTION);
    }

}

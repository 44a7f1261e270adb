package dtv.pos.reporting.label;

import dtv.hardware.labelprinting.config.LabelConfigHelper;
import dtv.hardware.labelprinting.config.elements.ILabel;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;

import java.io.IOException;

/**
 * Prints the label for the selected label item.
 */
public class PrintLabelOp extends Operation {

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        LabelItem labelItem = (LabelItem) getScopedValue(ValueKeys.SELECTED_LABEL_ITEM);
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

        ILabel label = null;

        // The label item's own stock label takes precedence. Otherwise the item's configured stock
        // label is used, and if that also has no label, an error is returned.
        if (LabelConfigHelper.getInstance().getLabel(labelItem.getStockLabel()) != null) {
            label = LabelConfigHelper.getInstance().getLabel(labelItem.getStockLabel()).evaluate(labelItem);
        } else {
            ILabel configuredLabel =
                    LabelConfigHelper.getInstance()
                            .getLabel(item.getItemLabelProperties().getStockLabel());
            if (configuredLabel == null) {
                return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_labelPrinterUnavailable"));
            }
            label = configuredLabel.evaluate(labelItem);
        }
        try {
            // Only an IOException becomes the printer-unavailable error. Any other exception
            // propagates out of the op.
            LabelConfigHelper.getInstance().print(label, labelItem.getLabelCount());
        } catch (IOException ex) {
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_labelPrinterUnavailable"));
        }
        return HELPER.completeResponse();
    }
}

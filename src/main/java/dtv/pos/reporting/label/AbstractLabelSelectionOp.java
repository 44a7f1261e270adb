/*
 * Base for label-selection operations. It gives subclasses the label selection list model, which
 * is stored in the current mode's station model under the item-label-selection key.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.model.IStationModel;

abstract public class AbstractLabelSelectionOp extends Operation {

    protected LabelSelectionListModel getModel() {
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        return (LabelSelectionListModel) sm.getModel(ModelKeys.ITEM_LABEL_SELECTION);
    }
}

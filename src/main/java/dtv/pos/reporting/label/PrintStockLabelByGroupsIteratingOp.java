/*
 * Splits the current label selection into groups that share a stock label and iterates over the
 * groups. Each group is stored as the items-to-print scoped value before the parent handles it,
 * and PrintLabelGroupIteratingOp reads that value to walk the group item by item.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintStockLabelByGroupsIteratingOp extends AbstractIteratingOp<List<LabelItem>> {
    @Override
    protected List<List<LabelItem>> getObjects(IXstEvent argEvent) {
        // HashMap keeps no order, so groups come back in no fixed order, though items keep their
        // list order within a group. For example, stock labels A, B, A yield the groups [first,
        // third] and [second]. Items with a null stock label share one group, since HashMap
        // accepts a null key.
        Map<String, List<LabelItem>> groups = new HashMap<>();
        List<LabelItem> items = getModel().getItems();
        for (LabelItem item : items) {
            if (groups.get(item.getStockLabel()) == null) {
                groups.put(item.getStockLabel(), new ArrayList<>());
            }
            List<LabelItem> group = groups.get(item.getStockLabel());
            group.add(item);
        }
        return new ArrayList<>(groups.values());
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, List<LabelItem> argObj) {
        setScopedValue(ValueKeys.LABEL_ITEMS_TO_PRINT, argObj);
        return super.handleObject(argEvent, argObj);
    }

    /**
     * The selection is fetched from the station model on each call rather than cached.
     */
    protected LabelSelectionListModel getModel() {
        IStationModel sm = _modeProvider.get().getStationModel();
        return sm.getModel(ModelKeys.ITEM_LABEL_SELECTION);
    }
}

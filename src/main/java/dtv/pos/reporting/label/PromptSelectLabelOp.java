/*
 * Lets the operator pick which configured stock label a selected label item uses, listing every
 * label from the label configuration sorted by name. The prompt is skipped when the selected item
 * already names a known stock label, or when the current item's default label properties name one;
 * the force parameter makes it show whenever an item is selected. The list opens on the item's own
 * or default label, and the chosen label's name is written onto the selected item. An
 * assign-to-all action also stores that name as the selected label type, and reversing clears the
 * selected item from scope.
 */
package dtv.pos.reporting.label;

import dtv.hardware.labelprinting.config.LabelConfigHelper;
import dtv.hardware.labelprinting.config.elements.ILabel;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.itm.IItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompt the operator for item label type.
 */
public class PromptSelectLabelOp extends AbstractListPromptOp implements IReversibleOp{
    private static final Logger _logger = LogManager.getLogger(PromptSelectLabelOp.class);
    /**
     * Matched case-insensitively in setParameter.
     */
    private final String FORCE = "force";
    /**
     * Changed only through the force parameter; false unless configured.
     */
    private boolean force;
    /**
     * Constructor
     */
    public PromptSelectLabelOp() {
        super();
        force = false;
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "STOCK_LABEL";
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Undoing this step drops the whole selected label item from scope, not just its stock
        // label.
        clearScopedValue(ValueKeys.SELECTED_LABEL_ITEM );
        return HELPER.completeResponse();
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        LabelItem labelItem = (LabelItem) getScopedValue(ValueKeys.SELECTED_LABEL_ITEM );
        ILabel label = (ILabel) argEvent.getData();
        // Expects the event data to be an ILabel and a selected label item in scope; only the
        // label's name is kept on the item.
        labelItem.setStockLabel(label.getName());

        return HELPER.completeResponse();
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        LabelItem selectedItem = (LabelItem) getScopedValue(ValueKeys.SELECTED_LABEL_ITEM);
        // A forced prompt shows whenever there is a selected item.
        if(force && selectedItem != null) {
            return true;
        }

        // With no selected item the prompt never shows.
        if(selectedItem == null) {
            return false;
        }

        // The current item supplies the fallback default label and is used only when the selected
        // item's own label cannot be resolved.
        IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);
        String stockLabel = selectedItem.getStockLabel();
        // We will display if we cannot auto-set the value for some reason
        ILabel label = LabelConfigHelper.getInstance().getLabel(stockLabel);
        // A missing name and a name absent from configuration both count as unresolved, so a stale
        // label name on the item falls through to the item's default.
        if(label == null || stockLabel == null) {
            if(item.getItemLabelProperties() == null) {
                return true;
            }else {
                stockLabel = item.getItemLabelProperties().getStockLabel();
                //If not found, we show
                if(LabelConfigHelper.getInstance().getLabel(stockLabel) == null) {
                    _logger.debug("Invalid default stock label for item " + item.getItemId());
                    return true;
                }
            }
        }

        // Reached when the item's own label or its default resolves in configuration.
        return false;
    }

    /* (non-Javadoc)
     * @see dtv.pos.iframework.op.AbstractOp#setParameter(java.lang.String, java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if (FORCE.equalsIgnoreCase(argName)) {
            force = ConfigUtils.toBoolean(argValue);
        }else {
            // Every other parameter name goes to the base class unchanged.
            super.setParameter(argName, argValue);
        }
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#getEmptyListPromptKey()
     */
    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#getPromptArgs(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // The item id fills the prompt's single argument.
        return new IFormattable[] { _formattables.getSimpleFormattable(item.getItemId()) };
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#getPromptList(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // The configured labels are copied before sorting, so the helper's own collection keeps
        // its order; names sort in natural String order, e.g. Zeta before alpha.
        List<ILabel> labels = new ArrayList<>(LabelConfigHelper.getInstance().getLabels());
        labels.sort(Comparator.comparing(ILabel::getName));
        Object[] data;
        // Any failure while converting yields an empty list instead.
        try {
            data = labels.toArray();
        }catch(Exception ex) {
            data = new Object[0];
        }
        return data;
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#getSelectedIndices(java.lang.Object[])
     */
    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);
        LabelItem selectedItem = (LabelItem) getScopedValue(ValueKeys.SELECTED_LABEL_ITEM);
        // The selected item must be in scope; its own stock label takes priority over the item's
        // default.
        String stockLabel = selectedItem.getStockLabel();
        // The default is used only when the selected item has no stock label; a default that
        // configuration does not know is discarded and logged.
        if(stockLabel == null && item.getItemLabelProperties() != null) {
            stockLabel = item.getItemLabelProperties().getStockLabel();
            if(LabelConfigHelper.getInstance().getLabel(stockLabel) == null) {
                stockLabel = null;
                _logger.debug("Invalid default stock label for item " + item.getItemId());
            }
        }

        // Starts on the first entry: e.g. with labels A, B, C and a stock label of b, the
        // case-insensitive loop picks index 1; with no match or no label, index 0 stays.
        int selectedIndex = 0;
        if(stockLabel != null) {
            for(int i = 0; i < argList.length; i++) {
                ILabel label = (ILabel) argList[i];
                if((label.getName()).equalsIgnoreCase(stockLabel)) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        return new Integer[] { selectedIndex };
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        ILabel label = (ILabel)argEvent.getData();
        // Only the assign-to-all action records the label name as the selected label type; every
        // action then goes to the base handler.
        if (argEvent.getActionKey().equals(XstDataActionKey.valueOf("ASSIGN_TO_ALL"))) {
            setScopedValue(ValueKeys.SELECTED_LABEL_TYPE, label.getName());
        }

        return super.handleDataAction(argEvent);
    }
}

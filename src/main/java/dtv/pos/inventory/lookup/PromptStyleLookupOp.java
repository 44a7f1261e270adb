package dtv.pos.inventory.lookup;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.inventory.lookup.style.DimensionInfo;
import dtv.pos.register.ItemLocator;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.IDimensionSummary;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemDimensionType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.lookup.ItemStyleHelper;

/**
 * Prompts the clerk for a value for each dimension defined for the style item, using list prompts, and then looks up
 * the matching sub item.
 */
public class PromptStyleLookupOp extends Operation {

    /** The post prompt state */
    private final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    /** Item style helper */
    @Inject
    protected ItemStyleHelper _itemStyleHelper;

    /** Instance fields **/
    private Iterator<IItemDimensionType> _dimensionIterator;
    /**
     * One entry per dimension prompted so far, in prompt order. The last entry waits for the
     * clerk's answer.
     */
    private List<DimensionInfo> _dimensionList;

    /** {@inheritDoc} */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A null state marks a fresh start. POST_PROMPT means a list prompt has just been
        // answered.
        IOpState state = getOpState();
        IItem style = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

        if (state == null) {
            // Restarts the iteration and clears earlier answers each time the op starts over.
            List<IItemDimensionType> dimensionSystem = style.getItemDimensionTypes();
            _dimensionIterator = dimensionSystem.iterator();
            _dimensionList = new ArrayList<>();
        } else if (POST_PROMPT.equals(state)) {
            IDimensionSummary value = (IDimensionSummary) argEvent.getData();

            // The answer belongs to the dimension prompted last, which is the final list entry.
            int index = _dimensionList.isEmpty() ? 0 : _dimensionList.size() - 1;
            DimensionInfo info = _dimensionList.get(index);
            info.setValue(value.getDimensionValue());
        }

        // Each pass prompts for one dimension. A style with no dimension types goes straight to
        // the lookup with an empty list.
        if (_dimensionIterator.hasNext()) {
            // Set before returning the prompt, so the answer comes back through the POST_PROMPT
            // branch.
            setOpState(POST_PROMPT);
            IItemDimensionType dimensionType = _dimensionIterator.next();

            DimensionInfo info = new DimensionInfo();
            info.setDimension(dimensionType.getDimension());
            info.setSequence(dimensionType.getSequence());
            // Added before its value is known. The value is filled in on the next pass.
            _dimensionList.add(info);

            List<? extends IDimensionSummary> values = getDimensions(dimensionType);
            String promptMessage = dimensionType.getPromptMessage();
            IOpResponse response = null;

            // A custom prompt message takes precedence. Otherwise the generic prompt names the
            // dimension and the style description.
            if (!StringUtils.isEmpty(promptMessage)) {
                IFormattable msg = _formattables.getSimpleFormattable(promptMessage);
                String promptKey = "ENTER_ITEM_DIMENSION_CUSTOM";
                response = HELPER.getListPromptResponse(promptKey, values.toArray(), new IFormattable[] {msg});
            } else {
                String dimDesc = dimensionType.getDescription();
                IFormattable arg = _formattables.getSimpleFormattable(dimDesc);
                IFormattable[] args = {arg, _formattables.getLiteral(style.getDescription())};
                String promptKey = "ENTER_ITEM_DIMENSION";
                response = HELPER.getListPromptResponse(promptKey, values.toArray(), args);
            }

            return response;
        }
        return handleLookup(style, _dimensionList);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // Runs only when the current item is a valid style.
        return _itemStyleHelper.isValidStyle((IItem) getScopedValue(ValueKeys.CURRENT_ITEM));
    }

    /**
     * Returns the valid dimension values for the specified dimension type.
     * 
     * @param argDimensionType
     *            the dimension type whose values are needed
     * @return list of IDimensionSummary, corresponding to the specified dimension type.
     */
    protected List<? extends IDimensionSummary> getDimensions(IItemDimensionType argDimensionType) {
        return _itemStyleHelper.getValidDimensions(argDimensionType);
    }

    /**
     * Handles the item found for the selected dimension values. By default, the item is set as the current item and
     * the op complete response is returned. This method may be overridden to accommodate other operations.
     * 
     * @param argItem
     *            the item found
     * @param argDimensionInfo
     *            the selected dimension values that identify the sub item
     * @return the operation response
     */
    protected IOpResponse handleItemFound(IItem argItem, List<DimensionInfo> argDimensionInfo) {
        setScopedValue(ValueKeys.CURRENT_ITEM, argItem);
        return HELPER.completeResponse();
    }

    /**
     * Looks up the sub item matching the selected dimension values.
     * 
     * @param argStyle
     *            the style item being looked up
     * @param argDimensionInfo
     *            the selected dimension values that identify the sub item
     * @return the operation response
     */
    protected IOpResponse handleLookup(IItem argStyle, List<DimensionInfo> argDimensionInfo) {
        List<IItem> items = ItemLocator.getLocator().lookupWithDimensions(argStyle, argDimensionInfo);
        if (!items.isEmpty()) {
            // When several items match, only the first is used. No match gives an error response.
            return handleItemFound(items.get(0), argDimensionInfo);
        }
        return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_promptmsg144"));
    }

}

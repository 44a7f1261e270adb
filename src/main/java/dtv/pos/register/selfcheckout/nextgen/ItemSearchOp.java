/*
 * Adjusts the general item search for self-checkout. Results are always shown full screen, and a
 * list appears even when there is only one match. The results prompt also gets one extra argument
 * that asks the customer to select an item when adding is allowed.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.inventory.lookup.AddItemOptions;
import dtv.xst.query.results.BasicItemQueryResult;

import java.util.List;

/**
 * Self-checkout specific version of {@link dtv.pos.inventory.lookup.ItemSearchOp}.
 */
public class ItemSearchOp extends dtv.pos.inventory.lookup.ItemSearchOp {

    @Override
    protected boolean displaySearchResultsAsFullScreen() {
        return true;
    }

    @Override
    protected List<IFormattable> getSearchResultsPromptArgs(List<BasicItemQueryResult> argSearchResults, IFormattable argDefault) {
        List<IFormattable> args = super.getSearchResultsPromptArgs(argSearchResults, argDefault);
        AddItemOptions addItemOptions = getScopedValue(ValueKeys.ADD_ITEM_OPTIONS);
        // The extra argument is appended after the inherited ones. With no add-item options in
        // scope, or with adding disallowed, an empty literal keeps the argument count the same, so
        // the prompt text still lines up.
        IFormattable additionalMessageArg = addItemOptions != null && addItemOptions.isAddItemAllowed()
            ? _formattables.getSimpleFormattable("_scoItemResultSelectItemArg") : _formattables.getLiteral("");
        args.add(additionalMessageArg);
        return args;
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}

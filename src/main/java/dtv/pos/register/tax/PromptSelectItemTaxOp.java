package dtv.pos.register.tax;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.util.config.ConfigException;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation to prompt for the tax of the current item to change.
 *
 *
 */
public class PromptSelectItemTaxOp extends Operation {

    // Logger for class
    private static final Logger logger_ = LogManager.getLogger(PromptSelectItemTaxOp.class);
    // op states used to identify where we are
    protected final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    //
    // Accessors
    //
    @Inject
    private ITaxHelper        _taxHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A null state means the first pass through the op.
        IOpState opState = getOpState();

        // first pass through the op
        if (opState == null) {
            return handleInitialState(argEvent);
        }
        // they responded to the list prompt.
        if (opState == POST_PROMPT) {
            // Save off the selected tax modifier
            setScopedValue(ValueKeys.SELECTED_TAX_MODIFIER, (ISaleTaxModifier) argEvent.getData());
            return HELPER.completeResponse();
        }
        // The Throwable is only there to log a stack trace. Processing then restarts from the
        // initial state.
        logger_.error("Unexpected op state", new Throwable("STACK TRACE"));
        // Go to start on unexpected op state.
        return handleInitialState(argEvent);
    }

    /**
     * Determines if the given tax can be exempted
     *
     * @param argTaxModifier The {@link ISaleTaxModifier} to examine
     * @return <code>true</code> if the tax of this {@link ISaleTaxModifier} is editable, otherwise
     *         <code>false</code>
     */
    protected boolean allowExemption(ISaleTaxModifier argTaxModifier) {
        // This uses the same editability test that handleInitialState uses to filter modifiers.
        return _taxHelper.isEditableTax(argTaxModifier);
    }

    /**
     * Selects the tax modifier of the current sale line, prompting when more than one is editable.
     *
     * @param argEvent
     * @throws ConfigException
     */
    protected IOpResponse handleInitialState(IXstEvent argEvent)
            throws ConfigException {
        // Assumes a current sale line is in scope, since it is dereferenced below without a null
        // check.
        ISaleReturnLineItem item = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Get the transaction options
        if (!_sysConfig.getChangeIndividualTaxLines()) {
            // When individual tax lines cannot be changed, the op completes with no modifier
            // selected.
            return HELPER.completeResponse();
        }

        List<ISaleTaxModifier> taxModifiers = item.getTaxModifiers();
        // A line without modifiers gets an empty one added and selected, so later ops always have
        // one to edit.
        if (taxModifiers.isEmpty()) {
            // create a new modifier
            ISaleTaxModifier mod = _taxHelper.createEmptySaleTaxModifier(item);
            // add it to the item.
            item.addSaleTaxModifier(mod);
            setScopedValue(ValueKeys.SELECTED_TAX_MODIFIER, mod);
            return HELPER.completeResponse();
        }

        // remove anything not editable
        List<ISaleTaxModifier> mods = new ArrayList<ISaleTaxModifier>();
        // Removal works on a copy while iterating the original, which avoids a
        // ConcurrentModificationException.
        mods.addAll(taxModifiers);
        for (ISaleTaxModifier mod : taxModifiers) {
            if (mod.getVoid() || !_taxHelper.isEditableTax(mod)) {
                mods.remove(mod);
            }
        }
        // Exactly one editable modifier is chosen automatically. Zero editable modifiers
        // completes with no modifier selected.
        if (mods.isEmpty()) {
            return HELPER.completeResponse();
        }
        if (mods.size() == 1) {
            // only one -- set it directly.
            setScopedValue(ValueKeys.SELECTED_TAX_MODIFIER, mods.get(0));
            return HELPER.completeResponse();
        } else {
            // otherwise prompt for the list
            setOpState(POST_PROMPT);
            // The state must be set before prompting so the selection comes back through the
            // POST_PROMPT branch.
            return HELPER
                    .getListPromptResponse("SELECT_TAX", mods.toArray(),
                            new IFormattable[0]);
        }
    }
}

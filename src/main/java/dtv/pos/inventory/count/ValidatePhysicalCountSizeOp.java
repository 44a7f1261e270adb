/*
 * Checks, before a physical count is generated, whether the number of items it would cover exceeds
 * InventoryCountUtils.MAX_PHYSICAL_COUNT_SIZE. If it does not, the op completes and leaves its
 * state unchanged. If it does, the op records the SHOWING_MAX_EXCEEDED state and returns a prompt
 * that shows the count type, the limit and the actual size. When the op is executed again while in
 * that state, it returns a silent error so the flow stops without a second message.
 */
package dtv.pos.inventory.count;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Validates that the size of the physical count to be generated does not exceed
 * the maximum physical count size.
 */
public class ValidatePhysicalCountSizeOp extends Operation {
    private static final Logger LOG =
            LogManager.getLogger(ValidatePhysicalCountSizeOp.class);

    /**
     * Held per instance; it is set only when the limit is exceeded, so the next execution can tell
     * that the prompt has already been shown.
     */
    private final IOpState SHOWING_MAX_EXCEEDED = new OpState(
            "SHOWING_MAX_EXCEEDED");

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Complete is the default and is replaced only by the silent-error branch or by the
        // over-limit prompt.
        IOpResponse response = HELPER.completeResponse();

        // This is re-entry after the over-limit prompt, so the size is not recomputed.
        if (SHOWING_MAX_EXCEEDED.equals(getOpState())) {
            response = HELPER.silentErrorResponse();
        } else {
            PhysicalCountGenerationData data =
                    getScopedValue(ValueKeys.PHYSICAL_COUNT_GENERATION_DATA);
            int countSize =
                    InventoryCountUtils.determinePhysicalCountSize(data,
                            _stationState.getRetailLocationId());
            LOG.info("Physical count size has been determined to be [" + countSize
                    + "] items. This includes both items that are part of the "
                    + "store layout and items that are not part store layout but that "
                    + "have a non-zero quantity in the stock ledger.");

            // The comparison is strictly greater, so a size exactly equal to the maximum passes
            // and one item more triggers the prompt.
            if (countSize > InventoryCountUtils.MAX_PHYSICAL_COUNT_SIZE) {
                // The state is set before the response is built so that the next handleOpExec call
                // takes the silent-error branch.
                setOpState(SHOWING_MAX_EXCEEDED);
                IFormattable countTypeArg =
                        _formattables.getLiteral(CountType.PHYSICAL_COUNT.getDescription());
                IFormattable maxSizeArg =
                        _formattables.getSimpleFormattable(Integer.valueOf(InventoryCountUtils.MAX_PHYSICAL_COUNT_SIZE),
                                FormatterType.INTEGER);
                IFormattable countSizeArg =
                        _formattables.getSimpleFormattable(Integer.valueOf(countSize),
                                FormatterType.INTEGER);
                // The arguments are count type description, maximum and actual size, in that
                // order, because the message's placeholders are filled by position.
                response =
                        HELPER.getPromptResponse("INVENTORY_COUNT_SIZE_EXCEEDED",
                                new IFormattable[] { countTypeArg, maxSizeArg, countSizeArg });
            }
        }

        return response;
    }
}

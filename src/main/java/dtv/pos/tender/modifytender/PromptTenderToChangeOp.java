package dtv.pos.tender.modifytender;

/**
 * This {@code PromptTenderToChangeOp} offers capability to prompt to select
 * a tender line item to change. This op is for only one tender line use.
 */
public class PromptTenderToChangeOp extends PromptTendersToChangeOp {

    @Override
    protected String getEmptyListPromptKey() {
        // Shown when the single line passed in through the event is not eligible.
        return "SELECTED_TENDER_CANNOT_CHANGE";
    }
}

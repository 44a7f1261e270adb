package dtv.pos.tender.modifytender;

/**
 * This {@code PromptTendersToChangeOp} offers capability to prompt to select
 * a tender line item to change. This op is for list of tenders use.
 */
public class PromptTendersToChangeOp extends AbstractPromptTendersToSelectOp {

    public PromptTendersToChangeOp() {
        // All built-in exclusions are on by default; configured parameters can still turn
        // individual ones off after construction.
        setDisallowVoidedTenders(true);
        setDisallowChangeTenders(true);
        setDisallowAuthorizedTenders(true);
        setDisallowLayawayPaymentTenders(true);
        setDisallowVoucherTenders(true);
        setDisallowRoundingTenders(true);
        setDisallowNonVoidableTenders(true);
    }

    @Override
    public String getDefaultPromptKey() {
        return "TENDER_LINE_ITEM_SELECTION_CHANGE";
    }

    protected String getEmptyListPromptKey() {
        // Shown when no tender line in the transaction passes the eligibility checks.
        return "NO_AVAILABLE_TENDER_TO_CHANGE";
    }
}

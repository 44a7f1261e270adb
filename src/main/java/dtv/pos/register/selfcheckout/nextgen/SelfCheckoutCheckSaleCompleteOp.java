/*
 * Replaces the base sale-complete outcomes: with no prompt it starts the sale-complete chain
 * directly. Otherwise it shows the SALE_COMPLETE form over one lazily built model and moves into
 * the post-prompt state.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.CheckSaleCompleteOp;

/**
 * Self checkout version of CheckSaleCompleteOp that shows the sale complete form.
 */
public class SelfCheckoutCheckSaleCompleteOp extends CheckSaleCompleteOp {

    private SaleCompleteFormModel editModel_;

    @Override
    protected IOpResponse saleCompleteWithNoPrompt() {
        return HELPER.getStartChainResponse(getSaleCompleteOpChainKey());
    }

    @Override
    protected IOpResponse showPrintOrEmailReceiptsPrompt() {
        // The model is created once per op instance, and later prompts reuse it.
        if (editModel_ == null) {
            editModel_ = new SaleCompleteFormModel();
        }
        setOpState(POST_PROMPT);
        return HELPER.getShowFormResponse("SALE_COMPLETE", editModel_);
    }
}

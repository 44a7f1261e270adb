/*
 * Adapts the receiving document search for label printing by swapping in label-specific prompt
 * keys and the no-add action group.
 */
package dtv.pos.reporting.label;

import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.inventory.receive.op.ReceivingDocSearchOp;

/**
 * Label specific Receiving list.
 */
public class LabelDocSearchOp extends ReceivingDocSearchOp {

    /**
     * {@inheritDoc}
     */
    @Override
    protected DataActionGroupKey getActionGroupKey() {
        // NO_ADD keeps the add action out of the result list's action group.
        return DataActionGroupKey.NO_ADD;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getNoResultsPromptKey() {
        return "LABEL_INV_CTL_DOC_NOT_FOUND";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getSearchResultsPromptKey() {
        return "LABEL_INV_CTL_DOC_LIST";
    }

}

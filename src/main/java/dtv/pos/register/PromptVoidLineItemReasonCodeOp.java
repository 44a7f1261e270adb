package dtv.pos.register;

import dtv.data2.access.DataFactory;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.AbstractPromptReasonCodeOp;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * The PromptVoidLineItemReasonCodeOp is responsible for obtaining the reason code when the
 * configuration is set to require a reason code when voiding a line item.
 *
 */
public class PromptVoidLineItemReasonCodeOp extends AbstractPromptReasonCodeOp {
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Public constructor.
     */
    public PromptVoidLineItemReasonCodeOp() {
        super("VOID_LINE_ITEM");
    }

    @Override
    public boolean isOperationApplicable() {
        // Both the base class condition and the configuration flag must hold.
        return super.isOperationApplicable() && _sysConfig.getRequireItemVoidReasonCode();
    }

    @Override
    protected void setComment(String argComment) {
        // A current sale line is required here. Unlike setSelectedCode, this method does not fall
        // back to the engagement line.
        ISaleReturnLineItem line = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IRetailTransactionLineItemNotes note =
                (IRetailTransactionLineItemNotes) DataFactory.createObject(IRetailTransactionLineItemNotes.class);
        // The next note sequence is the current note count. For example, two existing notes give
        // sequence 2, and a null list starts at 0.
        long seq = line.getLineItemNotes() == null ? 0 : line.getLineItemNotes().size();
        note.setNoteSeq(seq);
        note.setNote(argComment);
        line.addRetailTransactionLineItemNotes(note);
    }

    @Override
    protected void setSelectedCode(IReasonCode argCode) {
        // Set the reason code on the current sale line, or on the engagement line if there is
        // no sale line.

        IRetailTransactionLineItem lineItem =
                getScopedValue(ValueKeys.CURRENT_SALE_LINE) == null
                        ? (IRetailTransactionLineItem) getScopedValue(ValueKeys.CURRENT_ENGAGEMENT_LINE)
                        : (IRetailTransactionLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // One of the two lines must be in scope. A null code clears any reason already on the
        // line, and the line is updated before the superclass records the selection.
        lineItem.setVoidLineItemReasonCode(argCode == null ? null : argCode.getReasonCode());
        super.setSelectedCode(argCode);
    }
}

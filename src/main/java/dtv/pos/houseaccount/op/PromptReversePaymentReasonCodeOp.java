/*
 * Prompts for a payment-reversal reason code and note only when system config requires a reversal
 * reason. The chosen code is stored on the current sale line as two string properties. The note
 * becomes a new line-item note on that same line.
 */
package dtv.pos.houseaccount.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.AbstractPromptReasonCodeOp;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/** Prompts the user to scan/select Reversal payment reason codes. */

public class PromptReversePaymentReasonCodeOp
  extends AbstractPromptReasonCodeOp {
  @Inject
  private SysConfigAccessor _sysConfig;

  public PromptReversePaymentReasonCodeOp() {
    super("PAYMENT_REVERSAL");
  }

  @Override
  public boolean isOperationApplicable() {
    return _sysConfig.getRequiredReversalPaymentReasonCode();
  }

  @Override
  protected String getCommentPromptKey() {
    return "HOUSE_ACCOUNT_PAYMENT_REVERSAL_NOTE";
  }

  @Override
  protected String getReasonCodePromptKey() {
    return "HOUSE_ACCOUNT_PAYMENT_REVERSAL_REASON_CODE";
  }

  @Override
  protected void setComment(String argComment) {
    ISaleReturnLineItem line = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
    IRetailTransactionLineItemNotes note = (IRetailTransactionLineItemNotes) DataFactory.createObject(IRetailTransactionLineItemNotes.class);
    // The new note's sequence is the count of existing notes, so notes are numbered 0, 1, 2 in
    // order added; a null list gives 0, and two existing notes give sequence 2.
    long seq = (line.getLineItemNotes() == null ? 0 : line.getLineItemNotes().size());
    note.setNoteSeq(seq);
    note.setNote(argComment);
    line.addRetailTransactionLineItemNotes(note);
  }

  @Override
  protected void setSelectedCode(IReasonCode argReason) {
    // The base handling runs first, then the reason type and code are copied onto the sale line so
    // they persist with it.
    super.setSelectedCode(argReason);
    ISaleReturnLineItem line = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
    line.setStringProperty("AR_PR_REASON_TYPE_CODE", argReason.getReasonTypeCode());
    line.setStringProperty("AR_PR_REASON_CODE", argReason.getReasonCode());
  }
}

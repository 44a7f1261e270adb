package dtv.pos.ejournal.postvoid.condition;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.register.type.LineItemType;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPostVoidTransaction;
import dtv.xst.dao.ttr.IAuthorizableTenderLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * <pre>
 * This condition indicates if the tender authorization needs to be reversed for void transaction:
 * does the voided transaction have any non-voided tender that requires authorization?
 * </pre>
 */
public class HasReverseTenderAuth extends AbstractRunCondition {


  @Inject
  private TransactionScope _transactionScope;
  @Inject
  private ITrainingModeHelper _trainingModeHelper;
  @Inject
  private TenderHelper _tenderHelper;

  @Override
  protected boolean shouldRunImpl() {

    // If we are in training mode then running this condition will not make any sense and so we
    // need to skip it
    if (_trainingModeHelper.isTrainingMode()) {
      return false;
    }

    List<IAuthorizableTenderLineItem> tendersToVoid_ = new ArrayList<>();
    // The voided transaction comes from the POST_VOID transaction in the transaction scope, not
    // from SELECTED_TRANSACTION.
    IPostVoidTransaction vt =
        (IPostVoidTransaction) _transactionScope.getTransaction(TransactionType.POST_VOID);
    IPosTransaction tran = vt.getVoidedTransaction();
    List<IAuthorizableTenderLineItem> items =
        tran.getLineItemsByTypeCode(LineItemType.TENDER.getName(), IAuthorizableTenderLineItem.class);
    for (IAuthorizableTenderLineItem tl : items) {
      // Tender lines that are already voided need no reversal.
      if (tl.getVoid()) {
        continue;
      }
      // The tender is looked up with the post void transaction's workstation id. A line whose
      // tender cannot be resolved is skipped and does not count.
      Tender tender = _tenderHelper.getTenderByLine(tl, vt.getWorkstationId(), "");
      if (tender == null) {
        continue;
      }

      // Only the first TenderOptions entry of the tender decides whether authorization is
      // required.
      if (((TenderOptions) tender.getTenderOptions().get(0)).getAuthRequired()) {
        tendersToVoid_.add(tl);
      }
    }

    return !tendersToVoid_.isEmpty();
  }
}

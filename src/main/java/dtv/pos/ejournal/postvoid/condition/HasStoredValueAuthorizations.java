package dtv.pos.ejournal.postvoid.condition;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * <pre>
 * Determines if the selected transaction contains non-voided voucher sale line items with an authorization code.
 * </pre>
 */
public class HasStoredValueAuthorizations extends AbstractRunCondition {

  @Inject
  private ITrainingModeHelper _trainingModeHelper;

  @Override
  protected boolean shouldRunImpl() {
    // If we are in training mode then running this condition will not make any sense and so we
    // need to skip it
    if (_trainingModeHelper.isTrainingMode()) {
      return false;
    }

    IPosTransaction trans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);

    // A null or empty line list means there is nothing to reverse.
    List<IRetailTransactionLineItem> lineItems = trans.getRetailTransactionLineItems();
    if (lineItems == null || lineItems.isEmpty()) {
      return false;
    }

    List<ISaleReturnLineItem> voucherLines_ = new ArrayList<>();
    for (IRetailTransactionLineItem temp : lineItems) {
      // Only voucher sale lines can carry a stored value authorization.
      if (!(temp instanceof IVoucherSaleLineItem)) {
        continue;
      }

      IVoucherSaleLineItem line = (IVoucherSaleLineItem) temp;

      // Voided lines are skipped, and so are lines whose authorization code is null or empty,
      // because there is nothing to reverse for them.
      if (line.getVoid() || StringUtils.isEmpty(line.getAuthorizationCode())) {
        continue;
      }

      voucherLines_.add(line);
    }

    return !voucherLines_.isEmpty();
  }
}

/*
 * Run condition that is true when warranty journal entries are found for the selected transaction.
 */
package dtv.pos.ejournal.postvoid.condition;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.warranty.WarrantyHelper;
import dtv.xst.dao.itm.IWarrantyJournal;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

/**
 * Run Condition that execute the op if transaction selected includes warranty
 * activities.
 */
public class HasWarrantyActivities extends AbstractRunCondition {

  @Inject
  private WarrantyHelper _warrantyHelper;

  @Override
  protected boolean shouldRunImpl() {
    IPosTransaction voidTrans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
    List<IWarrantyJournal> voidTransJournals = _warrantyHelper.getWarrantyJournals(voidTrans);
    // getWarrantyJournals is called before the null check, so it receives null when nothing is
    // selected; the && then gives false without touching the list.
    return ((voidTrans != null) && !voidTransJournals.isEmpty());
  }
}

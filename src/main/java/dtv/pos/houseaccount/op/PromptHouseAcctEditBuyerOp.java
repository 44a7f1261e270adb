/*
 * Shows the house account buyer add/edit form for the buyer already held in scope under
 * CURRENT_HOUSE_ACCOUNT_USER. The op applies only when such a buyer exists, so it only edits and
 * never creates a buyer. On submit it commits the model's edits, persists the buyer and posts a
 * buyers-refresh event. Reversing the op clears the scoped buyer.
 */
package dtv.pos.houseaccount.op;

import dtv.data2.access.DataFactory;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.houseaccount.model.HouseAcctBuyerModel;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.cat.IChargeAccountUser;

/**
 * The op displays the House Account Buyer Add Edit screen. This op supports only editing of existing house account buyer.
 */
public class PromptHouseAcctEditBuyerOp extends AbstractFormOp<HouseAcctBuyerModel>
  implements IReversibleOp {

  /**
   * {@inheritDoc}
   */
  @Override
  public IOpResponse handleOpReverse(IXstEvent argEvent) {
    // Drops the buyer selection when backing out, so a later run of an op that checks
    // CURRENT_HOUSE_ACCOUNT_USER does not pick up a stale buyer.
    clearScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER);
    return HELPER.completeResponse();
  }

  @Override
  public boolean isOperationApplicable() {
    if (getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER) != null) {
      return true;
    }
    return false;
  }

  @Override
  protected HouseAcctBuyerModel createModel() {
    // The scoped value is cast without a check, which relies on isOperationApplicable having
    // confirmed it is non-null.
    IChargeAccountUser selectedBuyer = (IChargeAccountUser) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER);
    return new HouseAcctBuyerModel(selectedBuyer);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String getFormKey() {
    return "HOUSE_ACCT_ADD_EDIT_BUYER";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected IOpResponse getFormValidityResponse(HouseAcctBuyerModel argModel) {
    return super.getFormValidityResponse(getModel());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected IOpResponse handleFormResponse(IXstEvent argEvent) {
    // Commits the model first so the buyer object passed to makePersistent carries the form's
    // edits.
    getModel().commitChanges();

    DataFactory.makePersistent(getModel().getHouseAccountBuyer());

    // Tells listeners showing the buyer list to reload after the save.
    Eventor eventor = new DefaultEventor(CustomerUtil.HOUSE_ACCOUNT_BUYERS_REFRESH_DESCRIPTOR);
    eventor.post(CustomerUtil.HOUSE_ACCOUNT_BUYERS_REFRESH);
    return HELPER.completeResponse();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected IOpResponse handleInitialState() {
    // Moves the op to AFTER_REQUEST before showing the form, so the user's submit event is routed
    // to response handling.
    setOpState(AFTER_REQUEST);
    return HELPER.getShowFormResponse(getFormKey(), getModel(), getActionGroupKey(), isEditable());
  }
}

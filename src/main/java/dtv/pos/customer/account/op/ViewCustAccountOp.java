/*
 * Shows the current customer item account in a read-only form, and on exit clears that account
 * from AccountManager and starts the chain named by the ChainKey parameter. createModel gathers
 * the account, its party and the party's locale info. It maps all three into an edit model under
 * the CUSTOMER_ITEM_ACCOUNT_MAINTENANCE key. The party is looked up by the account's party id with
 * the station's retail location and the operator's employee id.
 */
package dtv.pos.customer.account.op;

import dtv.data2.access.IDataModel;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.ICustomerHelper;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.common.CustomerItemAccountEditModel;
import dtv.pos.framework.form.EditModelKey;
import dtv.pos.framework.form.EditModelMapper;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * 현재 {@linkplain dtv.xst.dao.cat.ICustomerItemAccount 고객 항목 계정}을 보기 전용 폼으로 표시합니다
 */
public class ViewCustAccountOp extends AbstractFormOp<CustomerItemAccountEditModel> {

    @Inject
    private ICustomerHelper _customerHelper;
    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private Provider<AccountManager> _amProvider;
    private OpChainKey _chainKey;
    private String _formKey;

    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names are matched ignoring case, and any other name is passed on to the base
        // form op.
        if ("ChainKey".equalsIgnoreCase(argName))
        {
            _chainKey = OpChainKey.valueOf(argValue);
        }
        else if ("FormKey".equalsIgnoreCase(argName))
        {
            _formKey = argValue;
        }
        else
        {
            super.setParameter(argName, argValue);
        }
    }

    /** 계정의 현재 유형에 따라 모델을 생성한다 */
    @Override
    protected CustomerItemAccountEditModel createModel() {
        // The account is used without a null check, so a current account of the scoped type must
        // exist before the form opens.
        ICustomerItemAccount account =
            (ICustomerItemAccount) _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));

            Long partyId = account.getPartyId();
            String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
            IParty party = _customerHelper.searchPartyById(partyId, _stationState.getRetailLocationId(), userId);

            IPartyLocaleInformation partyLocale = _customerHelper.getLocaleInfo(party);

            IDataModel[] objects = { account, party, partyLocale };
            CustomerItemAccountEditModel model = (CustomerItemAccountEditModel) EditModelMapper.getInstance().mapDao(EditModelKey
                    .valueOf("CUSTOMER_ITEM_ACCOUNT_MAINTENANCE"), objects, false);
            return model;
    }

    /**
     * 폼을 종료할 때 시작할 {@linkplain OpChainKey 체인키}를 반환한다
     *@return 체인키
     */
    protected OpChainKey getChainKey() {
        return _chainKey;
    }

    /**
     * FormKey 파라미터로 전달된 폼 키를 반환한다
     * @return 호출된 형태를 나타내는 식별자
     */
    protected String getFormKey() {
        return _formKey;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // On exit the scoped account is cleared before the chain starts, so later ops no longer
        // see it; every other action goes to the base form op.
        if (FormConstants.EXIT == argAction.getActionKey())
        {
            ICustomerAccountType type =
                (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
            AccountManager am = _amProvider.get();
            am.clear(type);

            return HELPER.getStartChainResponse(getChainKey());
        }

        return super.handleDataAction(argAction);
    }

    @Override
    protected boolean isEditable() {
        // Always false, so the form is shown read-only.
        return false;
    }
}

/*
 * Decides whether a customer-not-present tender option is shown, granting when either of two
 * independent paths is open. The legacy path looks up the tender named by the "tender" parameter
 * for this workstation and reads the CNPEnabled setting from the auth process chosen by that
 * tender's first options entry. The saved-card path needs the save-payment-cards system setting, a
 * current retail transaction whose customer allows saved card payments, and at least one stored
 * payment card. The tender ID is set only through setParameter, and the subclass reuses the legacy
 * check on its own.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.tender.TenderHelper;
import dtv.tenderauth.IAuthFactory;
import dtv.tenderauth.IAuthProcess;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.crm.ICustomerPaymentCard;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.List;

import javax.inject.Inject;

/**
 * Performs an evaluation of tenders for opportunities for customer not present tenders. This visibility rule will
 * query tender information and check for legacy tender auth methods versus credit cards saved to customer accounts.
 */
public class CustomerNotPresentTendersCheck extends AbstractVisibilityRule {

    /**
     * Tender ID from the "tender" parameter, whose name is matched ignoring case; it stays null if
     * that parameter is never given.
     */
    private String _tndrId;
    @Inject private TenderHelper _tenderHelper;
    @Inject private IAuthFactory _authFactory;
    @Inject private SysConfigAccessor _sysConfig;
    @Inject private StationState _stationState;

    @Override
    public void setParameter(String argName, String argValue) {
        if ("tender".equalsIgnoreCase(argName)) {
            _tndrId = argValue;
        }
        else {
            // Any other parameter name is passed to the superclass so its own settings still
            // apply.
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // The saved-card check runs only when the legacy check returns false; both false gives
        // DENIED.
        if (!isLegacyCustomerNotPresentTenderAvailable() && !isPaymentBySavedCardTenderAvailable()) {
            return AccessLevel.DENIED;
        }
        return AccessLevel.GRANTED;
    }

    protected boolean isLegacyCustomerNotPresentTenderAvailable() {
        Tender tender = _tenderHelper.getTender(_tndrId, _stationState.getWorkstationId(),
                "dtv.pos.shared.visibilityrules.CustomerNotPresentTenderCheck");
        if (tender != null) {
            // Only the first TenderOptions entry's auth method code selects the auth process.
            IAuthProcess authProcess = _authFactory.getAuthProcess(((TenderOptions) tender.getTenderOptions()
                    .get(0)).getAuthMethodCode());
            if (authProcess != null) {
                // A missing CNPEnabled entry counts as false; a present one is converted with
                // ConfigUtils.toBoolean.
                IConfigObject cnpConfig = (IConfigObject) authProcess.getParameterMap().get("CNPEnabled");
                if (cnpConfig != null) {
                    if (ConfigUtils.toBoolean(cnpConfig)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    protected boolean isPaymentBySavedCardTenderAvailable() {
        if (!_sysConfig.isSavePaymentCardsForFutureUseEnabled()) {
            return false;
        }

        // With no current retail transaction, no attached customer, or a customer who does not
        // allow saved card payments, saved cards cannot be used.
        IRetailTransaction trans = getCurrentRetailTransaction();
        if (trans == null || trans.getCustomerParty() == null
                || !trans.getCustomerParty().getSaveCardPayments()) {
            return false;
        }

        List<ICustomerPaymentCard> paymentCards = trans.getCustomerParty()
                .getCustomerPaymentCards();

        // An empty card list still gives false; one or more cards gives true.
        if (paymentCards.isEmpty()) {
            return false;
        }
        return true;
    }
}

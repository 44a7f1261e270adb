package dtv.pos.customer.consent;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IReceiptSource;
import dtv.util.config.ConfigUtils;
import dtv.util.config.ParameterConfig;
import dtv.xst.dao.crm.ICustomerConsentInfo;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation that presents the customer information terms and conditions and collects the customer's consent selections.
 */
public class CustomerConsentOp extends AbstractFormOp<CustomerInfoConsentEditModel> {

    private static final Logger LOG = LogManager.getLogger(CustomerConsentOp.class);
    /**
     * Data action key for the decline button. It is routed to handleDecline instead of the default
     * data action handling.
     */
    private static final IXstDataActionKey DECLINE = XstDataActionKey.valueOf("DECLINE"); //$NON-NLS-1$

    /** Name of boolean parameter on service taks that indicates if consent processing should be forced to occur. */
    private static final String PARAM_FORCE_SHOW = "ForceShow"; //$NON-NLS-1$

    /**
     * The name of the action group key parameter if want to override the default action group key.
     **/
    private static final String PARAM_ACTION_GROUP_KEY = "ActionGroupKey"; //$NON-NLS-1$

    /** Query used to fetch the customer consent info object. */
    private static final IQueryKey<ICustomerConsentInfo> CONSENT_INFO_QUERY = new QueryKey<>("CUSTOMER_CONSENT_INFO", //$NON-NLS-1$
            ICustomerConsentInfo.class);

    @Inject
    private CustomerConsentDetails _consentDetails;

    @Inject
    private ConsentUtil _consentUtil;

    /**
     * Stays null unless the triggering action supplies an ActionGroupKey parameter. When it is
     * supplied, it replaces the default group.
     */
    private DataActionGroupKey _actionGroupKey = null;

    @Override
    protected CustomerInfoConsentEditModel createModel() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId()); //$NON-NLS-1$
        ICustomerConsentInfo consentInfo = null;
        // With no record on file, consentInfo stays null. handleBeforeDataAction then completes
        // the chain without showing the form.
        try {
            List<ICustomerConsentInfo> consentInfoList = DataFactory.getObjectByQuery(CONSENT_INFO_QUERY, params);
            Collections.sort(consentInfoList,
                    Comparator.comparing(ICustomerConsentInfo::getEffectiveDate).reversed());
            // The first item in the list will be the record with the most recent effective date (current entry).
            consentInfo = consentInfoList.get(0);
        } catch (ObjectNotFoundException ex) {
            LOG.warn(
                    "Customer consent processing is enabled, but no database records indicating consent content were found. Based on this, consent processing will be skipped."); //$NON-NLS-1$
            // This is not an error condition. Just means that no terms and conditions are defined.
        }
        // The model reads the customer's stored consent properties in its constructor, so a
        // customer must already be selected on scope.
        IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        return new CustomerInfoConsentEditModel(consentInfo, customer);
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        return _actionGroupKey != null ? _actionGroupKey : super.getActionGroupKey();
    }

    protected String getFormKey() {
        return "CUSTOMER_INFO_CONSENT";
    }

    /**
     * Handles the form response and, when it completes, adds the customers consent selections to the
     * {@link CustomerConsentDetails} object. Also puts the {@code CustomerConsentDetails} on scope so we can reference
     * it in the {@link UpdateConsentSelectionsWorker} that will be called at a later point in the process.
     *
     * @param argEvent
     *            the event that triggered this
     * @return result of the subsequent operation.
     */
    @SuppressWarnings("unchecked")
    protected IOpResponse handleAccept(IXstEvent argEvent) {
        IOpResponse response = super.handleFormResponse(argEvent);

        // Details are recorded only when the form completes. They are put on scope for
        // CaptureSignatureOp, VerifyCustomerConsentOp and UpdateConsentSelectionsWorker.
        if (response.getOpStatus().isComplete()) {
            _consentDetails.setConsentSelections(((CustomerInfoConsentEditModel) getModel()).getConsentSelections());
            _consentDetails.setCustomer(((CustomerInfoConsentEditModel) getModel()).getCustomer());
            _consentDetails.setTermsAndConditions(((CustomerInfoConsentEditModel) getModel()).getTermsAndConditions());
            setScopedValue(ValueKeys.CURRENT_CUSTOMER_CONSENT_DETAILS, _consentDetails);
            List<IReceiptSource> receiptSource = (List<IReceiptSource>) _transactionScope
                    .getValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE);
            // The receipt-source list is created on first use and shared through transaction
            // scope. UpdateConsentSelectionsWorker later removes this entry and clears the key if
            // nothing else is left.
            if (receiptSource == null) {
                receiptSource = new ArrayList<>();
                _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, receiptSource);
            }
            // The same injected object is added on each completed accept. If this runs twice, the
            // list holds it twice, and removeIf later drops every copy.
            receiptSource.add(_consentDetails);
        }
        return response;
    }

    /**
     * Handle the event to initiate the operation form. Sets up appropriate action group.
     *
     * @param argEvent
     *            the event that triggered this
     * @return IOpResponse the status and response
     */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        //# check to see if consent info needs to be collected from the customer
        IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        IOpResponse response = null;

        // Parameter parsing and the skip checks run only on first entry, when there is no op state
        // yet. Later events go straight to the default handling.
        if (getOpState() == null) {
            boolean forceShow = false;

            if (argEvent instanceof IXstAction) {
                IXstAction action = (IXstAction) argEvent;

                // Parameter names match case-insensitively. If a name repeats, the last value
                // wins.
                for (ParameterConfig param : action.getParameters()) {
                    if (PARAM_FORCE_SHOW.equalsIgnoreCase(param.getName())) {
                        forceShow = ConfigUtils.toBoolean(param.getParamValue());
                    }
                    if (PARAM_ACTION_GROUP_KEY.equalsIgnoreCase(param.getName())) {
                        _actionGroupKey = DataActionGroupKey.createForName(param.getValue().toString());
                    }
                }
            }

            // With no consent content, the chain completes and the customer flow continues without
            // the form. A stored INFO_CONSENT_UPDATED_DATE value also skips the form, unless
            // ForceShow is true.
            if (((CustomerInfoConsentEditModel) getModel()).getConsentInfo() == null) {
                LOG.warn(
                        "Functionality to present customer information terms and conditions and consent of use is enabled, but there is no consent information on file. Because of this, consent processing will be skipped.");
                response = HELPER.completeCurrentChainResponse();
            } else if (customer.getProperty("INFO_CONSENT_UPDATED_DATE") != null
                    && ((IPartyProperty) customer.getProperty("INFO_CONSENT_UPDATED_DATE"))
                            .getPropertyValue() != null
                    && !forceShow) {
                LOG.debug(
                        "Customer consent has been captured already. The capture process is being skipped."); //$NON-NLS-1$
                response = HELPER.completeCurrentChainResponse();
            } else {
                response = super.handleBeforeDataAction(argEvent);
            }
        } else {
            response = super.handleBeforeDataAction(argEvent);
        }

        return response;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        if (DECLINE.equals(argAction.getActionKey())) {
            return handleDecline(argAction);
        } else {
            return super.handleDataAction(argAction);
        }
    }

    /**
     * Handles the decline event from the operation screen. This sets the customer's consent property values to false and
     * returns a silent error response.
     *
     * @param argEvent
     *            event
     * @return {@code OpResponse} the silent error response
     */
    protected IOpResponse handleDecline(IXstEvent argEvent) {
        IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        // Declining clears the stored flags and date. It returns a silent error instead of
        // completing, so the selections are never recorded.
        _consentUtil.handleDeclineConsent(customer);

        return HELPER.silentErrorResponse();
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // Every form response goes through handleAccept. DECLINE is intercepted earlier, in
        // handleDataAction.
        return handleAccept(argEvent);
    }
}

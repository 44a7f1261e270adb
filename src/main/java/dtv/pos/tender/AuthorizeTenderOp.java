package dtv.pos.tender;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.tender.paybylink.PayByLinkUtils;
import dtv.tenderauth.AuthFactory;
import dtv.tenderauth.AuthRequestType;
import dtv.tenderauth.IAuthInfo;
import dtv.tenderauth.IAuthInputField;
import dtv.tenderauth.IAuthProcess;
import dtv.tenderauth.IAuthRequest;
import dtv.tenderauth.event.IAuthResponse;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.ttr.IAuthorizableTenderLineItem;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sends the current tender line to the authorization host of its tender's method (tender options
 * AUTH_REQUIRED and AUTH_METHOD_CODE, config/AuthConfig.xml). An approval puts the host's
 * authorization code on the line, with what the host gives to keep there (a payment link). When
 * the host asks for more information (a call to the card issuer), the form MORE_AUTH_INFO shows
 * what it sent and takes what it asks for; the code given
 * there is a manual authorization (adjudication MANUALAUTH). A decline is told with the host's
 * reason (prompt TENDER_AUTH_DECLINED), then the chain of parameter DeclinedChain (default
 * CHECK_SALE_COMPLETE) starts, the line not being added. With parameter RequestType VOID_TENDER (a
 * post void) the line's authorization is voided at the host; a void the host refuses is told and the
 * chain goes on.
 */
public class AuthorizeTenderOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(AuthorizeTenderOp.class);

    /** Adjudication of a line the host approved. */
    public static final String APPROVED = "APPROVED";
    /** Adjudication of a line approved by a code the cashier got from the card issuer. */
    public static final String MANUAL_AUTH = "MANUALAUTH";

    private static final IOpState MORE_INFO = new OpState("MORE_INFO");
    private static final IOpState DECLINED = new OpState("DECLINED");

    @Inject
    private TenderHelper _tenderHelper;

    private OpChainKey _declinedChain = OpChainKey.valueOf("CHECK_SALE_COMPLETE");
    private AuthRequestType _requestType;

    @Override
    public boolean isOperationApplicable() {
        ITenderLineItem line = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        String method = getAuthMethodCode(line);
        return (line instanceof IAuthorizableTenderLineItem) && !line.getVoid() && (method != null)
            && AuthFactory.getInstance().isAuthProcessEnabled(method);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IAuthorizableTenderLineItem line = (IAuthorizableTenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        if (getOpState() == DECLINED) {
            setOpState(null);
            return (_requestType != null) ? HELPER.completeResponse() : HELPER.getStartChainResponse(_declinedChain);
        }
        if (getOpState() == MORE_INFO) {
            return handleMoreInfo(argEvent, line);
        }
        String method = getAuthMethodCode(line);
        AuthRequestType type = (_requestType != null) ? _requestType
            : NumberUtils.isNegative(line.getAmount()) ? AuthRequestType.REFUND_TENDER : AuthRequestType.TENDER;
        IAuthRequest request = AuthFactory.getInstance().makeAuthRequest(method, type, line, false);
        setScopedValue(ValueKeys.CURRENT_AUTH_REQUEST, request);
        IAuthProcess process = AuthFactory.getInstance().getAuthProcess(method);
        IAuthResponse response = process.processRequest(request);
        setScopedValue(ValueKeys.CURRENT_AUTH_RESPONSE, response);
        if (type.isVoid()) {
            logger_.info("{} of {} {}: {}", type, line.getTenderId(), line.getAuthorizationCode(), response);
            return response.isSuccess() ? HELPER.completeResponse() : declined(response.getMessage());
        }
        line.setAuthorizationMethodCode(method);
        if (response.isSuccess()) {
            line.setAuthorizationCode(response.getAuthorizationCode());
            line.setAdjudicationCode(APPROVED);
            for (Map.Entry<String, String> property : response.getLineProperties().entrySet()) {
                line.setStringProperty(property.getKey(), property.getValue());
            }
            // a payment link's merchant reference is the bank reference that the customer account keeps
            String reference = response.getLineProperties().get(PayByLinkUtils.MERCHANT_REFERENCE_PROPERTY);
            if ((reference != null) && (line instanceof ICreditDebitTenderLineItem)) {
                ((ICreditDebitTenderLineItem) line).setBankReferenceNumber(reference);
            }
            return HELPER.completeResponse();
        }
        if (response.getAuthInfo() != null) {
            setOpState(MORE_INFO);
            return HELPER.getShowFormResponse("MORE_AUTH_INFO", new MoreAuthInfoEditModel(response.getAuthInfo()));
        }
        return declined(response.getMessage());
    }

    /**
     * Takes the answer to the host's request for more information: the authorization code the
     * card issuer gave makes a manual authorization; leaving the form is a decline.
     * @param argEvent the answer
     * @param argLine the tender line
     * @return the response
     */
    protected IOpResponse handleMoreInfo(IXstEvent argEvent, IAuthorizableTenderLineItem argLine) {
        IAuthInfo info = getScopedValue(ValueKeys.CURRENT_AUTH_RESPONSE).getAuthInfo();
        if (!(argEvent instanceof IXstDataAction)
            || !XstDataActionKey.ACCEPT.equals(((IXstDataAction) argEvent).getActionKey())) {
            return declined(info.getMessage());
        }
        for (IAuthInputField field : info.getInputFields()) {
            if (field.getValue() == null || StringUtils.isEmpty(field.getValue().toString())) {
                return HELPER.getShowFormResponse("MORE_AUTH_INFO", new MoreAuthInfoEditModel(info));
            }
            if (IAuthInfo.AUTHORIZATION_CODE_FIELD.equals(field.getFieldKey())) {
                argLine.setAuthorizationCode(field.getValue().toString().trim());
            }
        }
        logger_.info("manual authorization {} of {}", argLine.getAuthorizationCode(), argLine.getTenderId());
        argLine.setAdjudicationCode(MANUAL_AUTH);
        setOpState(null);
        return HELPER.completeResponse();
    }

    private IOpResponse declined(Object argReason) {
        setOpState(DECLINED);
        IFormattable reason = (argReason instanceof IFormattable) ? (IFormattable) argReason
            : _formattables.getLiteral(argReason);
        return HELPER.getPromptResponse((_requestType != null) ? "TENDER_AUTH_VOID_FAILED" : "TENDER_AUTH_DECLINED",
            reason);
    }

    private String getAuthMethodCode(ITenderLineItem argLine) {
        if (argLine == null) {
            return null;
        }
        Tender tender = _tenderHelper.getTenderByLine(argLine, _stationState.getWorkstationId(), "");
        if (tender == null || tender.getTenderOptions().isEmpty()) {
            return null;
        }
        TenderOptions options = tender.getTenderOptions().get(0);
        return options.getAuthRequired() ? options.getAuthMethodCode() : null;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("DeclinedChain".equalsIgnoreCase(argName)) {
            _declinedChain = OpChainKey.valueOf(argValue);
        }
        else if ("RequestType".equalsIgnoreCase(argName)) {
            _requestType = AuthRequestType.valueOf(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }
}

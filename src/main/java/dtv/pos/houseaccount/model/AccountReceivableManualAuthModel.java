/*
 * Backs a manual-authorization form with three string fields: an approval code, an approval
 * message and an error message. Only the approval code, tender amount and new balance are stored
 * in fields. The two message getters build localized text each time they are called. The approval
 * message includes the home-office phone number read from the injected system configuration.
 */
package dtv.pos.houseaccount.model;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.form.BasicEditModel;

import java.math.BigDecimal;

import javax.inject.Inject;

public class AccountReceivableManualAuthModel extends BasicEditModel {

    public static final String APPROVAL_CODE_FIELD = "approvalCode";
    public static final String APPROVAL_MESSAGE_FIELD = "approvalMessage";
    public static final String ERROR_MESSAGE_FIELD = "errorMessage";

    /**
     * Filled by injection, not by either constructor, and getApprovalMessage reads it. Call that
     * getter only on an instance built by the injector.
     */
    @Inject
    private SysConfigAccessor _sysConfig;
    private String approvalCode_;
    private BigDecimal tenderAmount_;
    private BigDecimal newBalance_;

    public AccountReceivableManualAuthModel() {
        this(FF.getTranslatable("_accountReceivableManualAuthTitle"),
             FF.getTranslatable("_accountReceivableManualAuthDescription"));
    }

    /**
     * Constructs a new editable object {@code AccountReceivableManualAuthModel} using the passed arguments to name the
     * model and describe the model.
     * 
     * @param argModelName
     *            The logical name for this model.
     * @param argModelDescription
     *            The description for this model.
     */
    public AccountReceivableManualAuthModel(IFormattable argModelName, IFormattable argModelDescription) {
        super(argModelName, argModelDescription);
        addField(APPROVAL_CODE_FIELD, String.class);
        addField(APPROVAL_MESSAGE_FIELD, String.class);
        addField(ERROR_MESSAGE_FIELD, String.class);
        // Runs after the three addField calls, once every field is registered.
        initializeFieldState();
    }

    public String getApprovalCode() {
        return approvalCode_;
    }

    public String getApprovalMessage() {
        // The configured phone number is wrapped as a literal so that it goes into the translated
        // message unchanged.
        IFormattable phoneNumber = FF.getLiteral(_sysConfig.getHomeOfficeManualAuthPhoneNumber());
        IFormattable errorMessage = FF.getTranslatable("_houseAccountManualAuthPhoneNumber", phoneNumber);
        // Rendered for the VIEW output context, and recomputed on each call, so a change to the
        // configured number shows up on the next read.
        return errorMessage.toString(OutputContextType.VIEW);
    }

    public String getErrorMessage() {
        // A fixed translation with no arguments; the amounts held in this model are not inserted
        // into it.
        IFormattable errorMessage = FF.getTranslatable("_houseAccountOverCreditLimit2");
        return errorMessage.toString(OutputContextType.VIEW);
    }

    public BigDecimal getNewBalance() {
        return newBalance_;
    }

    public BigDecimal getTenderAmount() {
        return tenderAmount_;
    }

    public void setApprovalCode(String argName) {
        approvalCode_ = argName;
    }

    public void setApprovalMessage(String argMsg) {

    }

    public void setErrorMessage(String argMsg) {

    }

    public void setNewBalance(BigDecimal argAmt) {
        newBalance_ = argAmt;
    }

    public void setTenderAmount(BigDecimal argAmt) {
        tenderAmount_ = argAmt;
    }

}

package dtv.pos.security.op;

import dtv.data2.access.DataFactory;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.biometric.BioEventState;
import dtv.hardware.biometric.IDtvBiometricEvent;
import dtv.hardware.events.EmployeeCardEvent;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.types.DtvHardwareEventType;
import dtv.hardware.types.HardwareType;
import dtv.hardware.types.InputType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.security.UserIdPasswordEditModel;
import dtv.util.crypto.EncString;
import dtv.xst.dao.sec.IPrivilege;
import dtv.xst.dao.sec.PrivilegeId;

import javax.inject.Inject;

/**
 * Prompts for an employee ID and password.
 */
public class PromptIdPasswordFormOp
    extends AbstractFormOp<UserIdPasswordEditModel> implements IXstEventObserver {

    /**
     * Besides form input, this op listens for fingerprint events and employee card swipes.
     */
    private static final IXstEventType[] EVENTS = { DtvHardwareEventType.BIO_EVENT,
            InputType.INPUT_EMPLOYEE_CARD };

    @Inject
    private IHardwareMgr _hardwareMgr;

    @Inject
    private ISecurityMgr _securityMgr;

    /** {@inheritDoc} */
    public Class<?>[] getObservedEventInterfaces() {
        return new Class[] { IHardwareInputEvent.class };
    }

    /** {@inheritDoc} */
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /** {@inheritDoc} */
    @Override
    protected UserIdPasswordEditModel createModel() {
        getScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP);

        UserIdPasswordEditModel model = new UserIdPasswordEditModel();

        model.setValue(UserIdPasswordEditModel.PROMPT_FIELD,
                       _securityMgr.getSecurityPromptMessage());

        String iconRef = "classpath:graphics/Key_Password.gif";
        // The fingerprint icon replaces the key icon whenever a biometric device is attached.
        if (_hardwareMgr.isBiometricDevicePresent()) {
            iconRef = "classpath:graphics/bio/fingerprint.png";
        }
        model.setValue(UserIdPasswordEditModel.ICON_FIELD, iconRef);

        String[] privileges = (String[]) getScopedValue(ISecurityConstants.CURRENT_PRIVILEGES);

        // Use the description assigned to the security prompt, if one has been set there,
        // otherwise look for one in the appropriate privilege element.
        if (_securityMgr.getSecurityPromptDescription() == null && privileges != null
            && privileges.length != 0 && privileges[0] != null) {
            // Only the first privilege decides the description. It is looked up by organization
            // and privilege type.
            String privilegeType = privileges[0];

            PrivilegeId id = new PrivilegeId();
            id.setOrganizationId(ConfigurationMgr.getOrganizationId());
            id.setPrivilegeType(privilegeType);

            IPrivilege privilege = (IPrivilege) DataFactory.getObjectByIdNoThrow(id);

            // If no privilege is found, the description stays unset.
            if (privilege != null) {
                model.setValue(UserIdPasswordEditModel.DESCRIPTION,
                               _formattables.getSimpleFormattable(privilege.getDescription()));
            }
        }
        else {
            // This branch also runs when privileges are null or empty, copying a possibly null
            // description. The prompt description is used once and then cleared, so the next
            // prompt falls back to the privilege.
            model.setValue(UserIdPasswordEditModel.DESCRIPTION,
                           _securityMgr.getSecurityPromptDescription());
            _securityMgr.setSecurityPromptDescription(null);
        }

        // If a title prompt has been set for the application, use it instead of _uidPwdModelTitle
        // default.
        if (_securityMgr.getSecurityPromptTitle() != null) {
            model.setModelTitle(_securityMgr.getSecurityPromptTitle());
        }

        return model;
    }

    /** {@inheritDoc} */
    protected String getFormKey() {
        // A form key set on the security manager overrides the default UID_PASSWORD form.
        if (_securityMgr.getUserIdPasswordFormKey() != null) {
            return _securityMgr.getUserIdPasswordFormKey();
        }
        else {
            return "UID_PASSWORD";
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleExit() {
        // Leaving the form is answered with a silent error, not completion.
        return HELPER.silentErrorResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // Hardware events were already handled in handleBeforeDataAction, so they complete without
        // reading the model.
        if (argEvent instanceof IHardwareInputEvent) {
            return HELPER.completeResponse();
        }
        UserIdPasswordEditModel model = (UserIdPasswordEditModel) argEvent.getData();

        // Commit first so the getters return what was typed.
        model.commitChanges();

        setScopedValue(ISecurityConstants.ENTERED_USER_ID, model.getEmployeeId());
        // Only the EncString goes into scope, which is the type AuthenticateUserOp reads back.
        setScopedValue(ISecurityConstants.ENTERED_USER_PASSWORD, model.getPasswordEnc());
        // Marks keyed entry, overwriting any biometric entry method recorded earlier.
        setScopedValue(ValueKeys.VALUE_ENTRY_METHOD,
                       HardwareType.forUse("KEYBOARD", "KEYBOARD"));

        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        if (argEvent != null) {
            IOpResponse response = null;

            IXstEventType type = argEvent.getType();
            if (DtvHardwareEventType.BIO_EVENT.equals(type)
                && argEvent instanceof IDtvBiometricEvent) {
                IDtvBiometricEvent event = (IDtvBiometricEvent) argEvent;
                BioEventState state = event.getState();

                // The previous match is dropped first, so only a successful identify leaves a
                // fingerprint in scope.
                clearScopedValue(ValueKeys.CURRENT_MATCHED_FINGERPRINTS);
                if (BioEventState.IDENTIFY_SUCCESS.equals(state)) {
                    setScopedValue(ValueKeys.CURRENT_MATCHED_FINGERPRINTS,
                                   event.getMatchedEmployeeFingerprint());
                    response = HELPER.completeResponse();
                }
                else if (BioEventState.IDENTIFY_FAILED.equals(state)) {

                    // If we're unable to match employee on fingerprint, don't
                    // do anything and user must (1) try reading another finger, 
                    // (2) swipe their card, or (3) enter the emp ID manually.

                    response = HELPER.waitResponse();
                }
                else if (BioEventState.CANCEL.equals(state)) {
                    // This state occurs if the user pressed a button on the 
                    // hardware device that issued a cancel event.
                    // The user is notified via a silentErrorResponse.

                    response = HELPER.silentErrorResponse();
                }
                else {
                    // default processing...restart image capture and match.

                    response = HELPER.waitResponse();
                }

                // If we get to this point a biometric event has occurred, so lets 
                // set the value entry method so that fingerprint identification
                // will be used if cancelled out of this screen. Otherwise, the
                // default behaviour would be to stay with keyboard entry as 
                // that was how the screen was initially invoked.
                setScopedValue(ValueKeys.VALUE_ENTRY_METHOD,
                               HardwareType.forUse("BIOMETRIC", "FINGERPRINT"));
                // Every biometric state, including failure and cancel, has set the fingerprint
                // entry method by this point.
                return response;
            }
            else if (InputType.INPUT_EMPLOYEE_CARD.equals(type)
                && argEvent instanceof EmployeeCardEvent) {

                // If a valid employee id card has been scanned, populate the userId field with the 
                // id value.

                setScopedValue(ISecurityConstants.ENTERED_USER_ID,
                               EncString.getSensitiveData(((EmployeeCardEvent) argEvent).getAccountNumber()));

                ((UserIdPasswordEditModel) getModel()).setEmployeeId(EncString.getSensitiveData(((EmployeeCardEvent) argEvent).getAccountNumber()));

                // A swipe fills in only the id. The response stays incomplete so the password can
                // still be entered.
                return HELPER.incompleteResponse();
            }

        }

        // Other events get the normal form handling.
        return super.handleBeforeDataAction(argEvent);
    }

}

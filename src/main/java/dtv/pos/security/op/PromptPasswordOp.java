/*
 * Prompts for the password of the user whose id was entered earlier, shows that id in the prompt,
 * and stores the typed text as an EncString under ENTERED_USER_PASSWORD. It extends the user id
 * prompt and keeps that prompt's handling of card and biometric events. It replaces the parent's
 * response handling, so a keyed password leaves the stored id and entry method unchanged. A
 * forgot-password action switches to its own chain. The prompt is skipped once fingerprints have
 * matched or the id came in through the fingerprint device.
 */
package dtv.pos.security.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.biometric.IDtvBiometricDevice;
import dtv.hardware.types.HardwareType;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.util.crypto.EncString;

import javax.inject.Inject;

/**
 * This operation takes in user credentials(password) from keyboard.
 */
public class PromptPasswordOp
    extends PromptUserIdOp {

    @Inject
    private ISecurityMgr _securityMgr;

    @Inject
    private IHardwareMgr _hardwareMgr;

    private final IXstDataActionKey FORGOT_PASSWORD = XstDataActionKey.valueOf("FORGOT_PASSWORD");

    @Override
    public String getDefaultPromptKey() {

        // A prompt key set in the security manager takes precedence; without one the fixed
        // LOGIN_USER_PWD key is used.
        if (_securityMgr.getUserPasswordPromptKey() != null) {
            return _securityMgr.getUserPasswordPromptKey();
        }

        return "LOGIN_USER_PWD";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent instanceof IXstDataAction) {
            IXstActionKey key = ((IXstDataAction) argEvent).getActionKey();
            // Only a data action carrying the FORGOT_PASSWORD key leaves this prompt; it completes
            // with the FORGOT_PASSWORD chain and stores no password.
            if (FORGOT_PASSWORD.equals(key)) {
                return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("FORGOT_PASSWORD"));
            }
        }

        // Any other event, including a data action with a different key, is taken as the typed
        // password.
        EncString pwd = EncString.valueOf(argEvent.getStringData());
        setScopedValue(ISecurityConstants.ENTERED_USER_PASSWORD, pwd);
        return HELPER.completeResponse();
    }

    /**
     * If biometric device was used for authentication, do not run this op. Otherwise this op is
     * applicable if no fingerprints have been captured.
     */
    @Override
    public boolean isOperationApplicable() {
        IHardwareType entryMethod = (IHardwareType) getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
        HardwareType<?> type = HardwareType.forUse("BIOMETRIC", "FINGERPRINT");
        IDtvBiometricDevice device = (IDtvBiometricDevice) _hardwareMgr.getDevice(type,
                IDtvBiometricDevice.class);

        // Both conditions must hold: no fingerprints matched in this scope, and the id was not
        // entered with the biometric device's type. A card swipe, for example, records the card's
        // source type, so the password prompt still runs.
        return (getScopedValue(ValueKeys.CURRENT_MATCHED_FINGERPRINTS) == null
                && entryMethod != device.getType());
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The id stored by the user id prompt, whether keyed or read from a card, becomes the
        // single prompt argument.
        String userId = (String) this.getScopedValue(ISecurityConstants.ENTERED_USER_ID);
        return new IFormattable[] {
                _ff.getLiteral(userId)
        };
    }
}

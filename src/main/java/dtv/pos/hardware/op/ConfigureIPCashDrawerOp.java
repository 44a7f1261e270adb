/*
 * Runs an edit form for the selected IP cash drawer. When the form is submitted, it records in
 * scope whether the edits can be applied to the database alone. handleDataAction acts as a small
 * state machine driven by the op state. It asks for confirmation before losing changes on abort or
 * clear, shows the form again after a validation error, and ends the chain after an error prompt.
 * handleFormResponse compares the edited drawer with its stored record. It sets
 * CASHDRAWER_DATABASE_ONLY to false when the drawer is NEW or when its settings differ from the
 * stored ones.
 */
package dtv.pos.hardware.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.EditModelKey;
import dtv.pos.framework.form.EditModelMapper;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

/**
 * The Operation for editing the selected IIpCashDrawerDevice through the edit model
 * 'IPCashDrawerConfigEditModel'.
 *
 * <br><br>Deleting and deactivating a drawer are handled by other operations, such as
 * 'DeleteCashDrawerPromptOp' and 'DeactivateCashDrawerOp'.
 */
public class ConfigureIPCashDrawerOp extends AbstractFormOp<IPCashDrawerConfigEditModel> {
    private static final IXstDataActionKey CLEAR_ENTRY = XstDataActionKey.valueOf("CLEAR_ENTRY");
    
    /**
     * Op state held while waiting for the yes/no answer to the clear-entry confirmation.
     */
    private static final IOpState LOSE_CHANGES_ON_CLEAR_PROMPT = new OpState("LOSE_CHANGES_ON_CLEAR_PROMPT");
    private static final IXstDataActionKey ACCEPT = XstDataActionKey.valueOf("ACCEPT");
    private static final String CONFIRM_CLEAR_KEY = "_confirmClearEntry";
    private static final String CONFIRM_LOSE_CHANGE_KEY = "_challengeQuestionLoseChanges";

    /**
     * One prompt key is used for both confirmations; the message shown is chosen by the
     * translation key.
     */
    private String IP_CASH_DRAWER_CONFIG_LOSE_CHANGES_PROMPT = "IP_CASH_DRAWER_CONFIG_LOSE_CHANGES";
    private String _formKey = "CONFIGURE_IP_CASH_DRAWER";
    /**
     * Op state held while waiting for the answer to the lose-changes prompt after an abort with
     * unsaved edits.
     */
    private final IOpState LOSE_CHANGES_PROMPT = new OpState("LOSE_CHANGES_PROMPT");
    
    /**
     * Any action that arrives in this state ends the current chain without showing the form again.
     */
    private final IOpState AFTER_ERROR_PROMPT = new OpState("AFTER_ERROR_PROMPT");
    /**
     * This state is turned into AFTER_REQUEST before the remaining checks run.
     */
    private final IOpState AFTER_SAVE_CONFIG = new OpState("AFTER_SAVE_CONFIG");
    
    /**
     * Reuses an existing model so the form keeps the user's edits when it is shown again. Only the
     * first call maps the SELECTED_CASHDRAWER DAO into a new model.
     */
    @Override
    protected final IPCashDrawerConfigEditModel createModel() {
        IPCashDrawerConfigEditModel model = getModel();
        if (model != null) {
            return model;
        }
        else {
            IIpCashDrawerDevice drawer = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
            return (IPCashDrawerConfigEditModel) EditModelMapper.getInstance().mapDao(EditModelKey
                    .valueOf("CONFIGURE_IP_CASH_DRAWER"), drawer, true);
        }
    }
    
    @Override
    protected final String getFormKey() {
        return _formKey;
    }
    
    /**
     * The order of the checks matters: states left by earlier prompts are resolved first, and only
     * then is the action key itself examined.
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        
        if (AFTER_ERROR_PROMPT.equals(getOpState())) {
            // will not return to form
            return HELPER.completeCurrentChainResponse();
        }
        
        // The state is cleared on any answer. An answer other than YES does not return here; it
        // continues through the checks below and usually reaches the base handling.
        if (LOSE_CHANGES_ON_CLEAR_PROMPT.equals(getOpState())) {
            setOpState(null);
            if (XstDataActionKey.YES.equals(argAction.getActionKey())) {
                return handleClearEntry();
            }
        }
        if (VALIDATION_ERROR.equals(getOpState())) {
            setOpState(null);
            return handleDisplayAgain();
        }
        
        if (AFTER_SAVE_CONFIG.equals(getOpState())) {
            setOpState(AFTER_REQUEST);
        }
        
        // YES reverts the model and leaves the form. Any other answer shows the form again with
        // the edits kept.
        if (LOSE_CHANGES_PROMPT.equals(getOpState())) {
            setOpState(AFTER_REQUEST);
            if (XstDataActionKey.YES.equals(argAction.getActionKey())) {
                ((IPCashDrawerConfigEditModel) getModel()).revertChanges();
                return HELPER.completeCurrentChainResponse();
            } else {
                // redisplay the form
                return handleDisplayAgain();
            }
        }
        
        // An abort with no changes ends the chain at once without a prompt.
        if (FormConstants.ABORT_CHANGES.equals(argAction.getActionKey())) {
            if (((IPCashDrawerConfigEditModel) getModel()).hasChanges()) {
                setOpState(LOSE_CHANGES_PROMPT);
                return handleConfirmAction(CONFIRM_LOSE_CHANGE_KEY);
            } else {
                setOpState(AFTER_REQUEST);
                return HELPER.completeCurrentChainResponse();
            }
        }
        
        // ACCEPT only sets the state here; the submit itself is carried out by the base handling
        // at the end.
        if (ACCEPT.equals(argAction.getActionKey())) {
            setOpState(AFTER_REQUEST);
            
        } else if (CLEAR_ENTRY.equals(argAction.getActionKey())) {
            setOpState(LOSE_CHANGES_ON_CLEAR_PROMPT);
            return handleConfirmAction(CONFIRM_CLEAR_KEY);
        }
        
        //The rest of the actions are handled by super behavior
        return super.handleDataAction(argAction);
    }

    /**
     * dbOnly starts as true and stays true when nothing changed. For example, an existing drawer
     * whose edits leave isEqual true and both beep flags unchanged stays true, while toggling only
     * beepOnOpen makes it false.
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        boolean dbOnly = true;

        if (((IPCashDrawerConfigEditModel) getModel()).hasChanges()) {

            IIpCashDrawerDevice drawer = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
            // A drawer with status NEW is never database-only.
            if (drawer.getDrawerStatus().equals("NEW")) {
                dbOnly = false;
            } else {
                IIpCashDrawerDevice dbDevice = IpCashDrawerUtil.retrieveDrawer(
                                          drawer.getCashDrawerId(),
                                          drawer.getRetailLocationId(),
                                          drawer.getOrganizationId());
                
                if (!IpCashDrawerUtil.isEqual(drawer, dbDevice)) {
                    dbOnly = false;
                }

                // The beep flags are compared separately, in addition to the isEqual check.
                if (drawer.getBeepOnOpen() != dbDevice.getBeepOnOpen() ||
                    drawer.getBeepLongOpen() != dbDevice.getBeepLongOpen()) {
                   dbOnly = false;
                }
            }
        }
        this.setScopedValue(ValueKeys.CASHDRAWER_DATABASE_ONLY, dbOnly);

        return HELPER.completeResponse();
    }

    /**
     * Resets every editable field to an empty value (text fields to null, the port to 0, both beep
     * flags to false) and shows the form again so the user sees the cleared entries.
     */
    private IOpResponse handleClearEntry() {
        IPCashDrawerConfigEditModel model = getModel();

        IEditModelField<?> ipAddress = model.getFieldDef("ipAddress");
        IEditModelField<?> subnetMask = model.getFieldDef("subnetMask");
        IEditModelField<?> gateway = model.getFieldDef("gateway");
        IEditModelField tcpPort = model.getFieldDef("tcpPort");
        IEditModelField<?> description = model.getFieldDef("description");
        IEditModelField beepOnOpen = model.getFieldDef("beepOnOpen");
        IEditModelField beepLongOpen = model.getFieldDef("beepLongOpen");

        ipAddress.setValue(null);
        subnetMask.setValue(null);
        gateway.setValue(null);
        tcpPort.setValue(Integer.valueOf(0));
        description.setValue(null);
        beepOnOpen.setValue(Boolean.FALSE);
        beepLongOpen.setValue(Boolean.FALSE);

        return handleDisplayAgain();
    }
    
    /**
     * Builds the shared confirmation prompt, passing the translated message for the given key as
     * its only argument.
     */
    private IOpResponse handleConfirmAction(String argTranslationKey) {
        IFormattable msg = _formattables.getTranslatable(argTranslationKey);

        return HELPER.getPromptResponse(IP_CASH_DRAWER_CONFIG_LOSE_CHANGES_PROMPT,
            new IFormattable[]{msg});
    }

}

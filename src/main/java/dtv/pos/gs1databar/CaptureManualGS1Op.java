/*
 * Walks the cashier through keying a GS1 barcode by hand, one application identifier and value at
 * a time, then feeds the result into the normal scan path. handleOpExec sends the first call to
 * handleInitialState, which resets the buffers and prompts for an identifier. Later data actions
 * go to handleDataAction, which moves the op state between ENTER_AI and ENTER_VALUE. Each accepted
 * pair is recorded in gs1Props_ and appended to gs1Barcode_; both buffers persist across calls
 * until the next initial state. handleFinishGS1Entry turns the buffer into a scan event, fills
 * scope from it and completes into the add-item chain.
 */
package dtv.pos.gs1databar;

import dtv.barcode.BarcodeType;
import dtv.hardware.inputrules.EventDiscriminator;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.framework.ui.config.ActionConfig;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.hardware.events.ItemGS1BarcodeScanEvent;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstChainAction;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.Barcode;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.inventory.lookup.AddItemOptions;
import dtv.pos.register.ItemLocator;
import dtv.pos.ui.text.TextFieldInputType;
import dtv.util.StringUtils;
import dtv.util.config.StringConfig;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

import oracle.retail.xstore.util.gs1.GS1FieldName;
import oracle.retail.xstore.util.gs1.GS1Identifier;
import oracle.retail.xstore.util.gs1.GS1Result;

public class CaptureManualGS1Op extends Operation {

    /**
     * Action key for the finish action; it is checked in both states, so entry can end after
     * either prompt.
     */
    public static final IXstDataActionKey FINISH = XstDataActionKey.valueOf("FINISH");
    /**
     * Prompt keys for the identifier prompt, the value prompt and an error prompt that shows one
     * message argument.
     */
    private String ENTER_MANUAL_GS1_AI = "ENTER_MANUAL_GS1_AI";
    private String ENTER_MANUAL_GS1_VALUE = "ENTER_MANUAL_GS1_VALUE";
    protected String ERROR_WITH_INFO = "ERROR_WITH_INFO";

    /**
     * A null op state marks a fresh start, ENTER_AI awaits an identifier, and ENTER_VALUE awaits
     * the value for enteredGs1Id_.
     */
    private final IOpState ENTER_AI = new OpState("ENTER_AI");
    private final IOpState ENTER_VALUE = new OpState("ENTER_VALUE");

    @Inject
    private IGS1DatabarHelper _gs1DatabarHelper;

    /**
     * Built from the chain action that starts the op; handleFinishGS1Entry completes into its
     * add-item chain key.
     */
    private AddItemOptions addItemOptions_ = null;

    private ActionConfig actionConfig_ = new ActionConfig();

    /**
     * Holds the digits as typed, which are reused verbatim as the identifier in the barcode text,
     * while enteredGs1Id_ supplies the field name and value length.
     */
    private String enteredAI_ = "";
    private GS1Identifier enteredGs1Id_;

    /**
     * A repeated identifier overwrites its map entry but is appended to the barcode text a second
     * time.
     */
    private StringBuilder gs1Barcode_ = new StringBuilder();
    private Map<GS1FieldName, GS1Result> gs1Props_ = new HashMap<GS1FieldName, GS1Result>();

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // After the first call, any event that is not a data action gets a silent error and leaves
        // the state unchanged.
        IOpResponse response = HELPER.silentErrorResponse();
        IOpState state = getOpState();
        if (state == null) {
            response = handleInitialState(argEvent);
        } else if (argEvent instanceof IXstDataAction) {
               response = handleDataAction((IXstDataAction)argEvent);
        }

        return response;
    }

    protected IOpResponse getAIPromptResponse() {
        // Identifier entry is numeric and capped at four characters.
        PromptOverrideProperties overrides = getPromptOverrides(4, TextFieldInputType.NUMERIC);
        return HELPER.getPromptResponse(ENTER_MANUAL_GS1_AI, overrides);
    }

    protected IOpResponse getErrorPromptResponse(String argMessage) {
        IFormattable[] args = new IFormattable[] { _formattables.getSimpleFormattable(argMessage) };
        return HELPER.getPromptResponse(ERROR_WITH_INFO, args);
    }

    protected PromptOverrideProperties getPromptOverrides(int argMaxCharacters, TextFieldInputType argType) {
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        overrides.setMaxCharacters(argMaxCharacters);
        overrides.setInputType(argType);
        return overrides;
    }

    protected IOpResponse getValuePromptResponse() {
        // Value entry is free text with no practical length cap; padding to the field length is
        // applied afterwards.
        PromptOverrideProperties overrides = getPromptOverrides(Integer.MAX_VALUE, TextFieldInputType.SIMPLE);
        return HELPER.getPromptResponse(ENTER_MANUAL_GS1_VALUE, overrides);
    }

    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IOpResponse response = HELPER.silentErrorResponse();
        IOpState state = getOpState();
        IXstActionKey actionKey = argEvent.getActionKey();

        // Error prompts in either state leave the op state unchanged, so the cashier's next entry
        // is handled by the same branch.
        if (ENTER_AI.equals(state)) {
            if (FormConstants.NEXT.equals(actionKey)) {
                String ai = argEvent.getStringData();
                if (StringUtils.isEmpty(ai)) {
                    response = getErrorPromptResponse("_gs1InvalidAI");
                } else {
                    // The typed digits are matched as a prefix to a known identifier, and only a
                    // match moves on to the value prompt.
                    Optional<GS1Identifier> aiName = _gs1DatabarHelper.findGs1IdentifierByPrefix(ai);
                    if (aiName.isPresent()) {
                        enteredGs1Id_ = aiName.get();
                        enteredAI_ = ai;
                        // The finish action starts hidden and is made visible once an identifier
                        // has been accepted.
                        actionConfig_.setVisible(true);
                        setOpState(ENTER_VALUE);
                        response = getValuePromptResponse();
                    } else {
                        response = getErrorPromptResponse("_gs1InvalidAI");
                    }
                }
            } else if (FINISH.equals(actionKey)) {
                response = handleFinishGS1Entry();
            } else {
                response = getAIPromptResponse();
            }
        } else if(ENTER_VALUE.equals(state)) {
            String value = argEvent.getStringData();
            if (StringUtils.isEmpty(value)) {
                // An empty entry with Accept just prompts for the value again
                if (XstDataActionKey.ACCEPT.equals(actionKey)) {
                    return getValuePromptResponse();
                }
                return getErrorPromptResponse("_invalidEntry");
            }
            // Left-pads with '0' characters up to the identifier's value length; for a length of
            // 6, an entry of 5 becomes 000005.
            value = StringUtils.leftPad(value, enteredGs1Id_.getValueLength(), (char) 48);
            Optional<GS1Result> gs1DataValuePair = _gs1DatabarHelper.parseAiValue(enteredGs1Id_.getName(), value);
            // The pair is stored before the action key is checked, so NEXT, FINISH and any other
            // key all keep it.
            if (gs1DataValuePair.isPresent()) {
                gs1Props_.put(enteredGs1Id_.getName(), gs1DataValuePair.get());
                // Each pair is written as identifier, value and a trailing separator; for example,
                // identifier 10 with value ABC appends 10ABC and then the separator.
                gs1Barcode_.append(enteredAI_ + value + "\u001d");
            } else {
                return getErrorPromptResponse("_invalidEntry");
            }

            if (FormConstants.NEXT.equals(actionKey)) {
                setOpState(ENTER_AI);
                response = getAIPromptResponse();
            } else if (FINISH.equals(actionKey)) {
                response = handleFinishGS1Entry();
            } else {
                response = getAIPromptResponse();
            }

        }
        return response;
    }

    protected IOpResponse handleFinishGS1Entry() {
        // Clearing the state makes the next handleOpExec call start over through
        // handleInitialState.
        setOpState(null);
        // When nothing was captured, no event or item is put in scope, but the op still completes
        // into the add-item chain.
        if (!gs1Props_.isEmpty()) {
            // The text is presented as a GS1 DataBar Expanded scan so that the normal event
            // translation parses it.
            Barcode barcode = new Barcode(gs1Barcode_.toString(), BarcodeType.SCAN_SDT_GS1DATABAR_E, null);

            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, barcode.getSourceType());
            IXstEvent event = EventDiscriminator.getInstance().translateEvent(barcode);

            setScopedValue(ValueKeys.INPUT_EVENT, event);

            if (event instanceof ItemGS1BarcodeScanEvent) {
                ItemGS1BarcodeScanEvent scanEvent = (ItemGS1BarcodeScanEvent)event;
                Map<ValueKey<?>, ?> properties = scanEvent.getItemScanProperties();
                // Copies every scan property into this op's scope, then records the item ID and
                // the looked-up item for the add-item chain.
                properties.entrySet().forEach(x -> setScopedValue(x.getKey(), x.getValue()));
                String itemId = scanEvent.getStringData();
                setScopedValue(ValueKeys.ENTERED_ITEM_ID, itemId);

                IItem item = ItemLocator.getLocator().lookupItem(itemId);
                setScopedValue(ValueKeys.CURRENT_ITEM, item);
            }
        }
        return HELPER.getCompleteStackChainResponse(addItemOptions_.getAddItemChainKey());
    }

    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        setOpState(ENTER_AI);
        // Buffers are emptied here because the op instance keeps them between runs.
        gs1Barcode_.setLength(0);
        gs1Props_.clear();
        actionConfig_.setConfigObject("DataKey", new StringConfig(FINISH.toString()));
        actionConfig_.setConfigObject("TextKey", new StringConfig("_gs1FinishManualEntry"));
        actionConfig_.setConfigObject("KeyStroke", new StringConfig("F3"));
        actionConfig_.setVisible(false);
       
        // Add-item options are rebuilt only when the starting event is a chain action.
        if (argEvent instanceof IXstChainAction) {
            IXstChainAction action = (IXstChainAction) argEvent;
            IPosTransaction transaction = _transactionScope.getTransaction();
            addItemOptions_ = AddItemOptions.buildFromAction(transaction, action);
        }
        return getAIPromptResponse();
    }

}

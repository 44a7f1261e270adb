/*
 * List prompt that assigns a change room to the current engagement transaction. The list holds the
 * organization's CHANGE_ROOM code values, and a change-room scan event is also accepted as input.
 * A scan must carry a room code that exists in that list, while a list selection supplies a code
 * value directly; any other response leads to an error prompt. On success a new room record gets
 * the current time and the next sequence number and is added to the transaction.
 */
package dtv.pos.register.engagement;

import dtv.data2.access.DataFactory;
import dtv.hardware.events.ChangeRoomScanEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.DateUtils;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.egt.EngagementRoomId;
import dtv.xst.dao.egt.IEngagementRoom;
import dtv.xst.dao.egt.IEngagementTransaction;

import java.util.ArrayList;
import java.util.List;

public class PromptAssignRoomIdOp extends AbstractListPromptOp implements IXstEventObserver{
    
    /**
     * Code category name used for every change-room code lookup in this class.
     */
    public static String CHANGEROOM = "CHANGE_ROOM";
    private static final Class<?>[] EVENT_TYPES = {ChangeRoomScanEvent.class};
    /**
     * One prompt key is used for both error prompts, with only the translated message text
     * differing between them.
     */
    protected String VALIDATION_ERROR_MESSAGE = "VALIDATION_ERROR_MESSAGE";
    
    /**
     * Returns the same change-room code lookup that the private helper uses, without copying it
     * into a new list.
     */
    public List<? extends ICodeValue> getChangeRooms(){
        return CodeLocator.getCodeValues(
                ConfigurationMgr.getOrganizationId(), CHANGEROOM);
    }
    
    @Override
    public String getDefaultPromptKey() {
        return "ASSIGN_ROOM_ID";
    }
    
    @Override
    public Class<?>[] getObservedEventInterfaces() {
        return EVENT_TYPES;
    }
    @Override
    public IXstEventType[] getObservedEvents() {
        return new IXstEventType[]{InputType.INPUT_ITEM};
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        EngagementRoomId id = new EngagementRoomId();
        // The room is created before the input is checked; on any error path it is dropped without
        // being added to the transaction.
        IEngagementRoom room = (IEngagementRoom) DataFactory.createObject(id, IEngagementRoom.class);
        IEngagementTransaction engagementTrans = (IEngagementTransaction) _transactionScope.getTransaction();
        if (argEvent instanceof ChangeRoomScanEvent) {
            String input = argEvent.getStringData();
            // The room id follows the first '|' in the scanned data
            String inputRoom = (input.substring(input.indexOf("|") + 1)).trim();
        
            // The scanned code must exactly equal a configured change-room code; the match is case
            // sensitive.
            if(!getCodeValues().stream().anyMatch(r -> (r.getCode().equals(inputRoom)) )) {
                
                // The op state is switched to the inherited error-message state before the error
                // prompt is returned, and the transaction is left unchanged.
                setOpState(ERROR_MESSAGE_PROMPT);
                return HELPER.getPromptResponse(VALIDATION_ERROR_MESSAGE, _formattables.getTranslatable("_invalidChangeRoom"));
            }
            room.setRoomId(inputRoom);
        } else if(argEvent.getData() instanceof ICodeValue){
            ICodeValue value = (ICodeValue) argEvent.getData();
            room.setRoomId(value.getCode());
        } else {
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse(VALIDATION_ERROR_MESSAGE, _formattables.getTranslatable("_invalidChangeRoomFormat"));
        }
        room.setAssignDatetime(DateUtils.getNewDate());
        // The sequence is one more than the number of rooms already on the transaction; with two
        // rooms assigned, the new room gets 3.
        room.setRoomLineItemSequence(engagementTrans.getEngagementRoom().size() + 1);
        engagementTrans.addEngagementRoom(room);
            
        return HELPER.completeResponse();
    }
    
    @Override
    protected String getEmptyListPromptKey() {
        return "NO_ROOM_AVAILABLE";
    }
    
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // The prompt list is rebuilt from a fresh code lookup each time it is shown.
        return getCodeValues().toArray(new Object[0]);
    }
    
    @Override
    protected boolean showListIfOne() {
        // The list is shown even when only one change room exists, so the room is never chosen
        // automatically.
        return true;
    }
    /**
     * Copies the lookup result into a list typed as code values, so its entries can be streamed
     * and matched by code.
     */
    private List<ICodeValue> getCodeValues() {
        List<ICodeValue> codeValues = new ArrayList<ICodeValue>();
        CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(), CHANGEROOM).forEach(i -> codeValues.add(i));
        return codeValues;
    }
}

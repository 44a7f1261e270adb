/*
 * Shows the PROMPT_INVALID_SHOW_MESSAGE_URL_AREA prompt whenever run, since it is always
 * applicable, and completes on any response.
 */
package dtv.pos.messages;

public class NotifyInvalidMessageUrlShowAreaOp extends dtv.pos.framework.op.AbstractPromptOp{

	@Override
	public String getDefaultPromptKey() {
		return "PROMPT_INVALID_SHOW_MESSAGE_URL_AREA";
	}

	@Override
	public dtv.pos.iframework.op.IOpResponse handlePromptResponse(dtv.pos.iframework.event.IXstEvent argEvent) {
		return HELPER.completeResponse();
	}
	
	@Override
	public boolean isOperationApplicable() {
		return true;
	}

}

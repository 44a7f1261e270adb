/*
 * Decides, for the current sale line in scope, whether to show its item messages through
 * ItemMessenger, clear the view, or simply complete. The work happens only while the op state is
 * null. Each run sets POST_PROMPT, so a later run skips both branches and returns the helper's
 * complete response. Before returning, each plain-text InfoMessage in the response is also added
 * to the customer message list view.
 */
package dtv.pos.register.itemmessages;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.view.CustomerMessageViewListSubmitter;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.InfoMessageRequest;
import dtv.pos.framework.ui.view.ListViewRequest;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.ui.model.IMessage;
import dtv.pos.register.infomessage.InfoMessage;
import dtv.pos.register.infomessage.InfoMessageContentType;
import dtv.pos.register.infomessage.InfoMessageTextViewElement;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class DisplayItemMessagesOp extends Operation {

    protected final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    @Inject
    private ItemMessenger _itemMessenger;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = HELPER.completeResponse();
        IOpState state = getOpState();
        // Precondition: a current sale line must be in scope, since its type code, item and return
        // flag are read below.
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        SaleItemType type = SaleItemType.forName(lineItem.getSaleReturnLineItemTypeCode());
        // All four must hold: message display enabled in config, the item's options allow
        // messages, first run of the op, and checkSaleType accepting the line.
        if (_sysConfig.getItemMessageDisplayMessage() &&  lineItem.getItem().getOptions().getMessages() && state == null && checkSaleType(type, lineItem.getReturn())
        		) {
            response = _itemMessenger.initializeMessage(lineItem);
        } else {
            // Reached on a first run without messages; the null show-message response replaces the
            // complete response only when clearing is configured.
            if (_sysConfig.getClearViewOnBlankMessage() && state == null) {
                response = HELPER.getShowMessageResponse(null);
            }
        }
        handleBeforeDisplay(argEvent, response);
        // Set on every run, so a repeat execution of this op does not initialize the message
        // again.
        setOpState(POST_PROMPT);
        return response;
    }

    /**
     * Returns false when the line's kind is switched off in config. For example, a return line of
     * type SALE with sale display disabled is rejected by the first test, before the return
     * setting is read.
     */
    protected boolean checkSaleType(SaleItemType argSaleType, boolean argIsReturn) {
        boolean result = true;
        if (!_sysConfig.getItemMessageDisplayOnSaleItem() && argSaleType == SaleItemType.SALE) {
            result = false;
        } else if (!_sysConfig.getItemMessageDisplayOnSendItem() && argSaleType == SaleItemType.SEND_SALE) {
            result = false;
        } else if (!_sysConfig.getItemMessageDisplayOnReturnItem() && argIsReturn) {
            result = false;
        }
        return result;
    }

    /*
     * Review the operation's responses before displaying and add any plain text messages to the customer message view.
     */
    void handleBeforeDisplay(IXstEvent argEvent, IOpResponse argResponse) {
        // Only InfoMessageRequest entries are examined; the response itself is left unchanged.
        for (IOpRequest request : argResponse.getOpRequests()) {
            if (request instanceof InfoMessageRequest) {
                List<IMessage> messages = ((InfoMessageRequest) request).getMessage();
                // A null message list is skipped.
                if (messages != null) {
                    for (IMessage message : messages) {
                        if (message instanceof InfoMessage) {
                            InfoMessage msg = (InfoMessage) message;
                            if (msg.getContentType().equals(InfoMessageContentType.TextPlain)) {
                                InfoMessageTextViewElement obj = new InfoMessageTextViewElement(msg);
                                ListViewRequest req = new ListViewRequest(InfoMessageTextViewElement.class,
                                        ListViewRequest.RequestType.ADD, Collections.singletonList(obj));
                                // Each plain-text message is submitted as its own ADD request.
                                CustomerMessageViewListSubmitter.submit(req);
                            }
                        }
                    }
                }
            }
        }
    }
}

package dtv.pos.register.itemmessages;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.OpResponseHelper;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IMessage;
import dtv.pos.register.infomessage.InfoMessage;
import dtv.util.FileUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemMessage;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper class for analysis of item messages to be displayed.
 */
public class ItemMessenger {

    public static final IQueryKey<IItemMessage> ITEM_MESSAGES = new QueryKey("ITEM_MESSAGES",
            IItemMessage.class);

    private static final Logger LOG = LogManager.getLogger(ItemMessenger.class);
    private static final FormattableFactory FF = FormattableFactory.getInstance();

    private OpResponseHelper _responseHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    public ItemMessenger(OpResponseHelper argResponseHelper) {
        _responseHelper = argResponseHelper;
    }

    /**
     * Initializes the message display for the line. If there is no message, a complete response (or a response
     * clearing the view, if so configured) is returned.
     *
     * @param argLine Current item / return selected for message display.
     * @return operation response which may show the message or nothing.
     */
    public IOpResponse initializeMessage(ISaleReturnLineItem argLine) {
        // Key precedence: the style key if present and supersede is on, else the item's own key,
        // else messages from the database.
        String styleMessageKey = "";
        String testMessageKey = "";
        // Get the style level message key (if none, will result as an empty string)
        IItem styleItem = argLine.getItem().getParentItem();
        // Without the supersede setting the style key is never used, even when the item has no key
        // of its own.
        if (styleItem != null) {
            styleMessageKey = StringUtils.nonNull(styleItem.getMessageKey());
        }
        // If the style equates to a message key and there is a property setting to support usual style supersedes behavior,
        // set the test key to the style message key
        if (!StringUtils.isEmpty(styleMessageKey) && _sysConfig.getItemMessageStyleMessageSupersede()) {
            testMessageKey = styleMessageKey;
        }
        // If the test message key or style isn't set or doesn't override, see if the item-level has any message
        if (StringUtils.isEmpty(testMessageKey)) {
            // Get the item level message key
            testMessageKey = StringUtils.nonNull(argLine.getItem().getMessageKey());
        }

        if (StringUtils.isEmpty(testMessageKey)) {
            // null means nothing to show. A non-null list holds at least one message, because
            // retrieveMsg never returns an empty result.
            List<IMessage> message = getMessageFromdb(argLine);
            if (message == null) {
                // No message to display
                return getNoMessageResponse();
            } else {
                // A notify prompt is used only for exactly one message. Several messages are shown
                // in the view even when notify is configured.
                if (_sysConfig.getItemMessageDisplayMessageAsNotify() && message.size() == 1) {
                    InfoMessage infoMessage = (InfoMessage) message.get(0);
                    String messageKey = infoMessage.getMessageKey();
                    StringBuffer sb = new StringBuffer();
                    // An existing file at path plus key marks file content such as an image or
                    // HTML, which a prompt cannot show, so it is skipped. For example, "/msgs" and
                    // "a.html" are tested as "/msgs/a.html". If no such file exists, the key is
                    // taken as the text itself.
                    sb.append(infoMessage.getMessagePathUrl().getFile());
                    char lastChar = sb.charAt(sb.length() - 1);
                    if (lastChar != '/' && lastChar != '\\') {
                        sb.append("/");
                    }
                    sb.append(messageKey);
                    if (FileUtils.exists(sb.toString())) {
                        // As images will not display in a prompt, and HTML content almost certainly will not either,
                        // skip these options
                        LOG.warn(
                                "Message key {} of type {} is not supported when displaying item messages as notify prompts, skipping.",
                                messageKey, infoMessage.getContentType().getName());
                        return getNoMessageResponse();
                    } else {
                        // Prompt arguments are the item ID, then the message text.
                        IFormattable itemID = FF.getSimpleFormattable(argLine.getItem().getItemId());
                        IFormattable data = FF.getSimpleFormattable(messageKey);
                        return _responseHelper.getPromptResponse("ITEM_MESSAGE_NOTIFY",
                                new IFormattable[] { itemID, data });
                    }
                } else {
                    return _responseHelper.getShowMessageResponse(message);
                }
            }
        } else { // testMessageKey is present
            if (_sysConfig.getItemMessageDisplayMessageAsNotify()) {
                // On this path the key goes to the prompt as a translatable. The database path
                // passes its text as a plain value.
                IFormattable itemID = FF.getSimpleFormattable(argLine.getItem().getItemId());
                IFormattable data = FF.getTranslatable(testMessageKey);
                return _responseHelper.getPromptResponse("ITEM_MESSAGE_NOTIFY",
                        new IFormattable[] { itemID, data });
            } else {
                // the item message header title comes from the configured default item message title
                List<IMessage> message = InfoMessage.make(ConfigurationMgr.getDefaultItemMessageTitle(), testMessageKey);
                return _responseHelper.getShowMessageResponse(message);
            }
        }
    }

    /**
     * Get the message to display from the database.
     *
     * @param argLine
     * @return list of {@link IMessage} or {@code null}
     */
    private List<IMessage> getMessageFromdb(ISaleReturnLineItem argLine) {

        // Returns null rather than an empty list when nothing applies, so the caller needs only a
        // null check.
        IQueryResultList<IItemMessage> message = retrieveMsg(argLine);
        List<IMessage> imsg = new ArrayList<>();
        if (message == null) {
            // No message to display
            return null;

        }

        for (IItemMessage msg : message) {
            // A message with no line item types applies to every line. A return line is matched as
            // RETURN, whatever its line type code.
            if (!msg.getLineItemTypes().isEmpty()) {
                // Returns are tested as line item type RETURN
                String lineItemType = "";
                if (argLine.getReturn()) {
                    SaleItemType type = SaleItemType.forName("RETURN");
                    lineItemType = type.getName();
                } else {
                    lineItemType = argLine.getSaleReturnLineItemTypeCode();
                }
                if (!msg.getLineItemTypesStrings().contains(lineItemType)) {
                    // This message does not apply to the line's type
                    continue;
                }
            }
            String messageKey = msg.getMessageKey();
            // translate the message key if it is a translation key
            if (TranslationHelper.getInstance().isDatabaseTranslationKey(messageKey)
                    || TranslationHelper.getInstance().isTranslationKey(messageKey)) {
                // The translated text is written back onto the item message object before it is
                // wrapped.
                msg.setMessageKey(FF.getTranslatable(messageKey).toString(OutputContextType.VIEW));
            }
            imsg.add(InfoMessage.make(msg));

            // Without showMultipleMessage, only the first message is kept.
            if (!_sysConfig.showMultipleMessage()) {
                break;
            }
        }
        return imsg.isEmpty() ? null : imsg;
    }

    private IOpResponse getNoMessageResponse() {
        // Clears the view when configured. Otherwise it completes without showing anything.
        if (_sysConfig.getClearViewOnBlankMessage()) {
            // Clear the view
            return _responseHelper.getShowMessageResponse(null);
        }
        return _responseHelper.completeResponse();
    }

    /**
     * Call the ITEM_MESSAGES data query from the data layer to retrieve a list of item messages corresponding to the
     * item id, style id, line item type and transaction date of the passed in line.
     *
     * @param argLine
     * @return the item messages, or {@code null} if there are none or the query fails
     */
    private IQueryResultList<IItemMessage> retrieveMsg(ISaleReturnLineItem argLine) {
        if (argLine == null) {
            return null;
        }

        try {
            Map<String, Object> params = new HashMap<>();
            params.put("argItemId", argLine.getItem().getItemId());
            params.put("argLineType", argLine.getSaleReturnLineItemTypeCode());
            params.put("argDate", argLine.getTransactionDate());
            // A line without a parent item queries with an empty style id.
            if (argLine.getItem().getParentItem() == null) {
                params.put("argStyleId", "");
            } else {
                params.put("argStyleId", argLine.getItem().getParentItem().getItemId());
            }
            IQueryResultList<IItemMessage> c = (IQueryResultList<IItemMessage>) DataFactory.getObjectByQuery(ITEM_MESSAGES, params);
            // An empty result is reported as null, the same as a failed query.
            if (!c.isEmpty()) {
                return c;
            }
        } catch (Exception ie) {
            // Query failures are logged at info level and treated as no message.
            LOG.info("Caught Exception", ie);
        }
        return null;
    }

}

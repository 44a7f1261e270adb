package dtv.pos.register.itemmessages;

import dtv.i18n.IResourceFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.ResourceType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.infomessage.InfoMessage;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Displays the invalid total instructions in the display (usually the customer display). It is based on the
 * DisplayInstructionsOp class.
 */
public class DisplayExchangeTransInvalidTotalInstructionsOp extends DisplayInstructionsOp {
    private static final Logger _logger = LogManager.getLogger(DisplayExchangeTransInvalidTotalInstructionsOp.class);

    /**
     * Shows a message lifted from the properties file which describes the instructions to be displayed when the
     * total is less than zero.
     *
     * @param argEvent
     * @return the show message response, or an error notify response if the file URL is invalid
     */
    @Override
    protected IOpResponse handleShowResponse(IXstEvent argEvent) {
        // Unlike the base class, this shows translated text and the image as well as the message
        // file.
        try {
            String text = _formattables.getTranslatable("_lessThanZeroAmountDueInfoTab")
                .toString(OutputContextType.VIEW);
            String imageHtml = getImageTag();

            IResourceFormattable urlFileName = (IResourceFormattable) _formattables.getTranslatable(getFileName());
            urlFileName.setResourceBundleName(ResourceType.RESOURCE.getPropertyKey());
            // new URL(base, name) resolves the name inside the item message folder, whose URL ends
            // in '/'. For example, "file:/msgs/" plus "a.html" gives "file:/msgs/a.html".
            URL template = new URL(ConfigurationMgr.getItemMessageFileUrl(), urlFileName.toString(OutputContextType.VIEW));
            return HELPER.getShowMessageResponse(
                InfoMessage.makeRegisterInstructionMessage(template, text, imageHtml));
        } catch (MalformedURLException ex) {
            // Only a malformed base or file name ends here. A missing image never does, because
            // getImageTag returns an empty string instead.
            _logger.error("CAUGHT EXCEPTION DUE TO INVALID FILE NAME OR LOCATION", ex);
            return HELPER.errorNotifyResponse();
        }
    }

}

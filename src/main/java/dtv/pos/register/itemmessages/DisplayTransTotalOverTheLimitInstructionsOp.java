package dtv.pos.register.itemmessages;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.ResourceType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.infomessage.InfoMessage;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Displays the instructions in the customer display when the total is over the configured maximum allowed total.
 */
public class DisplayTransTotalOverTheLimitInstructionsOp extends DisplayInstructionsOp {
    private static final Logger _logger = LogManager.getLogger(DisplayTransTotalOverTheLimitInstructionsOp.class);
    @Inject
    private FormatterFactory _formatters;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Shows a message lifted from the properties file which describes the instructions to be displayed when the
     * total exceeds the maximum allowed total.
     * 
     * @param argEvent
     * @return the show message response, or an error notify response if the file URL is invalid
     */
    @Override
    protected IOpResponse handleShowResponse(IXstEvent argEvent) {
        try {
            // The configured maximum total is formatted as money and passed as the argument of the
            // translated text.
            IFormattable text = _formattables.getTranslatable("_exceededAllowedAmountDueInfoTab", _formattables
                .getSimpleFormattable(_sysConfig.getMaximumAllowedTotal(), _formatters.getMoneyFormatter()));
            String imageHtml = getImageTag();

            IResourceFormattable urlFileName = (IResourceFormattable) _formattables.getTranslatable(getFileName());
            urlFileName.setResourceBundleName(ResourceType.RESOURCE.getPropertyKey());
            // The name is resolved inside the item message folder, whose URL ends in '/', as the
            // base class appends it after a separator.
            URL template = new URL(ConfigurationMgr.getItemMessageFileUrl(),
                    urlFileName.toString(OutputContextType.VIEW));
            return HELPER.getShowMessageResponse(
                InfoMessage.makeRegisterInstructionMessage(template, text.toString(OutputContextType.VIEW), imageHtml));
        } catch (MalformedURLException ex) {
            // Only a malformed URL is caught here. An image that cannot be read just leaves
            // imageHtml empty.
            _logger.error("CAUGHT EXCEPTION DUE TO INVALID FILE NAME OR LOCATION", ex);
            return HELPER.errorNotifyResponse();
        }
    }

}

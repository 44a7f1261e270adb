package dtv.pos.register.itemmessages;

import dtv.hardware.rcptbuilding.DataImage;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.ResourceType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.infomessage.InfoMessage;
import dtv.ui.UIResourceManager;
import dtv.util.ImageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Displays the instructions in the customer display. The fileName_ and
 * _imageName are resource keys that resolve to the message file (relative to
 * the item message file URL) and the image to display.
 */
public class DisplayInstructionsOp extends Operation {
    private static final Logger _logger = LogManager.getLogger(DisplayInstructionsOp.class);

    /**
     * The fileName_ is the resource key of the message file, which is appended
     * to the item message file URL.
     */
    private String fileName_ = "";

    /**
     * The _imageName is the resource key of the image to be displayed with the
     * message.
     */
    private String _imageName = "_iconCustomerMessageListViewImportant";

    /**
     * Constructor to call SuperClass.
     */
    public DisplayInstructionsOp() {
        super();
    }

    /**
     * Get the fileName_ parameter for use in URL.
     * 
     * @return the file name variable
     */
    public String getFileName() {
        return fileName_;
    }

    /**
     * Get the _imageName parameter.
     * 
     * @return the image name
     */
    public String getImageName() {
        return _imageName;
    }

    /**
     * Executes this operation by delegating to handleShowResponse.
     * 
     * @param argEvent
     *            the event
     * @return the response
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        return handleShowResponse(argEvent);
    }

    /**
     * Sets the parameter.
     * 
     * @param argName
     *            the name
     * @param argValue
     *            the value
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names match case-insensitively. Any other name goes on to the superclass.
        if (("FILENAME").equalsIgnoreCase(argName)) {
            fileName_ = argValue;
        } else if (("IMAGENAME").equalsIgnoreCase(argName)) {
            _imageName = argValue;
        } else {
            super.setParameter(argName, argValue);
        }

    }

    /**
     * Builds an HTML img tag for the image under the _imageName resource key. Any failure while
     * opening or reading it is logged and gives an empty string, so the message still shows. This
     * includes a null URL, because the resource declaration is inside the try.
     */
    protected String getImageTag() {
        URL url = ImageUtils.getImageURL(UIResourceManager.getInstance().getString(_imageName));
        try (InputStream openStream = url.openStream()) {
            DataImage dataImage = new DataImage(openStream);
            return dataImage.toHtmlImg();
        } catch (Exception ex) {
            _logger.error("CAUGHT EXCEPTION", ex);
            return "";
        }
    }

    /**
     * This helper method looks up a message and determines the message URL for the given resource.
     *
     * @param argMessageResourceName - Message resource name.
     * @return URL for resource message.
     */
    protected URL getURLFromMessage(String argMessageResourceName) {
        URL urlFile = null;
        IResourceFormattable urlFileName = (IResourceFormattable) _formattables.getTranslatable(argMessageResourceName);
        urlFileName.setResourceBundleName(ResourceType.RESOURCE.getPropertyKey());

        StringBuffer sb = new StringBuffer();
        sb.append(ConfigurationMgr.getItemMessageFileUrl().toExternalForm());

        // Adds a separator only when the base lacks one. Both "file:/msgs" and "file:/msgs/"
        // become "file:/msgs/name", as with the new URL(base, name) used by the subclasses.
        char lastChar = sb.charAt(sb.length() - 1);
        if (lastChar != '/' && lastChar != '\\') {
            sb.append("/");
        }
        sb.append(urlFileName.toString(OutputContextType.VIEW));
        try {
            urlFile = new URL(sb.toString());
        } catch (IOException ex) {
            return null;
        }
        return urlFile;
    }

    /**
     *
     * @param argEvent
     * @return response
     */
    protected IOpResponse handleShowResponse(IXstEvent argEvent) {
        // Subclasses override this to add text and an image. This version shows only the message
        // file named by fileName_.
        return HELPER.getShowMessageResponse(InfoMessage.makeRegisterInstructionMessage(getURLFromMessage(fileName_)));
    }

}

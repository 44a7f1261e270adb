package dtv.pos.register.itemmessages;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.ResourceType;
import dtv.pos.common.ConfigurationMgr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * The template for HTML item messages. It handles position of product image using CSS and filling product image +
 * message.
 */
public class ItemMessageTemplate {
    // Values of the configured composite message image position
    public final static String TOP_IMAGE_POSITION = "top";
    public final static String RIGHT_IMAGE_POSITION = "right";
    public final static String BOTTOM_IMAGE_POSITION = "bottom";
    public final static String LEFT_IMAGE_POSITION = "left";

    public final static String TOP_IMAGE_POSITION_TEMPLATE = "_itemMessageTemplateTop";
    public final static String RIGHT_IMAGE_POSITION_TEMPLATE = "_itemMessageTemplateRight";
    public final static String BOTTOM_IMAGE_POSITION_TEMPLATE = "_itemMessageTemplateBottom";
    public final static String LEFT_IMAGE_POSITION_TEMPLATE = "_itemMessageTemplateLeft";

    public final static String ITEM_TEXT_PLACEHOLDER = "item_text";
    public final static String ITEM_IMAGE_PLACEHOLDER = "item_image";
    public final static String ITEM_IMAGE_WIDTH_PLACEHOLDER = "image_width";
    public final static String ITEM_IMAGE_HEIGHT_PLACEHOLDER = "image_height";

    /** The template as read from the template file. */
    private String originalTemplate_;

    /** currentTemplate_ is populated from originalTemplate and is populated with message and image */
    private String currentTemplate_;

    /**
     * Return the URL of the template based on configuration
     *
     * @return item message template URL, or {@code null} if it is malformed.
     */
    private static URL getTemplateURL(FormattableFactory argFormattables) {
        // The position is matched case-insensitively. A null or unrecognized value falls back to
        // the top template.
        String pos = ConfigurationMgr.getCompositeMessageImagePosition();
        String templateName = TOP_IMAGE_POSITION_TEMPLATE;
        if (pos != null) {
            String posLower = pos.toLowerCase();

            if (posLower.equals(TOP_IMAGE_POSITION)) {
                templateName = TOP_IMAGE_POSITION_TEMPLATE;
            } else if (posLower.equals(RIGHT_IMAGE_POSITION)) {
                templateName = RIGHT_IMAGE_POSITION_TEMPLATE;
            } else if (posLower.equals(BOTTOM_IMAGE_POSITION)) {
                templateName = BOTTOM_IMAGE_POSITION_TEMPLATE;
            } else if (posLower.equals(LEFT_IMAGE_POSITION)) {
                templateName = LEFT_IMAGE_POSITION_TEMPLATE;
            }
        }

        try {
            IResourceFormattable localizable = (IResourceFormattable) argFormattables.getTranslatable(templateName);
            localizable.setResourceBundleName(ResourceType.RESOURCE.getPropertyKey());
            // The template name is looked up in the RESOURCE bundle and resolved against the item
            // message file URL. A malformed result gives null, which the URL constructor turns
            // into an empty template.
            return new URL(ConfigurationMgr.getItemMessageFileUrl(), localizable.toString(OutputContextType.VIEW));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public ItemMessageTemplate(FormattableFactory argFormattables) {
        this(getTemplateURL(argFormattables));
    }

    /**
     * Constructor -- open file, read file with message template to the object. After the fill methods are invoked,
     * message with image is saved into instance of this object.
     *
     * @param argTemplateURL
     */
    public ItemMessageTemplate(URL argTemplateURL) {
        // No failure here throws. A null URL or a read error leaves an empty template, and the
        // fill methods then return an empty string.
        if (argTemplateURL == null) {
            setOriginalTemplate("");
        } else {
            BufferedReader br = null;
            try {
                URLConnection connection = argTemplateURL.openConnection();
                InputStream is = connection.getInputStream();
                // Reads with the platform default charset.
                InputStreamReader isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                StringBuilder template = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    // Lines are joined without their line breaks. The template therefore must not
                    // depend on them, for example inside pre blocks or line comments in scripts.
                    template.append(line);
                }
                setOriginalTemplate(template.toString());
            } catch (IOException e) {
                setOriginalTemplate("");
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ioEx) {
                        // A failure on close discards the template that was already read.
                        setOriginalTemplate("");
                    }
                }
            }
        }
    }

    /**
     * Updates HTML placeholder image_height with the given image height.
     * 
     * @param argHeight
     */
    public void fillImageHeight(int argHeight) {
        // replaceAll treats the placeholder as a regex, but it has no special characters and the
        // replacement is digits only. It therefore replaces literally. Every occurrence is filled,
        // so a second call has nothing left to replace.
        currentTemplate_ = currentTemplate_.replaceAll(ITEM_IMAGE_HEIGHT_PLACEHOLDER, Integer.toString(argHeight));
    }

    /**
     * Updates HTML placeholder image_width with the given image width.
     * 
     * @param argWidth
     */
    public void fillImageWidth(int argWidth) {
        currentTemplate_ = currentTemplate_.replaceAll(ITEM_IMAGE_WIDTH_PLACEHOLDER, Integer.toString(argWidth));
    }

    /**
     * Updates HTML placeholder item_image with the given image as src data. The image data has to be prepared
     * before this method is called.
     * 
     * @param argImage
     */
    public void fillItemImage(String argImage) {
        // Literal replace of every occurrence, so '$' or '\' in the image data is inserted as is.
        currentTemplate_ = currentTemplate_.replace(ITEM_IMAGE_PLACEHOLDER, argImage);
    }

    /**
     * Updates HTML placeholder item_text with given text message.
     * 
     * @param argMessage
     */
    public void fillItemMessage(String argMessage) {
        // Fill the image before the text. If the text contains "item_image" and is filled first, a
        // later fillItemImage replaces it inside the text too.
        currentTemplate_ = currentTemplate_.replace(ITEM_TEXT_PLACEHOLDER, argMessage);
    }

    public String getOriginalTemplate() {
        return originalTemplate_;
    }

    /**
     * Set template file and initialize current template
     * 
     * @param argOrigTemplate
     */
    public void setOriginalTemplate(String argOrigTemplate) {
        // Resets currentTemplate_, discarding any earlier fills.
        originalTemplate_ = argOrigTemplate;
        currentTemplate_ = originalTemplate_;
    }

    /**
     * Returns current template, i.e. template with item message and item image.
     */
    @Override
    public String toString() {
        return currentTemplate_;
    }
}

package dtv.pos.register.infomessage;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.ResourceType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.ui.model.IMessage;
import dtv.pos.register.itemmessages.ItemMessageTemplate;
import dtv.pos.ui.util.IconUtils;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.IItemMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A displayable message made only through the static factories, since the constructor is
 * protected. Priority orders messages: lower numbers sort first (general 0, instructions 10, item
 * messages 20).
 */
public class InfoMessage implements IMessage {
    /**
     * A <c>priority</c> value associated with general purpose messages.
     */
    private static final int PRI_LOW = 0;

    /**
     * A <c>priority</c> value associated with register customer instructional messages.
     */
    private static final int PRI_INSTRUCTIONS = 10;

    /**
     * A <c>priority</c> value associated with a normal purpose item message.
     */
    private static final int PRI_NORMAL = 20;

    /**
     * Use this message as the default transaction message.
     */
    private static InfoMessage defaultMessage_ = null;

    /**
     * Gets a <i>default</i> message that is used when a message is required but none is available.
     *
     * @return A list containing the default message.
     */
    public static List<IMessage> getDefaultMessage() {
        // The default message is built on the first call and then reused. Each call returns a new
        // list, but every list holds the same shared instance, so changes to that message are seen
        // by all callers.
        if (defaultMessage_ == null) {
            InfoMessage m = new InfoMessage();
            m.contentType_ = InfoMessageContentType.TextHtml;
            m.messageTitle_ = ConfigurationMgr.getDefaultItemMessageTitle();
            // Here the message key holds the HTML text of the file itself, not a resource key.
            m.messageKey_ = InfoMessage.readHtmlFile(InfoMessage.getURLFromMessage(
                    ConfigurationMgr.getDefaultMessageUrlKey()));
            m.priority_ = PRI_LOW;
            defaultMessage_ = m;
        }

        List<IMessage> message = new ArrayList<>();
        message.add(defaultMessage_);
        return message;
    }

    /**
     * Constructs a <i>transaction message</i> message from the specified item message information.
     *
     * @param argDatabaseMessage An {@code IItemMessage} instance that represents the database message object. The value of the message's key
     *        is used to look up the message.
     * @return An instance of {@code InfoMessage} that contains information on the specified item message data object.
     */
    public static InfoMessage make(IItemMessage argDatabaseMessage) {
        // A null database message gives null, not an empty message.
        if (argDatabaseMessage == null) {
            return null;
        }

        InfoMessage m = new InfoMessage();
        m.messageKey_ = argDatabaseMessage.getMessageKey();

        String titleKey = argDatabaseMessage.getTitleKey();
        // A null or empty title key falls back to the configured default item message title.
        if (StringUtils.isEmpty(titleKey)) {
            titleKey = ConfigurationMgr.getDefaultItemMessageTitle();
        }
        m.messageTitle_ = titleKey;

        // Null or unrecognised content type names fall back to HTML. The forName call logs a
        // warning for unrecognised names.
        InfoMessageContentType type = InfoMessageContentType.forName(argDatabaseMessage.getContentType());
        if (type == null) {
            type = InfoMessageContentType.TextHtml;
        }
        m.contentType_ = type;

        m.priority_ = PRI_NORMAL;

        // The contents are kept as given. They take no part in equals or hashCode.
        m.contents_ = argDatabaseMessage.getContents();

        return m;
    }

    /**
     * Create a transaction message object from the specified resource message key. The message lookup expects the key to belong to the resource file and the
     * message associated with the key is used as the message title.
     *
     * @param argMsgKey A String containing the resource key for the message's contents.
     * @return A list containing the transaction message.
     */
    public static List<IMessage> make(String argMsgKey) {
        return make(null, argMsgKey, (ImageIcon)null);
    }

    /**
     * Create a transaction message object from the specified resource message key. The message lookup expects the key to belong to the resource file.
     *
     * @param argMsgTitleKey A String containing the resource key to use as the message title. If null, then the message associated with argMsgKey will be
     *        used as the message title.
     * @param argMsgKey A String containing the resource key for the message's contents.
     * @return A list containing the transaction message.
     */
    public static List<IMessage> make(String argMsgTitleKey, String argMsgKey) {
        return make(argMsgTitleKey, argMsgKey, (ImageIcon)null);
    }

    /**
     * Create a transaction message object from the specified resource message key. The message lookup expects the key to belong to the resource file.
     *
     * @param argMsgTitleKey A String containing the resource key to use as the message title. If null, then the message associated with argMsgKey will be
     *        used as the message title.
     * @param argMsgKey A String containing the resource key for the message's contents.
     * @param html {@code false} if the message text should be plain text. {@code true} if the message is typically HTML.
     * @return A list containing the transaction message.
     */
    public static List<IMessage> make(String argMsgTitleKey, String argMsgKey, boolean html) {
        // When html is false the message stays plain text, as set by the icon overload.
        List<IMessage> m = InfoMessage.make(argMsgTitleKey, argMsgKey, (ImageIcon)null);
        for (IMessage msg : m) {
            if (html) {
                // This cast holds because the icon overload only ever adds InfoMessage instances.
                InfoMessage infoMessage = (InfoMessage)msg;
                infoMessage.contentType_ = InfoMessageContentType.TextHtml;
            }
        }
        return m;
    }

    /**
     * Create a transaction message object from the specified resource message key. The message lookup expects the key to belong to the resource file.
     *
     * @param argMsgTitleKey A String containing the resource key to use as the message title. If null, then the message associated with argMsgKey will be
     *        used as the message title.
     * @param argMsgKey A String containing the resource key for the message's contents.
     * @param argMsgIcon An image icon to be displayed with the transaction message.
     * @return A list containing the transaction message.
     */
    public static List<IMessage> make(String argMsgTitleKey, String argMsgKey, ImageIcon argMsgIcon) {
        // Builds a single-element list holding a plain text message at normal priority. The title
        // and icon may be null.
        List<IMessage> message = new ArrayList<>();
        InfoMessage m = new InfoMessage();
        m.contentType_ = InfoMessageContentType.TextPlain;
        m.messageTitle_ = argMsgTitleKey;
        m.messageKey_ = argMsgKey;
        m.messageIcon_ = argMsgIcon;
        m.priority_ = PRI_NORMAL;
        message.add(m);

        return message;
    }

    /**
     * Create a transaction message object from the specified resource message key. The message lookup expects the key to belong to the resource file.
     *
     * @param argMsgTitleKey A String containing the resource key to use as the message title. If null, then the message associated with argMsgKey will be
     *        used as the message title.
     * @param argMsgKey A String containing the resource key for the message's contents.
     * @param argMsgIcon A <b>Volatile</b> mapped image icon to be displayed with the transaction message.
     * @return A list containing the transaction message.
     */
    public static List<IMessage> make(String argMsgTitleKey, String argMsgKey, String argMsgIcon) {
        // A null icon name yields no icon rather than a lookup.
        return make(argMsgTitleKey, argMsgKey, InfoMessage.getIcon(argMsgIcon));
    }

    /**
     * Creates an instructional message for the register customer. This message will appear as the <code>defaultMessage</code>.
     *
     * @param argMessage A non-null String containing the key value (String) to be used as the registration instruction.
     * @return An <code>InfoMessage</code> that has an HTML content type.
     */
    public static InfoMessage makeRegisterInstructionMessage(String argMessage) {
        // Instruction messages use priority 10, so compareTo places them after general messages
        // (0) and before item messages (20).
        InfoMessage m = new InfoMessage();
        m.contentType_ = InfoMessageContentType.TextHtml;
        m.messageTitle_ = ConfigurationMgr.getRegisterInstructionalMsgTitle();
        m.messageKey_ = argMessage;
        m.messageIcon_ = InfoMessage.getIcon(ConfigurationMgr.getInstructionalMsgIcon());
        m.priority_ = PRI_INSTRUCTIONS;
        return m;
    }

    /**
     * Creates an instructional message for the register customer. This message will appear as the <code>defaultMessage</code>. The contents of the
     * instruction will be the contents of the HTML file located at the specified URL.
     *
     * @param argFileURL A non-null <code>URL</code> that is an HTML file containing the instructions to be displayed in the Register Customer activity.
     *        The contents of this file will be returned exactly as they are encountered in the file.
     * @return A message that is intended to be used as a register instruction message.
     */
    public static List<IMessage> makeRegisterInstructionMessage(URL argFileURL) {
        InfoMessage m = new InfoMessage();
        m.contentType_ = InfoMessageContentType.TextHtml;
        m.messageTitle_ = ConfigurationMgr.getRegisterInstructionalMsgTitle();
        m.messageIcon_ = InfoMessage.getIcon(ConfigurationMgr.getInstructionalMsgIcon());
        // The key holds the whole file text, or null if it could not be read.
        m.messageKey_ = InfoMessage.readHtmlFile(argFileURL);
        m.priority_ = PRI_INSTRUCTIONS;

        List<IMessage> message = new ArrayList<>();
        message.add(m);
        return message;
    }

    /**
     * Creates a composite instructional message for the register customer whose contents are produced from the specified template.
     *
     * @param argTemplateUrl A non-null {@code URL} instance that is a template file containing the instructions to be displayed in the register customer
     *        activity.
     * @param argMessage The value used as the message title.
     * @param argImage The value used as the message key.
     * @return A message that is intended to be used as a register instruction message.
     */
    public static List<IMessage> makeRegisterInstructionMessage(URL argTemplateUrl, String argMessage,
            String argImage) {
        InfoMessage m = new InfoMessage();
        m.contentType_ = InfoMessageContentType.Composite;
        // Composite messages carry a template. The title comes from argMessage and the key from
        // argImage.
        m.template_ = new ItemMessageTemplate(argTemplateUrl);
        m.messageTitle_ = argMessage;
        m.messageKey_ = argImage;
        m.priority_ = PRI_INSTRUCTIONS;

        List<IMessage> message = new ArrayList<>();
        message.add(m);
        return message;
    }

    private static ImageIcon getIcon(String argMessageIconFileName) {
        if (argMessageIconFileName == null) {
            return null;
        }
        return IconUtils.getVolatileComponentImageIcon(argMessageIconFileName);
    }

    private static URL getURLFromMessage(String argMessageResourceName) {
        // Resolves the resource name through the RESOURCE bundle to get the file name to append.
        IFormattable urlFormattable = FormattableFactory.getInstance().getSimpleFormattable(argMessageResourceName);
        ((IResourceFormattable)urlFormattable).setResourceBundleName(ResourceType.RESOURCE.getPropertyKey());

        String urlFileName = urlFormattable.toString(OutputContextType.VIEW);
        StringBuffer sb = new StringBuffer();
        sb.append(ConfigurationMgr.getItemMessageFileUrl().toExternalForm());
        // A separator is added only when the base does not already end in '/' or '\'. For example,
        // a base ending "msgs" with the name "a.html" gives "msgs/a.html".
        char lastChar = sb.charAt(sb.length() - 1);
        if (lastChar != '/' && lastChar != '\\') {
            sb.append("/");
        }
        sb.append(urlFileName);
        // MalformedURLException is an IOException, so a malformed URL returns null.
        try {
            return new URL(sb.toString());
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Reads the whole resource. readLine strips line terminators and lines are appended with no
     * separator, so the result has no line breaks. The reader uses the platform default charset.
     * Any I/O failure returns null. The reader is closed in finally, and errors on close are
     * ignored.
     */
    private static String readHtmlFile(URL url) {
        String line;
        BufferedReader br = null;
        try {
            URLConnection connection = url.openConnection();
            InputStream is = connection.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            br = new BufferedReader(isr);

            StringBuilder template = new StringBuilder();
            while ((line = br.readLine()) != null) {
                template.append(line);
            }
            return template.toString();
        } catch (IOException e) {
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Defaults: plain text, empty key and title, no icon, contents or template, and the lowest
     * priority number.
     */
    private InfoMessageContentType contentType_ = InfoMessageContentType.TextPlain;

    private ImageIcon messageIcon_ = null;
    private String messageKey_ = "";
    private String messageTitle_ = "";
    private byte[] contents_ = null;
    private URL messagePathUrl_ = null;
    private ItemMessageTemplate template_ = null;
    private int priority_ = PRI_LOW;

    /**
     * InfoMessage constructor.
     */
    protected InfoMessage() {
        super();
        // Every instance takes the configured message file URL when built. That URL is part of
        // equals and hashCode.
        messagePathUrl_ = ConfigurationMgr.getItemMessageFileUrl();
    }

    /**
     * Orders by ascending priority: 10 - 20 = -10, so an instruction sorts before an item message.
     * Passing an object that is not an IMessage throws ClassCastException.
     */
    public int compareTo(Object o) {
        IMessage test = (IMessage)o;
        return this.getPriority() - test.getPriority();
    }

    /**
     * Compares this <code>InfoMessage</code> with another <code>InfoMessage</code>.
     *
     * @param argOther An Object, hopefully an <code>InfoMessage</code>.
     * @return A boolean indicating whether or not the incoming <code>Object</code> is a logically equivalent <code>InfoMessage</code> to this one.
     */
    @Override
    public boolean equals(Object argOther) {
        if (this == argOther) {
            return true;
        }
        if (argOther instanceof InfoMessage) {
            InfoMessage other = (InfoMessage)argOther;
            // Equality covers content type, key, title, priority and path URL. Icon, contents and
            // template are left out. hashCode uses the same five fields, and the two must stay in
            // step.
            return ObjectUtils.equivalent(this.getContentType(), other.getContentType())
                    && ObjectUtils.equivalent(this.getMessageKey(), other.getMessageKey())
                    && ObjectUtils.equivalent(this.getMessageTitle(), other.getMessageTitle())
                    && ObjectUtils.equivalent(this.getPriority(), other.getPriority())
                    && ObjectUtils.equivalent(this.getMessagePathUrl(), other.getMessagePathUrl());
        } else {
            return false;
        }
    }

    /**
     * Returns the stored array itself, so changes made by the caller alter this message.
     */
    public byte[] getContents() {
        return contents_;
    }

    public InfoMessageContentType getContentType() {
        return contentType_;
    }

    public ImageIcon getMessageIcon() {
        return messageIcon_;
    }

    public String getMessageKey() {
        return messageKey_;
    }

    public URL getMessagePathUrl() {
        return messagePathUrl_;
    }

    public String getMessageTitle() {
        return messageTitle_;
    }

    /**
     * Get the priority of the message.
     *
     * @return the priority number. Low numbered messages have higher priority. Priority allows sorting of an array of messages, putting the higher
     *         priorities at position 0, 1...
     */
    @Override
    public int getPriority() {
        return priority_;
    }

    public ItemMessageTemplate getTemplate() {
        return template_;
    }

    /**
     * Gets an evenly distributed value suitable for use in hashing algorithms.
     *
     * @return A <code>int</code> containing a hashcode that represents the <code>InfoMessage</code> instance.
     */
    @Override
    public int hashCode() {
        // Uses the same five fields as equals. Keep the two lists identical.
        return new HashCodeBuilder().append(this.getContentType()).append(this.getMessageKey()).append(this.getMessageTitle()).append(getPriority())
                .append(getMessagePathUrl()).toHashCode();
    }

    /**
     * A message is "complex" if it does not contain a single type of content. Composite content is considered complex.
     *
     * @return <code>boolean</code> indicating if this transaction message is for a complex content type.
     */
    public boolean isComplexMessageType() {
        return contentType_.isComplexType();
    }

    /**
     * A message is an "image message" if it contains image data.
     *
     * @return <code>boolean</code> indicating if this transaction message is for image data.
     */
    public boolean isImageMessage() {
        return contentType_.isImageType();
    }

    /**
     * Sets the actual bytes from the database that hold the contents.
     *
     * @param argContents A <code>byte[]</code> containing content data for the item message.
     */
    public void setContents(byte[] argContents) {
        contents_ = argContents;
    }

    /**
     * Sets the type of contents that this transaction message holds. Permissible types are defined in {@link InfoMessageContentType}.
     *
     * @param argContentType a <code>InfoMessageContentType</code> value.
     */
    protected void setContentType(InfoMessageContentType argContentType) {
        contentType_ = argContentType;
    }

    /**
     * Sets the image icon to be displayed as part of the transaction message.
     *
     * @param argMessageIcon an <code>ImageIcon</code> used as part of the message to be displayed.
     */
    protected void setMessageIcon(ImageIcon argMessageIcon) {
        messageIcon_ = argMessageIcon;
    }

    /**
     * The message key is used to access the message contents. For simple messages, this is a resource file key. For complex messages, this is a file
     * reference or other type of lookup.
     *
     * @param argMessageKey a <code>String</code> containing the lookup key.
     */
    protected void setMessageKey(String argMessageKey) {
        messageKey_ = argMessageKey;
    }

    /**
     * Sets the path URL for a file resource message type.
     *
     * @param argMessagePathUrl a <code>URL</code> containing a file resource message path.
     */
    protected void setMessagePathUrl(URL argMessagePathUrl) {
        messagePathUrl_ = argMessagePathUrl;
    }

    /**
     * Sets the title for the transaction message. The title is a human readable text string that describes the contents of the message. If this value is
     * <code>null</code> then the message contents should serve as the message's display title.
     *
     * @param argMessageTitle A <code>String</code> containing title of the message.
     */
    protected void setMessageTitle(String argMessageTitle) {
        messageTitle_ = argMessageTitle;
    }

    /**
     * Set the priority of the message.
     *
     * @param argPriority the priority number. Low numbered messages have higher priority. Priority allows sorting of an array of messages, putting the
     *        higher priorities at position 0, 1...
     */
    protected void setPriority(int argPriority) {
        priority_ = argPriority;
    }

    protected void setTemplate(ItemMessageTemplate argTemplate) {
        template_ = argTemplate;
    }
}

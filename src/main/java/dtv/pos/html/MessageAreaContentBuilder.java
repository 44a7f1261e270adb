package dtv.pos.html;

import com.micros_retail.xm.cheetah.data.HtmlContent;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.html.IHtmlContentBuilder;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.model.IMessage;
import dtv.pos.iframework.ui.model.IMessageModel;
import dtv.pos.register.infomessage.InfoMessage;
import dtv.pos.register.infomessage.InfoMessageContentType;
import dtv.pos.register.itemmessages.ItemMessageTemplate;
import dtv.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.xml.bind.DatatypeConverter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builds the message-area HTML from the current station messages. Image, composite item and HTML
 * messages are added in list order. Simple text messages are collected and added after all of
 * them, in one centred block.
 */
public class MessageAreaContentBuilder implements IHtmlContentBuilder {

    private static final Logger _logger = LogManager.getLogger(MessageAreaContentBuilder.class);

    private static final String HTML_START = "<html><body>";
    private static final String HTML_END = "</body></html>";
    private static final String ENCODING = "data:image/jpg;base64,";
    private static final String BREAK_LINE = "<br/><br/>";

    @Inject
    private Provider<IModeController>   _modeProvider;
    @Inject
    private FormattableFactory           _formattables;

    /**
     * {@inheritDoc}
     */
    @Override
    public HtmlContent buildHtmlContent() {

        // build HTML body
        IMessageModel imm = _modeProvider.get().getStationModel().getMessageModel();
        List<IMessage> infoMessage = imm.getCurrentMessage();
        // When the model has no current message list, the content is an empty string rather than
        // an empty HTML page.
        String html = "";
        List<String> textMessages = new ArrayList<>();
        if (infoMessage != null) {
            StringBuilder builder = new StringBuilder(HTML_START);
            for (IMessage msg : infoMessage) {
                // Every message in the list must be an InfoMessage. The cast sits outside the try,
                // so any other type ends the whole build instead of skipping one message.
                InfoMessage im = (InfoMessage) msg;
                // A failure in one message is logged, and the loop goes on with the next message.
                try {
                    if (im.isImageMessage()) {
                        builder.append("<center><img src=\"");
                        if (im.getContents() != null) {
                            String base64Format = DatatypeConverter.printBase64Binary(im.getContents());
                            String encodedImage = ENCODING + base64Format;
                            builder.append(encodedImage);
                        } else {
                            String urlFileName = StringUtils.nonNull(im.getMessageKey());
                            //append path to local image file directory and file name of preloaded messages

                            StringBuffer sb = new StringBuffer();
                            sb.append(im.getMessagePathUrl().toExternalForm());
                            // The path URL's external form must not be empty. Otherwise charAt
                            // throws, and the message is skipped through the generic catch.
                            char lastChar = sb.charAt(sb.length() - 1);
                            // A separator is added only when the directory does not already end in
                            // one. For example, "file:/msgs" and "a.jpg" give "file:/msgs/a.jpg",
                            // while "file:/msgs/" gets no second slash.
                            if (lastChar != '/' && lastChar != '\\') {
                                sb.append("/");
                            }
                            sb.append(urlFileName);

                            // A malformed result throws MalformedURLException, which is logged
                            // below.
                            URL url = new URL(sb.toString());
                            builder.append(url.toExternalForm());
                        }
                        builder.append("\"> </center><br/>");
                        // The rule between messages is drawn only when there is more than one
                        // message.
                        if (infoMessage.size() > 1) {
                            builder.append("<hr>");
                        }
                        builder.append(BREAK_LINE);
                    } else if (!im.isComplexMessageType()) {
                        //pre-load messages displayed as text.
                        textMessages.add(_formattables.getSimpleFormattable(im.getMessageKey()).toString(OutputContextType.VIEW));
                    } else {
                        if (im.getContentType().equals(InfoMessageContentType.Composite)) {

                            //message title and key are used to create an Item message box
                            IFormattable messageText = _formattables.getSimpleFormattable(im.getMessageTitle());
                            IFormattable imageURL = _formattables.getSimpleFormattable(im.getMessageKey());

                            ItemMessageTemplate template = im.getTemplate();
                            // The default template is built per message, so filling it never
                            // affects other messages.
                            if (template == null) {//Use Default when no custom message template is set
                                template = new ItemMessageTemplate(_formattables);
                            }

                            String fullQualifiedImageURL = "";
                            if (im.getContents() != null) {//image preloaded, use base64
                                String base64Format = DatatypeConverter.printBase64Binary(im.getContents());
                                fullQualifiedImageURL += ENCODING + base64Format;
                            } else {

                                // append path to local image file directory and file name
                                StringBuffer sb = new StringBuffer();
                                sb.append(im.getMessagePathUrl().toExternalForm());
                                char lastChar = sb.charAt(sb.length() - 1);
                                if (lastChar != '/' && lastChar != '\\') {
                                    sb.append("/");
                                }
                                // The formatted message key is used as the file name under the
                                // message directory.
                                fullQualifiedImageURL = sb + imageURL.toString(OutputContextType.VIEW);
                            }

                            template.fillItemImage(fullQualifiedImageURL.toString());
                            template.fillItemMessage(messageText.toString(OutputContextType.VIEW));

                            String htmlText = template.toString();
                            // Only the text between each body tag pair of the template is copied.
                            // The match is non-greedy and runs without DOTALL, so a body
                            // containing a line break matches nothing.
                            Pattern pattern = Pattern.compile("<body>(.*?)</body>");
                            Matcher matcher = pattern.matcher(htmlText);
                            while (matcher.find()) {
                                builder.append(matcher.group(1));
                            }
                            builder.append("<br/>");
                            if (infoMessage.size() > 1) {
                                builder.append("<hr>");
                            }
                            builder.append(BREAK_LINE);
                        } else {

                            String htmlText;
                            if (im.getContents() != null) {//html preloaded
                                // Preloaded bytes are always decoded as UTF-8.
                                htmlText = new String(im.getContents(), StandardCharsets.UTF_8);
                            } else {

                                //MessageKey is the path to the html page to be displayed
                                htmlText = getHtmlString(im.getMessageKey());
                                //the loaded page replaces everything built so far
                                builder.setLength(0);
                            }

                            // Only CRLF pairs become spaces. A lone "\n" or "\r" is kept.
                            String textHtml = htmlText.replace("\r\n", " ");
                            builder.append(textHtml);
                            builder.append("<br/>");
                            if (infoMessage.size() > 1) {
                                builder.append("<hr>");
                            }
                            builder.append(BREAK_LINE);
                        }
                    }
                } catch (PatternSyntaxException ex) {
                    _logger.warn("Item Messaging issues while parsing the message\n" +
                            "\tTitle Key is: " + im.getMessageTitle() + "\n" +
                            "\tKey is: " + im.getMessageKey() + "\n" +
                            "\tPath is: " + im.getMessagePathUrl() + "\n" +
                            "\tMessage Key is: " + im.getMessageKey() + "\n" +
                            "\tPath is: " + im.getMessageKey() + "\n" +
                            "\tItem Message Error", ex);
                } catch (Exception ex) {
                    _logger.warn("Item Messaging issues with displaying a file based message\n" +
                            "\tTitle Key is: " + im.getMessageTitle() + "\n" +
                            "\tKey is: " + im.getMessageKey() + "\n" +
                            "\tPath is: " + im.getMessagePathUrl() + "\n" +
                            "\tMessage Key is: " + im.getMessageKey() + "\n" +
                            "\tPath is: " + im.getMessageKey() + "\n" +
                            "\tItem Message Error", ex);
                }
            }

            //display text-based messages at the end
            if (textMessages != null && textMessages.size() > 0) {
                // Each text message is followed by its own double break inside the centred block.
                builder.append("<div style=\"text-align: center;\">");
                for (String textMessage : textMessages) {
                    builder.append(textMessage);
                    builder.append(BREAK_LINE);
                }
                builder.append("</div><br/>");
                builder.append(BREAK_LINE);
            }

            builder.append(HTML_END);

            html = builder.toString();
        }

        return new HtmlContent(html, 0);
    }


    /**
     * Method that takes the pathInfo info and, unless it already starts with an html tag,
     * tries to read it as a file in the item message directory.<br>
     * If that fails we fallback to returning the passed in path.
     *
     * @param argHtmlSource The string from the pathInfo node
     * @return Either the content of the html file or the original passed in string
     */
    protected String getHtmlString(String argHtmlSource) {

        String source = argHtmlSource;
        // The argument must be non-null, or trim throws. Blank input and input starting with '<'
        // are returned unchanged, as inline HTML.
        String trimmedkey = source.trim();
        //if it doesnt start with a html tag, then we want to load it from a file.
        if ((trimmedkey.length() > 0) && (trimmedkey.charAt(0) != '<')) {

            try {

                String parentDir = ConfigurationMgr.getItemMessageFileUrl().toExternalForm();
                // The file name is resolved against the configured item message directory, not the
                // message's own path URL.
                URL argUrl = getURLFromMessage(parentDir, trimmedkey);

                // No charset is given, so the file is read with the platform default charset.
                // Try-with-resources closes the stream on both success and failure.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(argUrl.openStream()))) {

                    StringBuilder builder = new StringBuilder();

                    String line = null;
                    // readLine drops line terminators and the lines are joined with nothing
                    // between them, so "a\nb" becomes "ab".
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }

                    return builder.toString();
                }
            } catch (IOException ex) {
                // MalformedURLException is an IOException, so a bad URL also lands here.
                // Exceptions other than IOException propagate to the caller.
                _logger.warn("Could not look up " + trimmedkey +
                        " as a URL.");

                //let source keep its original value
            }

        }

        // The original untrimmed string is returned, so on failure the key text itself is
        // displayed.
        return source;
    }

    /**
     * Method to calculate the url of a file in the parent directory.
     *
     * @param argMessagePath Path of the parent directory.
     * @param urlFileName    The name of the file in the parent directory.
     * @return The URL of the file in the parent directory.
     * @throws MalformedURLException If the url can not be parsed correctly.
     */
    private URL getURLFromMessage(String argMessagePath, String urlFileName) throws MalformedURLException {
        StringBuffer sb = new StringBuffer();
        sb.append(argMessagePath);
        //append file name to the parent directory
        char lastChar = sb.charAt(sb.length() - 1);
        // An empty argMessagePath makes charAt throw StringIndexOutOfBoundsException, which is not
        // declared.
        if (lastChar != '/' && lastChar != '\\') {
            sb.append("/");
        }
        sb.append(urlFileName);
        URL url = new URL(sb.toString());
        return url;
    }
}

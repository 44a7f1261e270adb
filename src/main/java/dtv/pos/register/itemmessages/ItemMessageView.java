/*
 * Shows the messages from the station's message model in a vertically scrolling panel and rebuilds
 * that panel whenever the model reports added messages. An event handler passes the event payload
 * to triggerMessageUpdate, which records it as the latest request and starts an InfoMessageUpdate
 * worker. The worker sorts each InfoMessage into an image, composite, HTML or grouped-text
 * supplier, then passes the suppliers to a ViewUpdater through UIServices.invoke. The ViewUpdater
 * builds the components only if its request still equals the latest one, so stale results are
 * dropped. Any other model event causes the default message to be added to the model.
 */
package dtv.pos.register.itemmessages;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.IEventAware;
import dtv.event.IEventConstraint;
import dtv.event.constraint.InvertedConstraint;
import dtv.event.constraint.NameConstraint;
import dtv.i18n.DtvResourceBundle;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.i18n.ResourceType;
import dtv.i18n.TranslationHelper;
import dtv.i18n.TranslationPaths;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.ui.component.XstMessageArea;
import dtv.pos.framework.ui.view.AbstractUIView;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.iframework.ui.model.IMessage;
import dtv.pos.iframework.ui.model.IMessageModel;
import dtv.pos.register.infomessage.InfoMessage;
import dtv.pos.register.infomessage.InfoMessageContentType;
import dtv.ui.ComponentPropertySet;
import dtv.ui.IRenderer;
import dtv.ui.RendererData;
import dtv.ui.StringObjectPair;
import dtv.ui.UIResourceManager;
import dtv.ui.UIServices;
import dtv.ui.renderer.PaintRenderer;
import dtv.ui.renderer.WrappingTextRenderer;
import dtv.ui.swing.DtvPanel;
import dtv.ui.swing.DtvScrollPane;
import dtv.ui.touch.SwipeScrollHandler;
import dtv.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.inject.Inject;
import javax.swing.BoxLayout;
import javax.swing.JScrollBar;
import javax.swing.JSeparator;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The display and focus component is _parentDtvPanel, which wraps the scroll pane, which in turn
 * wraps _dtvPanel, where the message components are stacked.
 */
public final class ItemMessageView extends AbstractUIView<IMessageModel> {

    private static final Logger LOG = LogManager.getLogger(ItemMessageView.class);

    private static final Font DEFAULT_FONT = UIResourceManager.getInstance()
            .getFont("_fontInstructionLarge");
    /**
     * Only events named with the message-added hint pass this filter, and their payload becomes
     * the next update request.
     */
    private static final IEventConstraint msgChangeConstraint_ =
            new NameConstraint(IMessage.MESSAGE_ADDED_HINT);
    /**
     * Passes every model event whose name is not the message-added hint, so any other change to
     * the model leads to setDefaultMessage.
     */
    private static final IEventConstraint clearMsgConstraint_ =
            new InvertedConstraint(new NameConstraint(IMessage.MESSAGE_ADDED_HINT));

    /**
     * Written by triggerMessageUpdate and compared by ViewUpdater with equals, so a slower, older
     * update that finishes after a newer request was made leaves the display alone.
     */
    private final AtomicReference<Object> _lastRequest = new AtomicReference<>();

    //create message view
    private final SwipeScrollHandler _swipeScrollHandler;
    /**
     * Horizontal scrolling is turned off here, so ViewUpdater sizes each message to the pane's own
     * width.
     */
    private final DtvScrollPane _scrollPane;

    /**
     * ViewUpdater clears and refills this panel; its BoxLayout stacks the message components top
     * to bottom.
     */
    protected final DtvPanel _dtvPanel;
    /**
     * This outer panel is what the framework shows. ViewUpdater empties it and adds the scroll
     * pane back after each accepted update.
     */
    protected final DtvPanel _parentDtvPanel;

    /**
     * Runs only for message-added events, because registerEventHandlers pairs it with
     * msgChangeConstraint_.
     */
    private final IEventAware modelChangeHandler_ = new EventHandler() {
        protected void handle(Event argEvent) {
            triggerMessageUpdate(argEvent.getBaseEvent().getPayload());
        }
    };

    /**
     * Runs for every other event on the model, because registerEventHandlers pairs it with the
     * inverted constraint.
     */
    private final IEventAware clearMessageHandler_ = new EventHandler() {
        protected void handle(Event argEvent) {
            setDefaultMessage();
        }
    };

    @Inject private TranslationPaths _translationPaths;
    @Inject protected FormattableFactory _formattableFactory;

    /**
     * @see AbstractUIView#AbstractUIView()
     */
    public ItemMessageView() {

        _dtvPanel = new DtvPanel();
        _dtvPanel.setLayout(new BoxLayout(_dtvPanel, BoxLayout.Y_AXIS));

        // The same handler is later added as a mouse and mouse-motion listener on every image
        // panel and text pane. Presses and drags on message content therefore reach it, as well as
        // those on the panel itself.
        _swipeScrollHandler = SwipeScrollHandler.createSwipeScrollingFor(_dtvPanel);

        _scrollPane = new DtvScrollPane(DtvScrollPane.ENCLOSED_ID, _dtvPanel);
        // Asks the scroll pane's property set to draw no border, so only the message content is
        // visible.
        _scrollPane.getPropertySet().put(new StringObjectPair("hasNoBorder", true));
        _scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        _scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        _parentDtvPanel = new DtvPanel();
        _parentDtvPanel.setLayout(new BoxLayout(_parentDtvPanel, BoxLayout.PAGE_AXIS));
        _parentDtvPanel.add(_scrollPane);

        // Binds the view to the station's message model, whose events drive every later update of
        // this view.
        setModel(((IModeController) _modeProvider.get()).getStationModel().getMessageModel());

    }

    @Override
    public DtvPanel getDisplayComponent() {
        return _parentDtvPanel;
    }

    @Override
    public DtvPanel getFocusComponent() {
        return _parentDtvPanel;
    }

    /**
     * Removes the two handlers that registerEventHandlers added, then lets the superclass remove
     * its own.
     */
    @Override
    protected void deregisterEventHandlers(IMessageModel argModel) {
        _eventManager.deregisterEventHandler(clearMessageHandler_, argModel);
        _eventManager.deregisterEventHandler(modelChangeHandler_, argModel);

        super.deregisterEventHandlers(argModel);
    }

    /**
     * Creates a document from an HTML string.
     *
     * @param argHtmlString The HTML to parse.
     *
     * @return An HTML document, or null if the content could not be parsed.
     */
    protected Document getDocumentForHtml(final String argHtmlString) {
        // Stays null if anything in the block throws. The null is then passed on as the document
        // of the HTML pane.
        Document result = null;

        try (final Reader stringReader = new StringReader(argHtmlString)) {
            // Create a new editor kit
            final HTMLEditorKit htmlKit = new HTMLEditorKit();

            // Create a default document from the editor kit
            final HTMLDocument htmlDoc =
                    (HTMLDocument)htmlKit.createDefaultDocument();

            // Ignore the character set for now.
            htmlDoc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);

            // Relative references in the markup, such as image sources, are resolved against the
            // configured item message directory.
            htmlDoc.setBase(ConfigurationMgr.getItemMessageFileUrl());

            // Insert the string into the document
            htmlKit.read(stringReader, htmlDoc, 0);
            // The document is returned only after read has parsed the whole string without an
            // exception.
            result = htmlDoc;
        } catch (Exception ex) {
            // Any failure, in parsing or in reading the configured URL, is logged together with
            // the full HTML text, and null is returned.
            LOG.warn("Could not successfully parse HTML content. [" + argHtmlString + "]", ex);
        }

        return result;
    }

    /**
     * Turns a message key into HTML text. The key is first translated when the formattable factory
     * returns a formattable for it. If the trimmed result is not empty and does not start with
     * '<', it is taken as a file name in the item message directory, and that file is read. For
     * example, "promo.html" with the directory "file:/msgs" reads "file:/msgs/promo.html". If
     * reading fails, the translated text itself is returned.
     */
    protected String getHtmlString(String argHtmlSource) {
        String source = argHtmlSource;

        // When no formattable comes back, the raw argument is used unchanged as the source.
        IFormattable resource = _formattableFactory.getSimpleFormattable(argHtmlSource);
        if (resource != null) {
            // Translate the string then pass it through as if it came as input.
            source = resource.toString(OutputContextType.VIEW);
        }

        String trimmedSource = source.trim();

        // Not markup: treat it as a file name in the item message directory
        if (trimmedSource.length() > 0
                && trimmedSource.charAt(0) != '<') {

            try {
                String parentDir = ConfigurationMgr.getItemMessageFileUrl().toExternalForm();
                // The private two-argument overload adds a '/' between directory and file name
                // only when the directory does not already end in a separator.
                URL url = getURLFromMessage(parentDir, trimmedSource);
                try (BufferedReader reader =
                        new BufferedReader(new InputStreamReader(url.openStream()))) {
                    StringBuilder builder = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // readLine drops the line terminators, so the file's lines are joined with
                        // no separator between them.
                        builder.append(line);
                    }

                    return builder.toString();
                }
            } catch (IOException ex) {
                // Only a message is logged here; control falls through and the translated text is
                // returned as is.
                LOG.warn("Could not look up " + trimmedSource + " as a URL.");
            }
        }

        return source;
    }

    /**
     * ViewUpdater reads this to decide whether its result is still the latest request.
     */
    protected Object getLastRequest() {
        return _lastRequest.get();
    }

    protected DtvScrollPane getScrollPane() {
        return _scrollPane;
    }

    /**
     * Resolves a resource name against the path URL of the message itself, not the configured
     * directory; image messages use this to find their image file.
     */
    protected URL getURLFromMessage(String argMessageResourceName, InfoMessage argMessage)
        throws IOException {
        String urlFileName = StringUtils.nonNull(argMessageResourceName);
        return getURLFromMessage(argMessage.getMessagePathUrl().toExternalForm(), urlFileName);
    }

    /**
     * Builds an HTML document from the message contents, or from the message key if there are no
     * contents, and returns a supplier for the pane that shows it.
     *
     * @param argMessage
     *
     * @return A new component based on the given information.
     */
    protected Supplier<Component> prepareHtmlMessageChange(InfoMessage argMessage) {
        // Raw content bytes take precedence over the key and are decoded as UTF-8; only when there
        // are none is the key resolved through getHtmlString.
        String htmlString;
        if (argMessage.getContents() != null) {
            htmlString = new String(argMessage.getContents(), StandardCharsets.UTF_8);
        } else {
            htmlString = getHtmlString(argMessage.getMessageKey());
        }
        // Parsing happens here, on the worker thread. Only the creation of the pane is deferred
        // into the supplier, which ViewUpdater calls later. The document may be null if parsing
        // failed.
        Document htmlDocument = getDocumentForHtml(htmlString);

        // The content type name is read now, so the supplier does not need to hold the message
        // itself.
        String contentType = argMessage.getContentType().getName();
        return () -> new InfoMessagePane(contentType, htmlDocument, DEFAULT_FONT,
                _swipeScrollHandler).getDisplayComponent();
    }

    /**
     * argHasText is true only for composite messages. For those, the translated message title is
     * drawn as a label beside the image. The image comes from the content bytes or from the
     * message path plus the key. ImageIO.read returns null when no reader can decode the data, and
     * ImagePanel then paints nothing. An IOException propagates to the worker, which logs it and
     * skips the message.
     */
    protected Supplier<Component> prepareImagePaneChange(InfoMessage argMessage, boolean argHasText)
        throws IOException {

        IFormattable messageText = argHasText
                ? _formattableFactory.getSimpleFormattable(argMessage.getMessageTitle())
                : null;

        BufferedImage panelImage;
        if (argMessage.getContents() != null) {
            ByteArrayInputStream imageBytes = new ByteArrayInputStream(argMessage.getContents());
            panelImage = ImageIO.read(imageBytes);
        } else {
            URL imageURL = getURLFromMessage(argMessage.getMessageKey(), argMessage);
            panelImage = ImageIO.read(imageURL);
        }

        // Each call of the supplier builds a new panel around the same decoded image and label.
        return () -> new ImagePanel(panelImage, messageText, argMessage.getMessageKey(),
                DEFAULT_FONT, _swipeScrollHandler, _formattableFactory);
    }

    /**
     * Look to see if a supplier already exists for the message's content type.  If not, create a
     * new {@link TextMessageSupplier} and add it to the map.  In any event, add this message to
     * the supplier.
     */
    protected Supplier<Component> prepareTextMessageChange(InfoMessage argMessage,
            Map<InfoMessageContentType, TextMessageSupplier> argExistingMessages) {
        // Simple set of text.
        InfoMessageContentType contentType = argMessage.getContentType();
        // One supplier per content type, kept in a map that belongs to a single update request.
        // All plain messages of a type in one request therefore merge into one pane. Because the
        // same supplier object is returned each time, the caller's LinkedHashSet keeps it only
        // once, at the position of the first message of that type.
        TextMessageSupplier supplier = argExistingMessages.get(contentType);
        if (supplier == null) {
            supplier = new TextMessageSupplier(contentType.getName(), DEFAULT_FONT,
                    _swipeScrollHandler);
            argExistingMessages.put(contentType, supplier);
        }
        // The key is wrapped as a formattable now; it becomes text only when the supplier builds
        // its pane.
        supplier.addText(argMessage.getMessageKey());
        return supplier;
    }

    @Override
    protected void registerEventHandlers(IMessageModel argModel) {
        super.registerEventHandlers(argModel);

        // The two constraints split the model's events between these handlers: message-added
        // events start an update, and all others lead to the default message.
        _eventManager.registerEventHandler(modelChangeHandler_, argModel, msgChangeConstraint_);
        _eventManager.registerEventHandler(clearMessageHandler_, argModel, clearMsgConstraint_);
    }

    /**
     * Does not draw anything itself. It adds the default message to the model, and the view
     * changes only through the events that follow.
     */
    protected void setDefaultMessage() {
        ((IModeController) _modeProvider.get()).getStationModel().getMessageModel()
                .addMessage(InfoMessage.getDefaultMessage());
    }

    protected void triggerMessageUpdate(Object argPayload) {
        // The request is recorded before the worker starts. For example, with request A and then
        // request B, an A worker that finishes late compares A with B, finds no match and changes
        // nothing.
        _lastRequest.set(argPayload);
        (new InfoMessageUpdate(argPayload, LOG, _translationPaths, _localeManager)).execute();
    }

    /**
     * argMessagePath must not be empty, because its last character is read. A '/' is appended only
     * when the path ends in neither '/' nor '\'. For example, "file:/msgs" and "a.png" give
     * "file:/msgs/a.png", while "file:/msgs/" gets no extra slash.
     */
    private URL getURLFromMessage(String argMessagePath, String urlFileName)
            throws MalformedURLException {
        StringBuffer sb = new StringBuffer();
        sb.append(argMessagePath);
        char lastChar = sb.charAt(sb.length() - 1);
        if (lastChar != '/'
                && lastChar != '\\') {
            sb.append("/");
        }
        sb.append(urlFileName);
        URL url = new URL(sb.toString());
        return url;
    }

    /**
     * The configured composite image position is upper-cased and matched against these names.
     */
    private enum CompositeImagePosition {
        RIGHT, LEFT, TOP, BOTTOM
    }

    /**
     * Draws an image scaled to fit and centred. When a label is given, the panel is split into an
     * image region and a text region, placed according to the configured position.
     */
    private static class ImagePanel extends DtvPanel {

        /**
         * When true, paintComponent asks for bilinear interpolation while scaling the image.
         */
        private static final boolean FILTERED_SCALING =
                UIResourceManager.getInstance().getBoolean("_boolFilteredScaling", true);

        /**
         * The share of the width given to the text when the image is placed left or right; the
         * default 30 gives 0.30.
         */
        private static final float _horizontalTextPercentage =
                IXstViewComponent.UIRM.getInt("_itemMessageHorizontalPanelTextPercentage", 30) / 100f;
        /**
         * The share of the height given to the text when the image is placed top or bottom; the
         * default 20 gives 0.20.
         */
        private static final float _verticalTextPercentage =
                IXstViewComponent.UIRM.getInt("_itemMessageVerticalPanelTextPercentage", 20) / 100f;
        /**
         * Compared with the integer average of the background's red, green and blue. For example,
         * (200,200,200) averages 200, above the default 125, so the text is black. (40,60,80)
         * averages 60, so the text is white.
         */
        private static final int _itemMessageFontColorThreshold =
                IXstViewComponent.UIRM.getInt("_itemMessageFontColorThreshold", 125);

        /** Serial ID */
        private static final long serialVersionUID = 1L;

        /** Used to draw the font */
        private final WrappingTextRenderer _renderer = new WrappingTextRenderer(Color.BLACK);
        /**
         * Carries the font, colour and text that _renderer uses when it paints the label.
         */
        private final RendererData _rendererData = new RendererData();

        /**
         * Both regions are computed in doLayout and read in paintComponent; they are meaningful
         * only when there is a label.
         */
        private final Rectangle _compoundImageContainer = new Rectangle();
        private final Rectangle _compoundTextContainer = new Rectangle();

        /**
         * Where the image is drawn. It keeps zero size until doLayout runs.
         */
        private final Rectangle _imageBounds = new Rectangle();
        private final CompositeImagePosition _imagePosition;
        private final IFormattable _label;
        private final Image _image;

        private IRenderer _paintRenderer = IRenderer.NULL_RENDERER;

        ImagePanel(Image argImage, IFormattable argText, String argImageKey, Font argFont,
            SwipeScrollHandler argScrollHandler, FormattableFactory argFormattableFactory) {

            ComponentPropertySet propertySet = getPropertySet();
            propertySet.put(new StringObjectPair("PROPERTY_OVERRIDES", true));
            // The property set's background is set to the renderer that is current at construction
            // time.
            propertySet.put(new StringObjectPair("background", _paintRenderer));

            String pos = ConfigurationMgr.getCompositeMessageImagePosition();
            String upperPos = pos != null ? pos.toUpperCase() : "TOP";
            // A missing setting means TOP. Any other value must match one of the four constant
            // names, ignoring case, or valueOf throws IllegalArgumentException.
            _imagePosition = CompositeImagePosition.valueOf(upperPos);

            _rendererData.setFont(argFont);

            _image = argImage;
            _label = argText;

            addMouseListener(argScrollHandler);
            addMouseMotionListener(argScrollHandler);

            setFocusable(true);

            // By setting the accessible name, the view won't have to have special handling in the
            // accessibility module
            if (argText != null & argImageKey != null) {
                // With both a title and a key, the name is the translated composite label, the
                // title and the key, joined by commas.
                this.getAccessibleContext().setAccessibleName(argFormattableFactory
                        .getSimpleFormattable("_compositeMessage")
                        .toString(OutputContextType.VIEW) + ","
                        + argText.toString(OutputContextType.VIEW) + "," + argImageKey);
            } else if (argText != null) {
                // With a title only, the name is the composite label and the title.
                this.getAccessibleContext()
                    .setAccessibleName(argFormattableFactory
                            .getSimpleFormattable("_compositeMessage")
                            .toString(OutputContextType.VIEW) + ","
                            + argText.toString(OutputContextType.VIEW));
            } else if (argImageKey != null) {
                // With a key only, the name is the image-message label and the key. With neither,
                // no accessible name is set.
                this.getAccessibleContext()
                    .setAccessibleName(argFormattableFactory
                            .getSimpleFormattable("_imageMessage")
                            .toString(OutputContextType.VIEW) + ","
                            + argImageKey);
            }
        }

        @Override
        public void doLayout() {
            // The full panel in its own coordinates; all regions below are carved out of it.
            Rectangle container = new Rectangle(0, 0, getWidth(), getHeight());

            if (_label == null) {
                // The image takes up the entire panel - it will still be centered, and scaled based
                // on the min between the width/height.
                calculateImageBounds(container);
            } else {
                // The configured share is rounded for one region, and the other region takes the
                // exact remainder, so together the two always fill the panel. For example, with
                // RIGHT and a width of 500, the text gets 150 at x 0 and the image gets 350 at x
                // 150. With TOP and a height of 400, the image gets 320 at y 0 and the text gets
                // 80 at y 320.
                switch (_imagePosition) {
                    case RIGHT:
                        _compoundTextContainer.height = container.height;
                        _compoundTextContainer.width =
                                Math.round(container.width * _horizontalTextPercentage);
                        _compoundTextContainer.x = 0;
                        _compoundTextContainer.y = 0;

                        _compoundImageContainer.height = container.height;
                        _compoundImageContainer.width = container.width - _compoundTextContainer.width;
                        _compoundImageContainer.x = _compoundTextContainer.width;
                        _compoundImageContainer.y = 0;
                        break;
                    case LEFT:
                        _compoundImageContainer.height = container.height;
                        _compoundImageContainer.width =
                                Math.round(container.width * (1.0f - _horizontalTextPercentage));
                        _compoundImageContainer.x = 0;
                        _compoundImageContainer.y = 0;

                        _compoundTextContainer.height = container.height;
                        _compoundTextContainer.width = container.width - _compoundImageContainer.width;
                        _compoundTextContainer.x = _compoundImageContainer.width;
                        _compoundTextContainer.y = 0;
                        break;
                    case BOTTOM:
                        _compoundTextContainer.height =
                                Math.round(container.height * _verticalTextPercentage);
                        _compoundTextContainer.width = container.width;
                        _compoundTextContainer.x = 0;
                        _compoundTextContainer.y = 0;

                        _compoundImageContainer.height = container.height
                                - _compoundTextContainer.height;
                        _compoundImageContainer.width = container.width;
                        _compoundImageContainer.x = 0;
                        _compoundImageContainer.y = _compoundTextContainer.height;
                        break;
                    case TOP:
                    default:
                        _compoundImageContainer.height =
                                Math.round(container.height * (1.0f - _verticalTextPercentage));
                        _compoundImageContainer.width = container.width;
                        _compoundImageContainer.x = 0;
                        _compoundImageContainer.y = 0;

                        _compoundTextContainer.height =
                                container.height - _compoundImageContainer.height;
                        _compoundTextContainer.width = container.width;
                        _compoundTextContainer.x = 0;
                        _compoundTextContainer.y = _compoundImageContainer.height;
                        break;
                }

                // The image is fitted only inside its own region, never across the text region.
                calculateImageBounds(_compoundImageContainer);
            }
        }

        @Override
        public void paintComponent(Graphics argG) {
            super.paintComponent(argG);

            // Without an image, nothing is drawn here, not even the label.
            if (_image != null) {
                if (argG instanceof Graphics2D) {
                    Graphics2D g2D = (Graphics2D)argG;

                    // Without this setting the Graphics object keeps its default interpolation.
                    if(FILTERED_SCALING) {
                        g2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                    }
                }

                // Paint the image within the calculated bounds.
                argG.drawImage(_image, _imageBounds.x, _imageBounds.y, _imageBounds.width,
                        _imageBounds.height, this);

                if (_label != null) {
                    // The label is turned into text again on every paint, so the current
                    // translation of the formattable is shown.
                    _rendererData.setText(_label.toString(OutputContextType.VIEW));
                    _renderer.paint(argG, this, _rendererData, _compoundTextContainer.x,
                            _compoundTextContainer.y, _compoundTextContainer.width,
                            _compoundTextContainer.height, null);
                }
            }
        }

        @Override
        public void setBackground(Color argColor) {
            _paintRenderer = new PaintRenderer(argColor);
            // An integer average of the three channels, which selects black or white text against
            // the threshold.
            int averageBackgroundColor = (argColor.getRed() + argColor.getGreen() + argColor.getBlue()) / 3;
            Color textColor = averageBackgroundColor > _itemMessageFontColorThreshold ? Color.BLACK : Color.WHITE;
            _rendererData.setColor(textColor);
            super.setBackground(argColor);
        }

        private void calculateImageBounds(Rectangle argContainer) {
            if (_image == null) {
                return;
            }
            // Compares the image's aspect ratio with the container's to decide which side fills
            // the container.
            float heightWidthRatio = _image.getHeight(this) / (float)_image.getWidth(this);
            float containerHeightWidthRatio = argContainer.height / (float)argContainer.width;

            // Example: a 400x200 image has a ratio of 0.5; in a 300x300 container (ratio 1.0) it
            // takes the else branch. Height becomes round(300*0.5)=150 and width 300, and centring
            // gives x 0 and y (300-150)/2=75.
            if (heightWidthRatio >= containerHeightWidthRatio) {
                // Image is taller than container
                _imageBounds.height = argContainer.height;
                _imageBounds.width = Math.round(argContainer.height / heightWidthRatio);
            } else {
                // Image is wider than container
                _imageBounds.height = Math.round(argContainer.width * heightWidthRatio);
                _imageBounds.width = argContainer.width;
            }

            // Center the image in the container
            _imageBounds.x = argContainer.x + (argContainer.width - _imageBounds.width) / 2;
            _imageBounds.y = argContainer.y + (argContainer.height - _imageBounds.height) / 2;
        }
    }

    /**
     * A message area set up with the font, content type and swipe listeners. The first constructor
     * also installs a parsed HTML document; the second leaves the text for the caller to set, as
     * TextMessageSupplier does.
     */
    private static class InfoMessagePane extends XstMessageArea {

        InfoMessagePane(String argContentType, Document argDocument, Font argFont,
            SwipeScrollHandler argScrollHandler) {
            getDisplayComponent().setFont(argFont);
            setContentType(argContentType);
            setDocument(argDocument);
            getTextPane().setCaret(new BasicTextUI.BasicCaret());
            // The swipe handler listens on the inner text pane as well, so drags that start on the
            // text still scroll the view.
            getTextPane().addMouseListener(argScrollHandler);
            getTextPane().addMouseMotionListener(argScrollHandler);
        }

        InfoMessagePane(String argContentType, Font argFont, SwipeScrollHandler argScrollHandler) {
            getDisplayComponent().setFont(argFont);
            setContentType(argContentType);
            getTextPane().setCaret(new BasicTextUI.BasicCaret());
            getTextPane().addMouseListener(argScrollHandler);
            getTextPane().addMouseMotionListener(argScrollHandler);
        }
    }

    /**
     * Does the slow work (translation checks, file reads, image decoding and HTML parsing) off the
     * Swing thread, and captures its request so the result can be matched against the latest one.
     */
    private class InfoMessageUpdate extends SwingWorker<Void, Void> {

        private final Object _request;
        private final Logger _logger;
        private final TranslationPaths _paths;
        private final LocaleManager _localeMgr;

        InfoMessageUpdate(Object argRequest, Logger argLogger, TranslationPaths argPaths,
            LocaleManager argLocaleMgr) {
            _request = argRequest;
            _logger = argLogger;
            _paths = argPaths;
            _localeMgr = argLocaleMgr;
        }

        @Override
        protected Void doInBackground() throws Exception {
            // This set preserves the insertion order.
            Set<Supplier<Component>> contents = new LinkedHashSet<>();

            // A payload that is not a List yields no suppliers; ViewUpdater then keeps the
            // components already on screen.
            if (_request instanceof List<?>) {
                Map<InfoMessageContentType, TextMessageSupplier> textMessages = new HashMap<>();

                for (Object entry : (List<?>)_request) {
                    // Entries that are not InfoMessages are skipped without logging.
                    if (!(entry instanceof InfoMessage)) {
                        continue;
                    }

                    InfoMessage im = ((InfoMessage)entry);

                    try {
                        // For a translation key, the lookup only checks that a translation exists
                        // in the view locale. If there is none, the message is left out entirely;
                        // the translated text itself is not used here.
                        if ((TranslationHelper.getInstance()
                                .isDatabaseTranslationKey(im.getMessageKey())
                                || TranslationHelper.getInstance()
                                        .isTranslationKey(im.getMessageKey()))
                                && im.getMessageKey() != null) {
                            String translation =
                                    DtvResourceBundle.getInstance(ResourceType.TRANSLATIONS.getPropertyKey())
                                            .getString(_paths.getPaths(), im.getMessageKey(),
                                                    _localeMgr.getLocale(OutputContextType.VIEW));
                            if (translation == null) {
                                _logger.debug("No translation could be found for translation key ["
                                        + im.getMessageKey() + "].");
                                continue;
                            }
                        }

                        // Image messages show the image alone. Plain messages are grouped by
                        // content type. Composite messages show the image with its title, and
                        // every other complex type is shown as HTML.
                        if (im.isImageMessage()) {
                            contents.add(prepareImagePaneChange(im, false));
                        } else if (!im.isComplexMessageType()) {
                            contents.add(prepareTextMessageChange(im, textMessages));
                        } else {
                            if (im.getContentType().equals(InfoMessageContentType.Composite)) {
                                contents.add(prepareImagePaneChange(im, true));
                            } else {
                                contents.add(prepareHtmlMessageChange(im));
                            }
                        }
                    } catch (FileNotFoundException ex) {
                        // A missing file is logged briefly and only that message is skipped; the
                        // loop goes on with the next entry.
                        _logger.warn("No item message file [" + im.getMessagePathUrl() + "/"
                                + im.getMessageKey() + "] exists!");
                    } catch (Exception ex) {
                        // Any other failure is logged with the message details and stack trace;
                        // this message is left out and the rest still display.
                        _logger.warn("Item Messaging issues with displaying a file based message\n"
                                + "\tTitle Key is: " + im.getMessageTitle() + "\n" + "\tKey is: "
                                + im.getMessageKey() + "\n" + "\tPath is: " + im.getMessagePathUrl() + "\n"
                                + "\tMessage Key is: " + im.getMessageKey() + "\n" + "\tPath is: "
                                + im.getMessageKey() + "\n" + "\tItem Message Error", ex);
                    }
                }
            }

            // Hands the suppliers to ViewUpdater through UIServices.invoke, even when there are
            // none, so the scroll pane is always added back to the outer panel.
            UIServices.invoke(new ViewUpdater(_request, contents));

            return null;
        }
    }

    /**
     * Supplier class that holds and adds all the text messages sent to the component.
     *
     */
    private class TextMessageSupplier implements Supplier<Component> {

        /**
         * Message keys in arrival order; each call of get joins all of them in this order.
         */
        private final List<IFormattable> _textContent = new ArrayList<>();

        private final String _contentType;
        private final Font _font;
        private final SwipeScrollHandler _scrollHandler;

        TextMessageSupplier(String argContentType, Font argFont,
                SwipeScrollHandler argScrollHandler) {
            _contentType = argContentType;
            _font = argFont;
            _scrollHandler = argScrollHandler;
        }

        public void addText(String argMessageKey) {
            IFormattable message = _formattableFactory.getSimpleFormattable(argMessageKey);
            _textContent.add(message);
        }

        /**
         * Builds a new pane on each call, joining every collected text with a blank line between
         * them. For example, messages A, B and C give "A", a blank line, "B", a blank line, "C" in
         * a single pane.
         */
        @Override
        public Component get() {
            InfoMessagePane messagePane = new InfoMessagePane(_contentType, _font, _scrollHandler);
            IFormattable[] formattables = _textContent.toArray(new IFormattable[_textContent.size()]);
            IFormattable newMessage = _formattableFactory.getAppendingFormattable("\n\n",
                    formattables);
            messagePane.setText(newMessage);

            return messagePane.getDisplayComponent();
        }

    }

    /**
     * Applies a finished update to the panels; it is built by InfoMessageUpdate and passed to
     * UIServices.invoke.
     */
    private class ViewUpdater implements Runnable {

        private final Object _request;
        private final Collection<Supplier<Component>> _newContent;

        ViewUpdater(Object argRequest, Collection<Supplier<Component>> argContent) {
            _request = argRequest;
            _newContent = argContent;
        }

        @Override
        public void run() {
            // Uses equals against the latest request, so results from an older request are
            // dropped.
            if (_request.equals(getLastRequest())) {
                if (!_newContent.isEmpty()) {
                    // Scroll the view back to the top.
                    getScrollPane().getViewport().setViewPosition(new Point());

                    // The old message components are removed before the new ones are built from
                    // their suppliers.
                    DtvPanel panel = _dtvPanel;
                    panel.removeAll();

                    DtvScrollPane scrollPane = getScrollPane();
                    JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
                    // With several messages, leave room for the vertical scroll bar.
                    int targetWidth = scrollPane.getWidth();
                    int targetHeight = scrollPane.getHeight();
                    if (_newContent.size() > 1) {
                        targetWidth -= verticalScrollBar.getWidth();
                    }
                    Dimension componentSize = new Dimension(targetWidth, targetHeight);

                    for (Supplier<Component> supplier : _newContent) {
                        // Components are created here, one per supplier, in the order the set kept
                        // them.
                        Component component = supplier.get();
                        component.setPreferredSize(componentSize);
                        panel.add(component);
                        if (_newContent.size() > 1) {
                            // When there are several messages, a separator follows each one, the
                            // last one included.
                            panel.add(new JSeparator(SwingConstants.HORIZONTAL));
                        }
                    }

                    // Lays the scroll pane out again so the new components and sizes take effect.
                    scrollPane.validate();
                }
                // Runs for every current request, even one with no new content, and puts the
                // scroll pane back into the emptied outer panel.
                _parentDtvPanel.removeAll();
                _parentDtvPanel.add(getScrollPane());
            }
        }

    }

}

/*
 * Shows the latest order-message status in a clickable status cell. Updates come from message
 * router messages and MESSAGE_STATUS_UPDATE events, and both reach handleUpdate. handleUpdate
 * builds a description from "description" and the pipe-separated "IFormattable Array", picks
 * renderers from the status, and applies them on the UI thread. The last non-refresh message is
 * kept so that a REFRESH status can redraw it. When CLEAR_AFTER_TIME is set, a daemon scheduler
 * later replaces the message with an empty one. Training mode overrides colours and text each time
 * the state is applied, and clicking the cell outside training mode opens the order detail popup.
 */
package dtv.pos.register.ui.status;

import dtv.data2.ITrainingModeHelper;
import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.EnvironmentHelper;
import dtv.pos.framework.comm.MessageRouter;
import dtv.pos.framework.comm.TaskConstants;
import dtv.pos.ui.status.AbstractStatusCell;
import dtv.pos.ui.status.StatusCellBorder;
import dtv.ui.IRenderer;
import dtv.ui.StringObjectPair;
import dtv.ui.UIResourceManager;
import dtv.ui.UIServices;
import dtv.ui.renderer.CuttingTextRenderer;
import dtv.ui.renderer.ScaledGifRenderer;
import dtv.ui.renderer.ScaledImageRenderer;
import dtv.ui.renderer.WrappingTextRenderer;
import dtv.util.message.IMessageListener;
import dtv.util.message.Message;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Renderers are shared statically across instances, while the message state and the clear timer
 * belong to each cell.
 */
public class MessagesStatusCell extends AbstractStatusCell implements IMessageListener {

    /**
     * This large control font is used by both the training and the warning foreground text
     * renderers.
     */
    protected static final Font FONT_BIG = UIRM.getFont("_fontControlLarge");

    private static final IRenderer DEFAULT_BACKGROUND = new ScaledImageRenderer(
            UIResourceManager.getInstance().getString("_imageMessagesStatusDefault"));
    private static final IRenderer WARNING_BACKGROUND = new ScaledGifRenderer(
            UIResourceManager.getInstance()
                    .getString("_imageMessagesStatusWarning"));
    private static final IRenderer TRAINING_BACKGROUND = new ScaledGifRenderer(
            UIResourceManager.getInstance().getString("_imageMessagesStatusTraining"));
    private static final IRenderer TRAINING_FOREGROUND = new CuttingTextRenderer(Color.RED,
            FONT_BIG);

    /**
     * These margins are reapplied to the cell on every state change, together with the renderers.
     */
    private static final Insets INSETS = UIResourceManager.getInstance().getInsets("_gapsMessageStatusCell");

    /**
     * Keys are a status plus "Background" or "Foreground", so "WARNING" with FOREGROUND gives
     * "WARNINGForeground", which maps to yellow wrapping text; handleUpdate first normalises the
     * status to one of the four filled here, so every lookup finds an entry.
     */
    private static final Map<String, IRenderer> severityMap_ = new HashMap<>();
    private static final String BACKGROUND = "Background";
    private static final String FOREGROUND = "Foreground";
    private static final String RUNNING = "RUN";
    private static final String SUCCESS = "SUCCESS";
    private static final String WARNING = "WARNING";
    private static final String ERROR = "ERROR";
    /**
     * A message whose status is REFRESH redraws the stored latest message instead of replacing it.
     */
    private static final String REFRESH = "REFRESH";

    static {
        // ERROR reuses the warning background but keeps the default foreground, while WARNING
        // switches to yellow wrapping text.
        severityMap_.put(RUNNING + BACKGROUND, DEFAULT_BACKGROUND);
        severityMap_.put(RUNNING + FOREGROUND, DEFAULT_DSR_FOREGROUND);
        severityMap_.put(SUCCESS + BACKGROUND, DEFAULT_BACKGROUND);
        severityMap_.put(SUCCESS + FOREGROUND, DEFAULT_DSR_FOREGROUND);
        severityMap_.put(WARNING + BACKGROUND, WARNING_BACKGROUND);
        severityMap_.put(WARNING + FOREGROUND, new WrappingTextRenderer(Color.YELLOW, FONT_BIG));
        severityMap_.put(ERROR + BACKGROUND, WARNING_BACKGROUND);
        severityMap_.put(ERROR + FOREGROUND, DEFAULT_DSR_FOREGROUND);
    }

    private final MyEventHandler eventHandler_ = new MyEventHandler();
    /**
     * The training text replaces any message text whenever training mode is active.
     */
    private final IFormattable _defaultTrainingModeText;
    private StatusCellBorder border_;
    @Inject
    private EnvironmentHelper _environmentHelper;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    /**
     * Holds the parameters of the last non-REFRESH update, which a REFRESH replays as a copy.
     */
    private Map<String, String> latestMessage_;
    @Inject
    private EventManager _eventManager;
    @Inject
    private FormattableFactory _ff;
    /**
     * The threads are daemon threads, so a pending clear task does not keep the JVM alive.
     */
    private final ScheduledExecutorService _msgClearExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });
    /**
     * The clear task compares this handle with its own future by identity, so a clear scheduled
     * for an older message does nothing once a newer one has been scheduled.
     */
    private ScheduledFuture<?> _schedulerHandle;

    /**
     * Starts with the default look and no text, then subscribes to router messages and status
     * events before adding the click listener.
     */
    public MessagesStatusCell() {
        _defaultTrainingModeText = _ff.getSimpleFormattable("_statusMessagesTraining");
        setVisualState(DEFAULT_BACKGROUND, DEFAULT_DSR_FOREGROUND, null);
        MessageRouter.getInstance().addMessageListener(this);
        _eventManager.registerEventHandler(eventHandler_, TaskConstants.MESSAGE_STATUS_UPDATE);

        getCell().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent argE) {
                // Clicks are ignored in training mode; the detail controller runs on a daemon
                // thread so that fetching order data stays off the UI thread.
                if (!_trainingModeHelper.isTrainingMode()) {
                    Thread t = new Thread(new OrderMessageDetailController());
                    t.setDaemon(true);
                    t.start();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // The details are assumed to be a String-to-String map; the unchecked cast does not verify
        // this.
        Map<String, String> details = (Map<String, String>) msg.getDetails();
        handleUpdate(details);
    }

    /**
     * @see dtv.pos.ui.status.AbstractStatusCell#getStatusCellBorder()
     */
    @Override
    protected StatusCellBorder getStatusCellBorder() {
        // The border is created lazily once with a black colour and reused on later calls.
        if (border_ == null) {
            border_ = new StatusCellBorder();
            border_.setBorderColor(Color.BLACK);
        }
        return border_;
    }

    @SuppressWarnings("unused")
    protected synchronized void handleUpdate(Map<String, String> args) {
        // A pending clear is cancelled when a new update arrives, so a message sent shortly after
        // one marked CLEAR_AFTER_TIME is not wiped by the older timer.
        if (args != null && _schedulerHandle != null && !_schedulerHandle.isCancelled() && !_schedulerHandle.isDone()) {
            _schedulerHandle.cancel(true);
        }

        Map<String, String> params = args;
        // REFRESH is only replayed when a message is stored; with nothing stored, the REFRESH map
        // itself becomes the latest message.
        if (REFRESH.equals(params.get("status")) && latestMessage_ != null) {
            params = new HashMap<>(latestMessage_);
        } else {
            latestMessage_ = params;
        }

        IFormattable description = null;
        String status = params.get("status");
        String msgDesc = params.get("description");
        IFormattable[] formats = getFormats(params);

        // A missing or unknown status falls back to RUNNING; for example, the clear task's empty
        // map gets the default background and foreground.
        if (!RUNNING.equals(status) && !SUCCESS.equals(status) && !WARNING.equals(status) && !ERROR.equals(status)) {
            status = RUNNING;
        }
        String desc = msgDesc == null ? null : msgDesc.toString();
        // Without a format array, the description is used as simple text rather than as a
        // translation key.
        if (formats == null) {
            description = _ff.getSimpleFormattable(desc);
        } else {
            // When the first format argument renders as "1", the key with "Single" appended is
            // tried first; for example "_msgX" becomes "_msgXSingle". If that result starts with
            // "mr", the plain key is used instead.
            if (formats.length > 0 && formats[0].toString(OutputContextType.VIEW).equals("1")) {
                description = _ff.getTranslatable(desc + "Single", formats);
                if (description.toString(OutputContextType.DEFAULT).startsWith("mr")) {
                    description = _ff.getTranslatable(desc, formats);
                }
            } else {
                description = _ff.getTranslatable(desc, formats);
            }
        }
        IRenderer background = severityMap_.get(status + BACKGROUND);
        IRenderer foreground = severityMap_.get(status + FOREGROUND);

        setVisualState(background, foreground, description);

        // Boolean.parseBoolean accepts only "true" in any letter case, so any other value leaves
        // the message on screen.
        if (params.containsKey("CLEAR_AFTER_TIME") && Boolean.parseBoolean(params.get("CLEAR_AFTER_TIME"))) {
            // This one-element array lets the task see its own future. Because handleUpdate holds
            // the lock while assigning it, and the task takes the same lock, the task cannot read
            // it before it is set.
            final ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
            Runnable msgClearRunnable = () -> {
                synchronized (this) {
                    if (_schedulerHandle == self[0]) {
                        // Clearing passes an empty map, which shows the default look and also
                        // becomes latestMessage_, so a later REFRESH redraws the cleared state.
                        handleUpdate(new HashMap<>());
                    }
                }
            };

            // The delay is read from the environment at each scheduling and is counted in seconds.
            self[0] = _schedulerHandle = _msgClearExecutor.schedule(msgClearRunnable,
                    _environmentHelper.getMessageClearTime(), TimeUnit.SECONDS);
        }
    }

    /**
     * Overridden to return true always.
     */
    @Override
    protected boolean isContextSensitive() {
        return true;
    }

    /**
     * Returns null when the key is absent, which handleUpdate treats as no arguments.
     * StringUtils.split merges adjacent separators, so "3||Main" gives two formattables, "3" and
     * "Main", and an empty string gives an empty array.
     */
    private IFormattable[] getFormats(Map<String, String> argMap) {
        String msgFormats = argMap.get("IFormattable Array");

        if (msgFormats == null) {
            return null;
        }
        String[] formats = StringUtils.split(msgFormats, '|');
        IFormattable[] results = new IFormattable[formats.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = _ff.getSimpleFormattable(formats[i]);
        }
        return results;
    }

    /**
     * Alter the visual aspects of this status cell.
     */
    private void setVisualState(final IRenderer background, final IRenderer foreground,
            IFormattable text) {
        // The text is rendered on the calling thread, and only the property changes are queued to
        // the UI.
        final String nonTrainingText = (text != null) ? text.toString(OutputContextType.VIEW) : null;
        final String trainingText = _defaultTrainingModeText.toString(OutputContextType.VIEW);

        // Training mode is checked when the UI task runs, and if it is active it overrides
        // whatever renderers the caller passed.
        UIServices.invoke(() -> {
            boolean isTrainingMode = _trainingModeHelper.isTrainingMode();
            Object bgToUse = isTrainingMode ? TRAINING_BACKGROUND : background;
            Object fgToUse = isTrainingMode ? TRAINING_FOREGROUND : foreground;
            // The same renderers are set for the disabled, rollover, pressed and minimal states,
            // so the cell keeps one look when hovered or pressed.
            getCell().getPropertySet().putAll(
                    new StringObjectPair("margin", INSETS),
                    new StringObjectPair("backgroundDisabled", bgToUse),
                    new StringObjectPair("foregroundDisabled", fgToUse),
                    new StringObjectPair("background", bgToUse),
                    new StringObjectPair("backgroundRollover", bgToUse),
                    new StringObjectPair("backgroundPressed", bgToUse),
                    new StringObjectPair("backgroundMinimal", bgToUse),
                    new StringObjectPair("backgroundRolloverMinimal", bgToUse),
                    new StringObjectPair("backgroundPressedMinimal", bgToUse),
                    new StringObjectPair("foregroundRollover", fgToUse),
                    new StringObjectPair("foregroundPressed", fgToUse),
                    new StringObjectPair("foreground", fgToUse));
            getCell().setText(isTrainingMode ? trainingText : nonTrainingText);
            // The layout is revalidated and the cell repainted after the text change so that the
            // new wrapping and colours show at once.
            getCell().revalidate();
            getCell().repaint();
        });
    }

    /**
     * Inner class for event handler.
     */
    protected class MyEventHandler extends EventHandler {

        private final Logger innerLogger_ = LogManager.getLogger(MyEventHandler.class);

        /**
         * Map payloads go to handleUpdate; any other payload is logged and dropped.
         */
        public void handle(Event argEvent) {
            Object payload = argEvent.getPayload();
            if (payload instanceof Map<?, ?>) {
                handleUpdate((Map<String, String>) payload);
            } else {
                innerLogger_.warn("Invalid payload for event: " + argEvent);
            }
        }
    }
}

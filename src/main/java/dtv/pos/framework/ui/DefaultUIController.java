/*
 * Builds one station screen lazily and keeps it in step with the mode controller's station model.
 * Public methods may be called from any thread: each first updates the station model on the
 * calling thread (active prompt key, list prompt model, active form key, current context), then
 * hands its Swing work to onEdt. The first Swing task calls ensureMain, which builds every widget
 * field and registers event handlers on the station and message models. Prompts, forms and the
 * menu each fill one of three action lists, and rebuildButtons turns whichever lists apply into
 * buttons and window-wide key bindings. A button, Enter or a double click calls answer, which
 * picks the data from the shown prompt input or form.
 */
package dtv.pos.framework.ui;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import dtv.i18n.IFormatter;
import dtv.i18n.FormatterType;
import dtv.i18n.FormatterFactory;
import dtv.event.Event;
import dtv.event.EventEnum;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.PosConstants;
import dtv.pos.framework.action.XstDefaultAction;
import dtv.pos.framework.event.XstEvent;
import dtv.pos.framework.form.component.FormPanel;
import dtv.pos.framework.form.component.FormViewBuilder;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.framework.ui.component.XstList;
import dtv.pos.framework.ui.context.UIContext;
import dtv.pos.framework.ui.context.UIContextDescriptor;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.pos.framework.ui.prompt.DataFieldProperties;
import dtv.pos.framework.ui.model.PromptModel;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.framework.ui.prompt.PromptType;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstChainAction;
import dtv.pos.iframework.form.FormLocationType;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.ui.IUIController;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.iframework.ui.RendererDef;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.iframework.ui.model.IMenuModel;
import dtv.pos.iframework.ui.model.IMessage;
import dtv.pos.iframework.ui.model.IMessageModel;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.ui.action.AbstractDtvAction;
import dtv.ui.action.IDtvAction;
import dtv.ui.model.ICombinedListModel;
import dtv.ui.model.IListModel;
import dtv.ui.swing.DtvList;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.micros.xstore.config.common.EditFormatType;

import dtv.pos.register.infomessage.InfoMessage;

/**
 * The user interface of a station: one main screen ({@link #MAIN}) made of
 * <ul>
 * <li>a header with the title of the UI context and the help text of the station model,</li>
 * <li>a work area that shows either the station's current list (card {@link #CURRENT_LIST}) or the
 * form last shown (card {@link #WORK_AREA_FORM}),</li>
 * <li>a message area listing the messages of the station's message model ({@link #MESSAGE_AREA}),</li>
 * <li>a prompt area ({@link #PROMPT}): title, message, and an input (a text field for TEXT prompts, a
 * text area for LONG_TEXT prompts, a list for LIST prompts, nothing for NOTIFY prompts),</li>
 * <li>a button bar ({@link #BUTTON_BAR}) with the prompt's actions (while a prompt is shown), the
 * shown form's actions, and the actions of the station's menu model.</li>
 * </ul>
 * When the user answers a prompt (a button, Enter in a text field, a double click in a list), the
 * action's data is set (the entered text, the selected element, or the form's edit model; nothing when
 * the action's data is final) and the action is performed; a framework action sends itself to the mode
 * controller's event router, where the waiting operation takes it. All Swing work is done on the event
 * dispatch thread; the public methods may be called from any thread.
 */
public class DefaultUIController implements IUIController {

    /** The name of the main screen. */
    public static final String MAIN = "MAIN";
    /** The name of the work area. */
    public static final String WORK_AREA = "WORK_AREA";
    /** The name of the list card of the work area. */
    public static final String CURRENT_LIST = "CURRENT_LIST";
    /** The name of the form card of the work area. */
    public static final String WORK_AREA_FORM = "WORK_AREA_FORM";
    /** The name of the prompt area. */
    public static final String PROMPT = "PROMPT";
    /** The name of the message area. */
    public static final String MESSAGE_AREA = "MESSAGE_AREA";
    /** The name of the button bar. */
    public static final String BUTTON_BAR = "BUTTON_BAR";
    /** The name of the header. */
    public static final String HEADER = "HEADER";

    /**
     * Used only to log at debug level when the mode controller cannot be had yet.
     */
    private static final Logger logger_ = LogManager.getLogger(DefaultUIController.class);

    /**
     * Resolved again on every use through modeController(), so the station model is never held
     * here, only read fresh each time.
     */
    @Inject
    private Provider<IModeController> _modeProvider;
    /**
     * Builds a form panel for a form key in buildFormPanel.
     */
    @Inject
    private FormViewBuilder _formViewBuilder;
    /**
     * Its component fills the east side of the main screen, and names unknown to _named are looked
     * up here; ensureMain calls it, so it must be injected before the first UI call.
     */
    @Inject
    private InfoTabView _infoTabs;
    /**
     * Registers the station model and message model handlers in registerModels and
     * stationModelChanged.
     */
    @Inject
    private EventManager _eventManager;

    /**
     * Posts REPLACE_FORM_COMPONENT with a form location each time a form is shown, cleared or
     * built for a location.
     */
    private final Eventor _events = new DefaultEventor(this);
    /**
     * Name to component: ensureMain puts in the fixed areas, and createUIImpl adds an empty panel
     * for any other name asked for.
     */
    private final Map<String, Component> _named = new HashMap<>();

    /**
     * Null until ensureMain first runs; once set, every widget field below is built. It also
     * carries the window-wide key bindings that rebuildButtons replaces.
     */
    private JPanel _main;
    private JLabel _contextTitle;
    private JLabel _helpText;
    /**
     * A CardLayout panel with two cards, CURRENT_LIST and WORK_AREA_FORM.
     */
    private JPanel _workArea;
    private JPanel _formHolder;
    private XstList _currentList;
    private JPanel _messageArea;
    /**
     * Its visibility marks whether a prompt is shown; answer only reads the prompt input while it
     * is visible.
     */
    private JPanel _promptArea;
    private JLabel _promptTitle;
    private JLabel _promptMessage;
    /**
     * Holds the single input widget of the current prompt; emptied each time a prompt is shown or
     * cleared.
     */
    private JPanel _promptInput;
    private JPanel _buttonBar;

    /**
     * These three lists are never null (an empty list means none) and are swapped whole, never
     * edited in place.
     */
    private List<IXstAction> _promptActions = Collections.emptyList();
    private List<IXstAction> _formActions = Collections.emptyList();
    private List<IXstAction> _menuActions = Collections.emptyList();
    /**
     * The text field or text area of the shown TEXT or LONG_TEXT prompt, else null; at most one of
     * this and _promptList is set at a time.
     */
    private JTextComponent _promptText;
    /* What the text prompt shown asks for: DATE (answered as a Date), MONEY, DECIMAL, QUANTITY,
       PERCENT (answered as a BigDecimal), else null (answered as the text). */
    private String _promptFormat;
    /* The fewest characters the text prompt shown takes with its Enter action (its data field's minCharacters). */
    private Integer _promptMinCharacters;
    /**
     * The list of the shown LIST prompt, else null.
     */
    private DtvList<Object> _promptList;
    private PromptType _promptType;
    /**
     * The edit model of the form shown; answer hands it over as data when no prompt text or list
     * is showing.
     */
    private IEditModel _formEditModel;
    /**
     * Non-null while a form is shown: refreshCurrentList then keeps the form card, and
     * rebuildButtons may bind Enter to takeFormText.
     */
    private FormPanel<IFormModel> _formPanel;
    /**
     * At most one dialog is kept; showing another disposes this one first.
     */
    private JDialog _dialog;
    /**
     * The station model whose events are handled. Null means none was registered, and ensureMain
     * then registers late once a station model appears.
     */
    private IStationModel _registeredStationModel;

    /**
     * Passes every station model event to stationModelChanged, which moves the Swing work onto the
     * event dispatch thread itself.
     */
    private final EventHandler _stationModelHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            stationModelChanged(argEvent);
        }
    };

    /**
     * Any event of the message model redraws the message area on the event dispatch thread.
     */
    private final EventHandler _messageModelHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            onEdt(DefaultUIController.this::refreshMessages);
        }
    };

    /**
     * The close action dialogs get when shown with no actions; Escape is its key, and the same
     * instance is returned by getDialogCloseAction.
     */
    private final IDtvAction _dialogCloseAction = new AbstractDtvAction() {
        private static final long serialVersionUID = 1L;

        {
            setActionName(dtv.i18n.FormattableFactory.getInstance().getTranslatable("_close"));
            setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
        }

        @Override
        public void actionPerformed(ActionEvent argEvent) {
            // Goes through hideDialog, so it also works when performed off the event dispatch
            // thread.
            hideDialog();
        }
    };

    /* ---------------------------------------------------------------- prompts */

    @Override
    public void showPrompt(IPrompt argPrompt, IFormattable[] argArgs, PromptOverrideProperties argOverrides,
            List<?> argListItems) {
        // An override action list replaces the prompt's own list whole, even when empty: an empty
        // override list leaves the prompt with no buttons.
        final List<IXstAction> actions = new ArrayList<>();
        if (argOverrides != null && argOverrides.getActionOverrides() != null) {
            actions.addAll(argOverrides.getActionOverrides());
        }
        else if (argPrompt.getActions() != null) {
            actions.addAll(argPrompt.getActions());
        }
        IStationModel sm = stationModel();
        List<?> listItems = argListItems;
        if (listItems == null && argPrompt.getPromptType() == PromptType.LIST && sm != null
                && sm.getCurrentListModel() != null) {
            // a list prompt given no items of its own (e.g. CHANGE_ITEM) offers the station's current list
            listItems = sm.getCurrentListModel().getModel().getElements();
        }
        // The station model learns the prompt key and a prompt model with the final items on the
        // calling thread, before any Swing work is queued.
        if (sm != null) {
            sm.setActivePromptKey(argPrompt.getPromptKey());
            sm.setListPromptModel(new PromptModel(argPrompt, argArgs, argOverrides, listItems));
        }
        // Title and message are formatted with the arguments now. The items are copied, so later
        // changes to the caller's list do not reach the prompt list.
        final IFormattable title = argPrompt.getTitle(argArgs);
        final IFormattable message = argPrompt.getMessage(argArgs);
        final List<?> items = (listItems == null) ? Collections.emptyList() : new ArrayList<>(listItems);
        // All the widget work below runs on the event dispatch thread.
        onEdt(() -> showPromptImpl(argPrompt, title, message, argOverrides, items, actions));
    }

    private void showPromptImpl(IPrompt argPrompt, IFormattable argTitle, IFormattable argMessage,
            PromptOverrideProperties argOverrides, List<?> argItems, List<IXstAction> argActions) {
        // Makes sure the prompt widgets exist before they are filled.
        ensureMain();
        // The prompt actions are set before rebuildButtons runs below, so the bar then shows only
        // these.
        _promptType = argPrompt.getPromptType();
        _promptActions = argActions;
        _promptTitle.setText(text(argTitle));
        // Wrapped in HTML so line breaks in the message show as separate lines in the label.
        _promptMessage.setText(html(text(argMessage)));
        // All per-prompt state is reset here, so nothing from an earlier prompt (its format,
        // minimum length or input widget) carries over to this one.
        _promptInput.removeAll();
        _promptText = null;
        _promptList = null;
        _promptFormat = null;
        _promptMinCharacters = null;
        switch (_promptType) {
            case TEXT:
                // The override's input type wins over the data field's edit format. _promptFormat
                // must be set before makeTextField, which reads it to choose the characters it
                // allows.
                if (argOverrides != null && argOverrides.getInputType() != null) {
                    _promptFormat = argOverrides.getInputType().name();
                }
                else if (argPrompt.getDataFieldProperties() != null) {
                    _promptFormat = argPrompt.getDataFieldProperties().getEditFormat().name();
                }
                _promptText = makeTextField(argPrompt.getDataFieldProperties(), argOverrides);
                if (argPrompt.getDataFieldProperties() != null) {
                    _promptMinCharacters = argPrompt.getDataFieldProperties().getMinCharacters();
                }
                _promptInput.add(_promptText, BorderLayout.CENTER);
                break;
            case LONG_TEXT:
                // Five rows of forty columns, wrapped at words; _promptFormat stays null, so
                // answer hands over the text as typed.
                JTextArea area = new JTextArea(5, 40);
                area.setLineWrap(true);
                area.setWrapStyleWord(true);
                if (argOverrides != null && argOverrides.getDefaultValue() != null) {
                    area.setText(argOverrides.getDefaultValue().toString());
                }
                _promptText = area;
                if (argPrompt.getDataFieldProperties() != null) {
                    _promptMinCharacters = argPrompt.getDataFieldProperties().getMinCharacters();
                }
                _promptInput.add(new JScrollPane(area), BorderLayout.CENTER);
                break;
            case LIST:
                XstList promptList = makePromptList(argPrompt, argItems, argOverrides);
                _promptList = promptList.getListComponent();
                JComponent scroll = promptList.getDisplayComponent();
                // A full-screen list takes the work area's current size as its preferred size.
                if (argOverrides != null && argOverrides.isFullScreen()) {
                    scroll.setPreferredSize(_workArea.getSize());
                }
                _promptInput.add(scroll, BorderLayout.CENTER);
                break;
            // Other prompt types (NOTIFY among them) get no input, so answer falls through to the
            // form's edit model or to no data.
            default:
                break;
        }
        // The area is made visible before the buttons are rebuilt and before focus is asked for,
        // since a hidden component cannot take focus.
        _promptArea.setVisible(true);
        rebuildButtons();
        _promptArea.revalidate();
        _promptArea.repaint();
        if (_promptText != null) {
            // An override can show the field with its text but disable typing.
            _promptText.setEnabled(argOverrides == null || !argOverrides.isEntryDisabled());
            _promptText.requestFocusInWindow();
        }
        else if (_promptList != null) {
            _promptList.requestFocusInWindow();
        }
    }

    private JTextComponent makeTextField(DataFieldProperties argField, PromptOverrideProperties argOverrides) {
        // A PASSWORD edit format gets a password field, whose characters answer reads through
        // getPassword.
        boolean secret = argField != null && argField.getEditFormat() == EditFormatType.PASSWORD;
        JTextField field = secret ? new JPasswordField(30) : new JTextField(30);
        // The override's maximum wins over the data field's. Null or a value of zero or less means
        // no limit.
        final Integer max = (argOverrides != null && argOverrides.getMaxCharacters() != null)
                ? argOverrides.getMaxCharacters() : ((argField == null) ? null : argField.getMaxCharacters());
        // the text a NUMERIC prompt takes: digits only; an INTEGER prompt: digits and a point (a decimal is refused
        // at OK, not read as its digits); a MONEY, QUANTITY or DECIMAL prompt: a number (digits, one point)
        final String allowed = "INTEGER".equals(_promptFormat) ? "\\p{Nd}*\\.?\\p{Nd}*"
                : "NUMERIC".equals(_promptFormat) ? "\\p{Nd}*"
                : java.util.Arrays.asList("MONEY", "QUANTITY", "DECIMAL").contains(_promptFormat) ? "-?\\d*\\.?\\d*" : null;
        // A filtering document is installed only when there is a limit or a pattern; otherwise the
        // field takes any text.
        if ((max != null && max > 0) || allowed != null) {
            field.setDocument(new javax.swing.text.PlainDocument() {
                private static final long serialVersionUID = 1L;

                @Override
                public void insertString(int argOffs, String argStr, javax.swing.text.AttributeSet argA)
                        throws javax.swing.text.BadLocationException {
                    // The whole text as it would be after the insertion is checked, not just the
                    // inserted part. For example, with a maximum of 4, "123" plus a pasted "45"
                    // gives 5 characters, so the whole paste is dropped; in a MONEY field "1.2"
                    // plus "." gives "1.2.", which fails the pattern and is dropped silently.
                    if (argStr != null && (max == null || max <= 0 || getLength() + argStr.length() <= max)
                            && (allowed == null || new StringBuilder(getText(0, getLength())).insert(argOffs, argStr)
                                    .toString().matches(allowed))) {
                        super.insertString(argOffs, argStr, argA);
                    }
                }
            });
        }
        if (argOverrides != null && argOverrides.getDefaultValue() != null) {
            Object value = argOverrides.getDefaultValue();
            // For example, 0.075 becomes 7.500, then 7.5, and the field shows "7.5"; toAnswer
            // moves the point back, so 7.5 is answered as 0.075.
            if (value instanceof BigDecimal && "PERCENT".equals(_promptFormat)) {
                // a fraction is typed as a percentage
                value = ((BigDecimal) value).movePointRight(2).stripTrailingZeros().toPlainString();
            }
            // Dates are written with the same short date formatter toAnswer parses with, so an
            // untouched default date is read back as a Date. Selecting all lets the first key
            // typed replace the default.
            field.setText((value instanceof Date) ? dateFormatter().format(value, OutputContextType.VIEW) : value.toString());
            field.selectAll();
        }
        // _promptActions is read when Enter is pressed, not when the field is made, so the actions
        // current at that moment are used.
        field.addActionListener(e -> answer(defaultAction(_promptActions)));
        return field;
    }

    private XstList makePromptList(IPrompt argPrompt, List<?> argItems, PromptOverrideProperties argOverrides) {
        DefaultListInputModel model = new DefaultListInputModel();
        // The list shows a fresh model holding the copied items, not the station's own list model.
        model.getModel().setElements(argItems);
        XstList list = new XstList(DtvList.DEFAULT_ID, model);
        // The list view element type names the renderer for both the cells and the column header.
        String viewType = argPrompt.getListViewElementType();
        if (viewType != null) {
            list.setCellRendererDef(new RendererDef(viewType));
            list.setColumnHeaderRendererDef(new RendererDef(viewType));
        }
        DtvList<Object> jlist = list.getListComponent();
        // The override's default value picks the starting selection: an Integer[] gives indices,
        // an Integer gives one index, and any other value is found by indexOf.
        Object selected = (argOverrides == null) ? null : argOverrides.getDefaultValue();
        boolean multiSelect = argPrompt.isMultiSelect() || (argOverrides != null && argOverrides.isMultiSelect());
        if (multiSelect) {
            jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        }
        // For example, {0, 2} selects the first and third rows; this path is only meaningful for a
        // multi-select list.
        if (selected instanceof Integer[]) {
            Integer[] chosen = (Integer[]) selected;
            int[] indices = new int[chosen.length];
            for (int i = 0; i < chosen.length; i++) {
                indices[i] = chosen[i];
            }
            jlist.setSelectedIndices(indices);
        }
        else {
            // For example, "B" in [A, B, C] gives 1; null in a single-select list gives -1 and
            // then row 0; the Integer 5 with three items stays 5 and fails the range check below,
            // so no row is selected.
            int index = (selected instanceof Integer) ? (Integer) selected : argItems.indexOf(selected);
            // a single-select list starts on its first row; a multi-select one with no row chosen
            if (index < 0 && !argItems.isEmpty() && !multiSelect) {
                index = 0;
            }
            if (index >= 0 && index < argItems.size()) {
                jlist.setSelectedIndex(index);
            }
        }
        // A double click answers with the default action, like Enter.
        jlist.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent argEvent) {
                if (argEvent.getClickCount() >= 2) {
                    answer(defaultAction(_promptActions));
                }
            }
        });
        // Bound in the list's own focused map, so while the list has focus Swing handles Enter
        // here before any window-wide binding on _main.
        jlist.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "answer");
        jlist.getActionMap().put("answer", new javax.swing.AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent argEvent) {
                answer(defaultAction(_promptActions));
            }
        });
        return list;
    }

    /** The action taken by Enter: the one with the Enter key stroke, else the first one. */
    private static IXstAction defaultAction(List<IXstAction> argActions) {
        // For example, [Back on Escape, OK on Enter] gives OK, [Yes, No] with no Enter key gives
        // Yes, and an empty list gives null, for which answer does nothing.
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        for (IXstAction a : argActions) {
            if (enter.equals(a.getKeyStroke())) {
                return a;
            }
        }
        return argActions.isEmpty() ? null : argActions.get(0);
    }

    /**
     * Answers the prompt or form shown with an action: gives the action the answer and performs it.
     * @param argAction the action, nothing happens for null
     */
    protected void answer(IXstAction argAction) {
        // Null reaches here when there are no prompt actions, such as an Enter pressed with none.
        if (argAction == null) {
            return;
        }
        // the text typed in the form's focused field is taken before the form's action
        takeFormText();
        // a chain button carries no answer: the chain's first op asks for what it needs
        if (!argAction.isDataIsFinal() && !(argAction instanceof IXstChainAction)) {
            // The data is taken from the first source that applies: the visible text prompt, then
            // the visible list prompt, then the form's edit model.
            Object data = null;
            if (_promptText != null && _promptArea.isVisible()) {
                data = (_promptText instanceof JPasswordField)
                        ? new String(((JPasswordField) _promptText).getPassword()) : _promptText.getText();
                // The minimum counts the trimmed text and only binds the default action. For
                // example, with a minimum of 4, "ab " trims to 2, so OK beeps and does nothing,
                // while Back still runs.
                if (_promptMinCharacters != null && ((String) data).trim().length() < _promptMinCharacters
                        && argAction == defaultAction(_promptActions)) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
                data = toAnswer((String) data, _promptFormat);
                // && binds tighter than ||, so this reads: the answer is still a String, and
                // either the format is DATE or it is INTEGER with a point, and the action is the
                // default one. toAnswer leaves a DATE answer a String only when parsing failed,
                // and INTEGER text is never converted, so "12.5" beeps while "12" passes as a
                // String.
                if (data instanceof String && ("DATE".equals(_promptFormat) || "INTEGER".equals(_promptFormat)
                        && ((String) data).contains(".")) && argAction == defaultAction(_promptActions)) {
                    // a text that is no date (no whole number) is not taken: the date prompts' ops take a Date, the
                    // INTEGER prompts' ops read an Integer
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }
            else if (_promptList != null && _promptArea.isVisible()) {
                // A single-select list answers with its selected element, or null when nothing is
                // selected.
                data = _promptList.getSelectedValue();
                if (_promptList.getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                        && argAction instanceof XstDefaultAction) {
                    // the first chosen element is the data, all chosen ones the data set (none chosen: an empty
                    // array of the class of the list's elements, as ops cast the data set)
                    List<Object> chosen = _promptList.getSelectedValuesList();
                    ((XstDefaultAction) argAction).setDataSet(chosen.isEmpty() ? Arrays.copyOf(
                            XstEvent.dataSetOf(((IListModel<?>) _promptList.getModel()).getElements()), 0)
                            : XstEvent.dataSetOf(chosen));
                    // Nulling the data keeps setData from being called; the data set carries the
                    // answer instead.
                    data = null;
                }
            }
            else if (_formEditModel != null) {
                // Also reached while a prompt with no input (a NOTIFY prompt) is shown over a
                // form.
                data = _formEditModel;
            }
            if (data instanceof IXstAction && argAction == defaultAction(_promptActions)) {
                // a list of actions (e.g. chain buttons): the chosen one runs on OK (Back backs up)
                answer((IXstAction) data);
                return;
            }
            // A null answer (nothing typed, nothing chosen) leaves setData uncalled.
            if (data != null) {
                argAction.setData(data);
            }
        }
        // Final-data and chain actions also reach here, but with no data set. The event's source
        // is this controller and its command is the action key.
        argAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(argAction.getActionKey())));
    }

    /** Takes the text typed in the form's focused field into the form's model. */
    private void takeFormText() {
        // Posting an action event on the focused field fires its listeners as if Enter had been
        // pressed in it. This only happens for a text field inside the shown form.
        Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (_formPanel != null && focus instanceof JTextField && SwingUtilities.isDescendingFrom(focus, _formHolder)) {
            ((JTextField) focus).postActionEvent();
        }
    }

    /*
     * The typed text as the answer of a prompt of an edit format: null when nothing was typed (in every
     * format); a Date for DATE, a BigDecimal for MONEY, DECIMAL, QUANTITY and PERCENT (a fraction: 5 is
     * 0.05; the text itself when it does not fit), else the text.
     */
    static Object toAnswer(String argText, String argFormat) {
        // Blank text, such as "  ", gives null for every format.
        if (argText == null || argText.trim().isEmpty()) {
            return null;
        }
        boolean date = "DATE".equals(argFormat);
        boolean decimal = "MONEY".equals(argFormat) || "DECIMAL".equals(argFormat) || "QUANTITY".equals(argFormat)
                || "PERCENT".equals(argFormat);
        if (!date && !decimal) {
            return argText;
        }
        try {
            if (date) {
                // Parsed with the same short date formatter makeTextField displays with; a parse
                // failure returns the text, which answer then refuses for the default action.
                return dateFormatter().parseObject(argText.trim(), OutputContextType.VIEW, null);
            }
            // For example, MONEY "12.50" gives 12.50 and PERCENT "5" gives 0.05. Text such as
            // "abc", "." or "-" throws NumberFormatException and comes back unchanged.
            BigDecimal number = new BigDecimal(argText.trim());
            return "PERCENT".equals(argFormat) ? number.movePointLeft(2) : number;
        }
        catch (java.text.ParseException | NumberFormatException ex) {
            return argText;
        }
    }

    private static IFormatter dateFormatter() {
        return FormatterFactory.getInstance().getFormatter(FormatterType.DATE_SHORT);
    }

    @Override
    public void clearPrompt() {
        // The station model's prompt state is cleared on the calling thread, before the widgets
        // are cleared.
        IStationModel sm = stationModel();
        if (sm != null) {
            sm.setActivePromptKey(null);
            sm.setListPromptModel(null);
        }
        // _promptFormat and _promptMinCharacters stay as they are: both are only read while
        // _promptText is set, and the next showPrompt resets them.
        onEdt(() -> {
            ensureMain();
            _promptActions = Collections.emptyList();
            _promptText = null;
            _promptList = null;
            _promptInput.removeAll();
            _promptTitle.setText("");
            _promptMessage.setText("");
            // With the area hidden, answer no longer reads prompt input and gives the form's edit
            // model instead.
            _promptArea.setVisible(false);
            // With no prompt actions, the bar shows the form's and the menu's actions again.
            rebuildButtons();
        });
    }

    /* ---------------------------------------------------------------- forms */

    @Override
    public void showForm(AbstractFormRequest argRequest) {
        if (PosConstants.BLANK_MESSAGE_FORM.equals(argRequest.getFormKey())) {
            return; // blanks the message area, of which the window has none: the form shown stays
        }
        IStationModel sm = stationModel();
        IFormModel formModel = null;
        Collection<IXstAction> actions = Collections.emptyList();
        if (sm != null) {
            // The form model is filled from the request on the calling thread. With no station
            // model, the form is shown with no model and no actions.
            formModel = sm.getFormModel(argRequest.getFormKey());
            formModel.setValues(argRequest.getEditModel(), argRequest.getActionGroup(), argRequest.isEditable());
            sm.setActiveFormKey(argRequest.getFormKey());
            actions = sm.getFormActions(argRequest.getFormKey());
        }
        final IFormModel fm = formModel;
        // Copied so the Swing task keeps its own list.
        final List<IXstAction> formActions = new ArrayList<>(actions);
        onEdt(() -> {
            ensureMain();
            FormPanel<IFormModel> panel = buildFormPanel(argRequest, fm);
            _formPanel = panel;
            _formEditModel = argRequest.getEditModel();
            _formActions = formActions;
            _formHolder.removeAll();
            _formHolder.add(panel.getDisplayComponent(), BorderLayout.CENTER);
            ((CardLayout) _workArea.getLayout()).show(_workArea, WORK_AREA_FORM);
            _formHolder.revalidate();
            _formHolder.repaint();
            // Form actions show only when no prompt actions are present.
            rebuildButtons();
            _events.post(REPLACE_FORM_COMPONENT, FormLocationType.MAIN);
            JComponent focus = panel.getFocusComponent();
            // A prompt shown at the same time keeps the focus; the form's field only takes it when
            // the prompt area is hidden.
            if (focus != null && !_promptArea.isVisible()) {
                focus.requestFocusInWindow();
            }
        });
    }

    /** Takes the form away and shows the station's current list again. */
    @Override
    public void clearForm() {
        IStationModel sm = stationModel();
        if (sm != null) {
            sm.setActiveFormKey(null);
        }
        onEdt(() -> {
            ensureMain();
            // Clearing _formPanel lets refreshCurrentList switch cards again and drops the Enter
            // form-text binding at the rebuild below.
            _formEditModel = null;
            _formPanel = null;
            _formActions = Collections.emptyList();
            _formHolder.removeAll();
            ((CardLayout) _workArea.getLayout()).show(_workArea, CURRENT_LIST);
            rebuildButtons();
            _events.post(REPLACE_FORM_COMPONENT, FormLocationType.MAIN);
        });
    }

    @Override
    public JComponent getFormView(AbstractFormRequest argRequest, FormLocationType argLocation) {
        IStationModel sm = stationModel();
        IFormModel fm = (sm == null) ? null : sm.getFormModel(argRequest.getFormKey());
        FormPanel<IFormModel> panel = buildFormPanel(argRequest, fm);
        JComponent comp = panel.getDisplayComponent();
        comp.putClientProperty(FormPanel.COMPONENT_WRAPPER, panel);
        _events.post(REPLACE_FORM_COMPONENT, argLocation);
        return comp;
    }

    private FormPanel<IFormModel> buildFormPanel(AbstractFormRequest argRequest, IFormModel argFormModel) {
        // The edit model is handed to the builder; the model below, when present, is attached
        // afterwards.
        FormPanel<IFormModel> panel =
                _formViewBuilder.buildForm(argRequest.getFormKey(), argRequest.getEditModel(), true);
        if (argFormModel != null) {
            panel.setModel(argFormModel);
        }
        // The request's editable flag enables or disables the panel's model.
        panel.setModelEnabled(argRequest.isEditable());
        // The client property lets code holding only the display component find its FormPanel.
        panel.getDisplayComponent().putClientProperty(FormPanel.COMPONENT_WRAPPER, panel);
        return panel;
    }

    /* ---------------------------------------------------------------- screens */

    @Override
    public Component createUI(String argName) {
        // invokeAndWait cannot be called from the event dispatch thread, so that thread builds the
        // component directly.
        if (SwingUtilities.isEventDispatchThread()) {
            return createUIImpl(argName);
        }
        // A one-element array lets the lambda hand its result back to this thread.
        Component[] result = new Component[1];
        try {
            // Blocks the caller until the component is built; a failure or an interrupt is
            // rethrown as IllegalStateException.
            SwingUtilities.invokeAndWait(() -> result[0] = createUIImpl(argName));
        }
        catch (Exception ex) {
            throw new IllegalStateException("cannot create UI " + argName, ex);
        }
        return result[0];
    }

    /**
     * Known names return the areas built by ensureMain, for example "MAIN" gives _main. An unknown
     * name gets a new empty BorderLayout panel, kept so that later calls with the same name return
     * the same panel.
     */
    private Component createUIImpl(String argName) {
        ensureMain();
        Component c = _named.get(argName);
        if (c == null) {
            JPanel panel = new JPanel(new BorderLayout());
            panel.setName(argName);
            _named.put(argName, panel);
            c = panel;
        }
        return c;
    }

    @Override
    public Component getNamedComponent(String argName) {
        // Does not build the screen. Before the first Swing call _named is empty, so every name is
        // looked up in the info tabs.
        Component c = _named.get(argName);
        return (c == null && _infoTabs != null) ? _infoTabs.getNamedComponent(argName) : c;
    }

    /**
     * Called at the start of each Swing task. It builds the screen once; on later calls it only
     * catches up with a station model that was not available at build time.
     */
    private void ensureMain() {
        if (_main != null) {
            IStationModel known = stationModel();
            // Runs once: registerModels sets _registeredStationModel, so later calls skip this
            // block.
            if (_registeredStationModel == null && known != null) {
                registerModels(known);
                refreshMenu();
                refreshMessages();
                refreshCurrentList();
            }
            return;
        }
        // A space instead of an empty string keeps the label's height while it shows nothing.
        _contextTitle = new JLabel(" ");
        _contextTitle.setFont(_contextTitle.getFont().deriveFont(Font.BOLD, 18f));
        _helpText = new JLabel(" ");
        JPanel header = new JPanel(new BorderLayout());
        header.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
        header.add(_contextTitle, BorderLayout.WEST);
        header.add(_helpText, BorderLayout.EAST);

        IStationModel sm = stationModel();
        // With no station model or no current list, an empty model is shown until
        // refreshCurrentList swaps in the real one.
        ICombinedListModel<?> current = (sm == null) ? null : sm.getCurrentListModel();
        _currentList = new XstList(DtvList.DEFAULT_ID, (current == null) ? new DefaultListInputModel() : current);
        // The renderer is named after the current list model's key.
        if (sm != null && sm.getCurrentListModelKey() != null) {
            _currentList.setCellRendererDef(new RendererDef(sm.getCurrentListModelKey().getName()));
            _currentList.setColumnHeaderRendererDef(new RendererDef(sm.getCurrentListModelKey().getName()));
        }
        _formHolder = new JPanel(new BorderLayout());
        // CardLayout shows the first card added, so the current list is visible until a form is
        // shown.
        _workArea = new JPanel(new CardLayout());
        _workArea.add(_currentList.getDisplayComponent(), CURRENT_LIST);
        _workArea.add(_formHolder, WORK_AREA_FORM);

        // One column with as many rows as messages.
        _messageArea = new JPanel(new GridLayout(0, 1));
        _messageArea.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));

        _promptTitle = new JLabel(" ");
        _promptTitle.setFont(_promptTitle.getFont().deriveFont(Font.BOLD, 16f));
        _promptMessage = new JLabel(" ");
        _promptInput = new JPanel(new BorderLayout());
        JPanel texts = new JPanel(new GridLayout(0, 1));
        texts.add(_promptTitle);
        texts.add(_promptMessage);
        _promptArea = new JPanel(new BorderLayout(4, 4));
        _promptArea.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                BorderFactory.createEmptyBorder(6, 8, 6, 8)));
        _promptArea.add(texts, BorderLayout.NORTH);
        _promptArea.add(_promptInput, BorderLayout.CENTER);
        // Hidden until showPrompt makes it visible.
        _promptArea.setVisible(false);

        _buttonBar = new JPanel(new WrappingFlowLayout());

        // Messages sit on top, then the prompt, then the buttons.
        JPanel south = new JPanel(new BorderLayout());
        south.add(_messageArea, BorderLayout.NORTH);
        south.add(_promptArea, BorderLayout.CENTER);
        south.add(_buttonBar, BorderLayout.SOUTH);

        _main = new JPanel(new BorderLayout());
        _main.setName(MAIN);
        _main.add(header, BorderLayout.NORTH);
        _main.add(_workArea, BorderLayout.CENTER);
        _main.add(south, BorderLayout.SOUTH);
        // The info tabs take the east side of the main screen.
        _main.add(_infoTabs.getComponent(), BorderLayout.EAST);
        _infoTabs.showContext(null);

        // CURRENT_LIST names the list component itself, not its scrolling display component.
        _named.put(MAIN, _main);
        _named.put(HEADER, header);
        _named.put(WORK_AREA, _workArea);
        _named.put(CURRENT_LIST, _currentList.getListComponent());
        _named.put(WORK_AREA_FORM, _formHolder);
        _named.put(MESSAGE_AREA, _messageArea);
        _named.put(PROMPT, _promptArea);
        _named.put(BUTTON_BAR, _buttonBar);

        // Returns at once when the station model is null; the late path at the top of ensureMain
        // then registers it.
        registerModels(sm);
        // _buttonBar and _main both exist by now, which rebuildButtons needs in order to draw and
        // to bind keys.
        refreshMenu();
        refreshMessages();
    }

    private void registerModels(IStationModel argModel) {
        // Registering the same model twice is skipped, so its handlers are added once.
        if (argModel == null || argModel == _registeredStationModel) {
            return;
        }
        _registeredStationModel = argModel;
        _eventManager.registerEventHandler(_stationModelHandler, argModel);
        // A message model set later arrives through SET_MESSAGE_MODEL in stationModelChanged.
        if (argModel.getMessageModel() != null) {
            _eventManager.registerEventHandler(_messageModelHandler, argModel.getMessageModel());
        }
    }

    private void stationModelChanged(Event argEvent) {
        // Events may come on any thread; each branch below moves its Swing work to the event
        // dispatch thread.
        EventEnum name = argEvent.getName();
        if (IStationModel.SET_MENU_MODEL.equals(name)) {
            onEdt(this::refreshMenu);
        }
        else if (IStationModel.SET_CURRENT_LIST_MODEL.equals(name)) {
            onEdt(this::refreshCurrentList);
        }
        else if (IStationModel.SET_MESSAGE_MODEL.equals(name)) {
            // The payload, the new message model, gets the message handler so its own changes
            // redraw the messages.
            if (argEvent.getPayload() != null) {
                _eventManager.registerEventHandler(_messageModelHandler, argEvent.getPayload());
            }
            onEdt(this::refreshMessages);
        }
        else if (IStationModel.SET_HELP_MODEL.equals(name)) {
            onEdt(() -> {
                IStationModel sm = stationModel();
                // The help text is read again from the station model, not from the event; with no
                // help model a single space is shown.
                _helpText.setText((sm == null || sm.getHelpModel() == null) ? " "
                        : text(sm.getHelpModel().getHelpText()));
            });
        }
    }

    private void refreshCurrentList() {
        IStationModel sm = stationModel();
        // _currentList is null before the screen is built; such an early event is caught up by
        // ensureMain's late path.
        if (sm == null || _currentList == null || sm.getCurrentListModel() == null) {
            return;
        }
        _currentList.setModel(sm.getCurrentListModel());
        if (sm.getCurrentListModelKey() != null) {
            _currentList.setCellRendererDef(new RendererDef(sm.getCurrentListModelKey().getName()));
            _currentList.setColumnHeaderRendererDef(new RendererDef(sm.getCurrentListModelKey().getName()));
        }
        // While a form is shown the form card stays; the list is updated underneath it.
        if (_formPanel == null) {
            ((CardLayout) _workArea.getLayout()).show(_workArea, CURRENT_LIST);
        }
    }

    private void refreshMenu() {
        IStationModel sm = stationModel();
        IMenuModel menu = (sm == null) ? null : sm.getMenuModel();
        // Copied, so later changes to the menu's list do not show until the next refresh.
        _menuActions = (menu == null || menu.getActions() == null) ? Collections.emptyList()
                : new ArrayList<>(menu.getActions());
        rebuildButtons();
    }

    private void refreshMessages() {
        // Message events can arrive before the screen is built; ensureMain draws the messages
        // itself.
        if (_messageArea == null) {
            return;
        }
        _messageArea.removeAll();
        IStationModel sm = stationModel();
        IMessageModel mm = (sm == null) ? null : sm.getMessageModel();
        if (mm != null && mm.getCurrentMessage() != null) {
            // Each current message gets one label in its own row of the grid.
            for (IMessage m : mm.getCurrentMessage()) {
                _messageArea.add(new JLabel(html(describe(m))));
            }
        }
        _messageArea.revalidate();
        _messageArea.repaint();
    }

    /**
     * The text of a message: its title (a translation key or text) and its text: a text message's
     * message key translated, an HTML message's contents or its HTML; an image message shows its title.
     */
    private static String describe(IMessage argMessage) {
        // Any message other than an InfoMessage is shown as its string form.
        if (!(argMessage instanceof InfoMessage)) {
            return String.valueOf(argMessage);
        }
        InfoMessage message = (InfoMessage) argMessage;
        FormattableFactory ff = FormattableFactory.getInstance();
        StringBuilder sb = new StringBuilder();
        // The title goes through a simple formattable, so a translation key is translated and
        // plain text passes through.
        if (message.getMessageTitle() != null) {
            sb.append(ff.getSimpleFormattable(message.getMessageTitle()).toString(OutputContextType.VIEW));
        }
        String text = null;
        // An image message shows its title only.
        if (message.isImageMessage()) {
            text = null;
        }
        else if (message.getContents() != null) {
            // Contents are read as UTF-8 text and take precedence over the message key.
            text = new String(message.getContents(), java.nio.charset.StandardCharsets.UTF_8);
        }
        else if (message.getMessageKey() != null) {
            // A complex message type shows its key as it stands; any other message has its key
            // translated.
            text = message.isComplexMessageType() ? message.getMessageKey()
                    : ff.getSimpleFormattable(message.getMessageKey()).toString(OutputContextType.VIEW);
        }
        if (text != null && !text.isEmpty()) {
            // HTML text is shown as plain text beside the title
            text = text.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            // The colon goes in only when both the title and the text are non-empty, as in "Title:
            // text".
            if (sb.length() > 0 && !text.isEmpty()) {
                sb.append(": ");
            }
            sb.append(text);
        }
        return sb.toString();
    }

    /** Rebuilds the button bar: the prompt's actions, else the form's actions, then the menu's. */
    private void rebuildButtons() {
        // Null before the screen is built; ensureMain calls refreshMenu afterwards.
        if (_buttonBar == null) {
            return;
        }
        _buttonBar.removeAll();
        List<IXstAction> shown = new ArrayList<>();
        // Prompt actions replace both other lists: a prompt with [OK, Back] over the menu [Void]
        // shows only OK and Back.
        if (!_promptActions.isEmpty()) {
            shown.addAll(_promptActions);
        }
        else {
            shown.addAll(_formActions);
            shown.addAll(_menuActions);
        }
        JComponent keys = _main;
        // All window-wide key bindings on _main are dropped each time, so only the keys of the
        // actions shown now (and the form-text Enter) stay bound.
        keys.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).clear();
        keys.getActionMap().clear();
        for (final IXstAction action : shown) {
            // An invisible action gets no button and no key binding.
            if (!action.isVisible()) {
                continue;
            }
            JButton button = new JButton(text(action.getActionName()));
            // An action with no name is labelled with its action key.
            if (button.getText().isEmpty()) {
                button.setText(String.valueOf(action.getActionKey()));
            }
            button.addActionListener(e -> answer(action));
            button.setEnabled(action.isEnabled());
            _buttonBar.add(button);
            KeyStroke ks = action.getKeyStroke();
            // While a text prompt is shown, Enter is left to the text field's own listener, which
            // answers with the default action and checks the typed text.
            if (ks != null && !(ks.getKeyCode() == KeyEvent.VK_ENTER && _promptText != null)) {
                // The identity hash gives each action object its own binding name.
                String id = "xst-action-" + System.identityHashCode(action);
                keys.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ks, id);
                keys.getActionMap().put(id, new javax.swing.AbstractAction() {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public void actionPerformed(ActionEvent argEvent) {
                        answer(action);
                    }
                });
            }
        }
        // a form with no action for Enter: Enter takes the text typed in its field (the browser's address)
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        // Checked after the loop, so only an action bound to Enter in this rebuild blocks it. For
        // example, with a form shown, no prompt, and no action on Enter, Enter posts the focused
        // field's action event.
        if (_promptActions.isEmpty() && _formPanel != null
                && keys.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(enter) == null) {
            keys.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enter, "xst-form-text");
            keys.getActionMap().put("xst-form-text", new javax.swing.AbstractAction() {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent argEvent) {
                    takeFormText();
                }
            });
        }
        _buttonBar.revalidate();
        _buttonBar.repaint();
    }

    /* ---------------------------------------------------------------- dialogs */

    @Override
    public void showDialog(IXstViewComponent argContent, String argTitle, List<IDtvAction> argActions,
            boolean argModal, boolean argCentered) {
        // Everything runs in one task so that the old dialog is closed, and the new one built and
        // shown, together on the event dispatch thread.
        Runnable show = () -> {
            ensureMain();
            // Closes any earlier dialog, so at most one is open.
            hideDialogImpl();
            // Null while the main screen is not inside a window.
            Window owner = SwingUtilities.getWindowAncestor(_main);
            JDialog dialog = new JDialog(owner, argTitle);
            dialog.setModal(argModal);
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            // A null list gives just the close button; an empty list gives no buttons.
            List<IDtvAction> actions = (argActions == null) ? Collections.singletonList(_dialogCloseAction) : argActions;
            for (IDtvAction a : actions) {
                // The button takes its properties from the action; the label is then replaced with
                // the formatted action name.
                JButton b = new JButton(a);
                if (a.getActionName() != null) {
                    b.setText(text(a.getActionName()));
                }
                buttons.add(b);
                if (a.getKeyStroke() != null) {
                    // The action object serves as its own key in the action map.
                    dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(a.getKeyStroke(), a);
                    dialog.getRootPane().getActionMap().put(a, a);
                }
            }
            dialog.getContentPane().setLayout(new BorderLayout());
            dialog.getContentPane().add(argContent.getDisplayComponent(), BorderLayout.CENTER);
            dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
            dialog.pack();
            // setLocationRelativeTo(null) centers on the screen, so a centered dialog with no
            // owner is still centered; with no owner and no centering the default place is kept.
            if (argCentered || owner != null) {
                dialog.setLocationRelativeTo(owner);
            }
            // Recorded before setVisible, which does not return for a modal dialog until it
            // closes.
            _dialog = dialog;
            JComponent focus = argContent.getFocusComponent();
            if (focus != null) {
                focus.requestFocusInWindow();
            }
            dialog.setVisible(true);
        };
        // invokeLater is used even on the event dispatch thread, so showDialog always returns
        // before a modal dialog exists.
        if (argModal) {
            // A modal dialog blocks the thread showing it; never block the caller's thread.
            SwingUtilities.invokeLater(show);
        }
        else {
            onEdt(show);
        }
    }

    @Override
    public void hideDialog() {
        // Runs at once on the event dispatch thread, otherwise queued after earlier work.
        onEdt(this::hideDialogImpl);
    }

    private void hideDialogImpl() {
        // Doing nothing when no dialog is open lets showDialog call this before every new dialog.
        if (_dialog != null) {
            _dialog.setVisible(false);
            _dialog.dispose();
            _dialog = null;
        }
    }

    @Override
    public IDtvAction getDialogCloseAction() {
        return _dialogCloseAction;
    }

    /* ---------------------------------------------------------------- contexts */

    @Override
    public void handleContextTransition(UIContextDescriptor argDescriptor, Object argData) {
        // A missing descriptor or context leaves everything as it was.
        if (argDescriptor == null || argDescriptor.getContext() == null) {
            return;
        }
        UIContext context = argDescriptor.getContext();
        IModeController mc = modeController();
        if (mc != null && mc.getContextManager() != null) {
            // The current context is set on the calling thread, with null as its second argument.
            mc.getContextManager().setCurrentContext(context, null);
        }
        // The info tabs are switched on the calling thread, outside the Swing task below.
        _infoTabs.showContext(context);
        onEdt(() -> {
            ensureMain();
            _contextTitle.setText(text(context.getText1()));
            // Without a second text, the help text from the station model stays.
            if (context.getText2() != null) {
                _helpText.setText(text(context.getText2()));
            }
            // Colors are changed only when the context gives them, so earlier colors otherwise
            // remain.
            if (context.getBackgroundColor() != null) {
                _main.setBackground(context.getBackgroundColor());
            }
            if (context.getForegroundColor() != null) {
                _contextTitle.setForeground(context.getForegroundColor());
            }
            _main.repaint();
        });
    }

    /* ---------------------------------------------------------------- helpers */

    private IModeController modeController() {
        try {
            // Any RuntimeException from the provider is logged at debug and read as no mode
            // controller, so UI work goes on with no station model.
            return (_modeProvider == null) ? null : _modeProvider.get();
        }
        catch (RuntimeException ex) {
            logger_.debug("no mode controller yet", ex);
            return null;
        }
    }

    private IStationModel stationModel() {
        IModeController mc = modeController();
        return (mc == null) ? null : mc.getStationModel();
    }

    private static String text(IFormattable argText) {
        // Null gives "", which rebuildButtons reads as an unnamed action.
        return (argText == null) ? "" : argText.toString(OutputContextType.VIEW);
    }

    private static String html(String argText) {
        // For example, "a<b & c\nd" becomes "<html>a&lt;b &amp; c<br>d</html>". The ampersand is
        // replaced first, so the &lt; added next is not escaped again. Text that already starts
        // with "<html" passes through unchanged.
        if (argText == null || argText.isEmpty() || argText.startsWith("<html")) {
            return argText;
        }
        return "<html>" + argText.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>";
    }

    /**
     * On the event dispatch thread the work runs at once, before this returns. Otherwise it is
     * queued and runs later, in the order queued, so tasks from one thread keep their order.
     */
    private static void onEdt(Runnable argWork) {
        if (SwingUtilities.isEventDispatchThread()) {
            argWork.run();
        }
        else {
            SwingUtilities.invokeLater(argWork);
        }
    }

    /** A right-aligned flow of buttons that wraps onto more rows when they do not fit: every button stays in view. */
    static final class WrappingFlowLayout extends FlowLayout {
        private static final long serialVersionUID = 1L;

        WrappingFlowLayout() {
            // Buttons are right-aligned, as in the dialogs' button rows.
            super(FlowLayout.RIGHT);
        }

        /**
         * FlowLayout wraps its components when laying them out but reports a single-row preferred
         * size; this reports the height of all the wrapped rows instead.
         */
        @Override
        public Dimension preferredLayoutSize(Container argTarget) {
            synchronized (argTarget.getTreeLock()) {
                // Before the first layout the bar's width is 0, so the parent's width stands in.
                int width = argTarget.getWidth();
                if (width == 0 && argTarget.getParent() != null) {
                    width = argTarget.getParent().getWidth();
                }
                Insets insets = argTarget.getInsets();
                // With no width known, room is unlimited and every button goes on one row.
                int room = (width == 0) ? Integer.MAX_VALUE : width - insets.left - insets.right - 2 * getHgap();
                // For example, with width 400, no insets and an hgap of 5, room is 390; buttons of
                // 150, 150 and 150 give rows of 305 and 150, so widest is 305 and the height is
                // both row heights plus one vgap.
                int rowWidth = 0;
                int rowHeight = 0;
                int widest = 0;
                int height = 0;
                for (Component c : argTarget.getComponents()) {
                    if (!c.isVisible()) {
                        continue;
                    }
                    Dimension d = c.getPreferredSize();
                    // Requiring rowWidth > 0 means a button wider than the room still gets a row
                    // to itself instead of an empty row before it.
                    if (rowWidth > 0 && rowWidth + getHgap() + d.width > room) {
                        widest = Math.max(widest, rowWidth);
                        height += rowHeight + getVgap();
                        rowWidth = 0;
                        rowHeight = 0;
                    }
                    rowWidth += ((rowWidth > 0) ? getHgap() : 0) + d.width;
                    rowHeight = Math.max(rowHeight, d.height);
                }
                widest = Math.max(widest, rowWidth);
                height += rowHeight;
                // Insets and a gap on each side are added, as FlowLayout adds them.
                return new Dimension(widest + insets.left + insets.right + 2 * getHgap(),
                        height + insets.top + insets.bottom + 2 * getVgap());
            }
        }

        @Override
        public Dimension minimumLayoutSize(Container argTarget) {
            // Using the preferred size as the minimum keeps the bar from being shrunk below the
            // rows its buttons need.
            return preferredLayoutSize(argTarget);
        }
    }
}

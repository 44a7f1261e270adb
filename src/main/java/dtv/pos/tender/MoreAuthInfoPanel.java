/*
 * Shows an IAuthInfo value read from an edit model field as a column of labels for its info
 * fields, followed by editable text fields for its input fields, and writes edits back into those
 * input fields. After construction, init records the field key and styling, and setConfig wraps
 * the base panel in an overlay with a glass panel. setModel then hooks a value-changed handler on
 * the edit model and fills the panel. Each model change for the field key rebuilds the panel,
 * reusing cached labels and text fields by position. Formatters are cached statically by type and
 * modifiers.
 */
package dtv.pos.tender;

import dtv.event.Event;
import dtv.event.EventCriteria;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.pos.framework.ui.config.ResolvedFieldConfig;
import dtv.pos.iframework.form.EditModelFieldChangeType;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.component.IFormComponent;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosComponentFactory;
import dtv.pos.ui.component.PosLabel;
import dtv.pos.ui.component.PosPanel;
import dtv.pos.ui.component.PosTextField;
import dtv.pos.ui.component.PosTransparentPanel;
import dtv.pos.ui.text.TextFieldFormatterFactory;
import dtv.pos.ui.text.TextFieldFormatters;
import dtv.pos.ui.text.TextFieldInputType;
import dtv.pos.ui.text.formatter.IDtvTextFormatter;
import dtv.tenderauth.IAuthInfo;
import dtv.tenderauth.IAuthInfoField;
import dtv.tenderauth.IAuthInputField;
import dtv.ui.layout.TableLayout;
import dtv.ui.layout.TableLayoutConstraints;
import dtv.util.StringUtils;
import dtv.util.temp.InjectionHammer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.OverlayLayout;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This component is used to display and modify any number of resource-keyed data items on a form.
 */
public class MoreAuthInfoPanel<T extends IFormModel>
    implements IFormComponent<T>
{
  private static final Logger logger_ = LogManager.getLogger(MoreAuthInfoPanel.class);
  private static final TextFieldFormatterFactory TFFF = TextFieldFormatterFactory.getInstance();
  /**
   * Shared by every panel instance, so fields with the same formatter type and modifiers also
   * share one formatter object.
   */
  private static final Map<FormatterMapKey, TextFieldFormatters> formatterMap_ = new HashMap<FormatterMapKey, TextFieldFormatters>();

  protected PosPanel basePanel_;
  protected String fieldKey_;
  protected PosTransparentPanel glassPanel_;
  protected IFormattable textKey_;
  protected boolean changing_ = false;
  private final List<PosLabel> tagLabels_ = new ArrayList<PosLabel>();
  /**
   * Cached by input-field position and reused across rebuilds; the list grows to the largest input
   * count seen and never shrinks.
   */
  private final List<PosTextField> textFields_ = new ArrayList<PosTextField>();
  private final List<PosLabel> valueLabels_ = new ArrayList<PosLabel>();
  /**
   * Rebuilds the panel only when the changed field's key equals fieldKey_; Objects.equals keeps a
   * null key from throwing. Exceptions are logged rather than passed back to the event manager.
   */
  private final EventHandler modelChangeHandler_ = new EventHandler() {
    protected void handle(Event event)
    {
      Event base = event.findFirstEvent(EventCriteria.createByPayloadClass(IEditModelField.class));
      if (base != null)
      {
        if (Objects.equals(((IEditModelField) base.getPayload()).getFieldKey(), fieldKey_))
        {
          try
          {
            setComponentValue(getModelValue());
          }
          catch (Exception ex)
          {
            logger_.error("CAUGHT EXCEPTION", ex);
          }
        }

      }
      else
      {
        logger_.warn("Unexpected model change event has occurred: " + event);
      }
    }
  };
  private JComponent displayComponent_;
  private Color fgColor_;
  private Color bgColor_;
  private Font font_;
  private T formModel_;
  @Inject private EventManager _eventManager;

  /**
   * Creates a new instance of MoreAuthInfoPanel
   */
  public MoreAuthInfoPanel()
  {
    // Injection runs first so _eventManager is set before setModel needs it.
    InjectionHammer.forceAtInjectProcessing(this);
    basePanel_ = PosComponentFactory.getInstance().createTransparentPanel();
    displayComponent_ = basePanel_;
    basePanel_.setLayout(makeTableLayout());
    displayComponent_ = basePanel_;
  }

  public IFormComponentConfig getConfig()
  {
    // Only valid after setConfig, which creates glassPanel_ and stores the config on it.
    return (IFormComponentConfig) glassPanel_.getClientProperty(CONFIG_PROPERTY_KEY);
  }

  public JComponent getContainer()
  {
    return displayComponent_;
  }

  public JComponent getDisplayComponent()
  {
    return displayComponent_;
  }

  @Override
  public JComponent getFocusComponent()
  {
    for (int i = 0; i < textFields_.size(); i++)
    {
      JComponent c = textFields_.get(i);
      // The isShowing test skips cached text fields that the last rebuild left out of the panel.
      if (c != null && c.isShowing())
      {
        return c;
      }
    }
    return displayComponent_;
  }

  /**
   * Initalize the component.
   *
   * @param argCfg The component configuration
   */
  public void init(
      IFormComponentConfig argCfg)
  {
    fieldKey_ = argCfg.getResource();
    textKey_ = argCfg.getTextKey();

    Font baseFont = getDisplayComponent().getFont();
    // Font, foreground and background are stored for makeLabel and makeTextField, so they only
    // affect components created after this call.
    font_ = argCfg.getFontConfig().getFont(baseFont);
    fgColor_ = argCfg.getForegroundColor();
    bgColor_ = argCfg.getBackgroundColor();

    Integer width = argCfg.getWidthObject();
    Integer height = argCfg.getHeightObject();
    Dimension minSize = getDisplayComponent().getMinimumSize();
    Dimension prefSize = getDisplayComponent().getPreferredSize();
    Dimension size = getDisplayComponent().getSize();

    boolean modified = false;
    // Only the configured dimension is overridden on all three sizes; for example, width 300 with
    // no height gives each size a width of 300 while each keeps its own height.
    if (width != null)
    {
      size.setSize((double) width.intValue(), (double) size.height);
      prefSize.setSize((double) width.intValue(), (double) prefSize.height);
      minSize.setSize((double) width.intValue(), (double) minSize.height);
      modified = true;
    }
    if (height != null)
    {
      size.setSize((double) size.width, (double) height.intValue());
      prefSize.setSize((double) prefSize.width, (double) height.intValue());
      minSize.setSize((double) minSize.width, (double) height.intValue());
      modified = true;
    }

    if (modified)
    {
      getDisplayComponent().setMinimumSize(minSize);
      getDisplayComponent().setPreferredSize(prefSize);
      getDisplayComponent().setSize(size);
    }
  }

  public void init(
      ResolvedFieldConfig argFieldDef)
  {
    fieldKey_ = argFieldDef.getResource();
    textKey_ = argFieldDef.getText();
    JComponent fontComponent = getDisplayComponent();
    // Unlike the other init, this sets font and foreground on the display component directly; only
    // the font is kept for later labels and fields.
    font_ = argFieldDef.getFont();
    if (font_ != null)
    {
      fontComponent.setFont(font_);
    }
    if (argFieldDef.getForegroundColor() != null)
    {
      getDisplayComponent().setForeground(argFieldDef.getForegroundColor());
    }
  }

  public void setConfig(
      IFormComponentConfig newValue)
  {
    // displayComponent_ changes from basePanel_ to this overlay panel, so getContainer and
    // getDisplayComponent return the overlay afterwards.
    displayComponent_ = PosComponentFactory.getInstance().createPlainPanel();
    glassPanel_ = PosComponentFactory.getInstance().createTransparentPanel();
    displayComponent_.setLayout(new OverlayLayout(displayComponent_));
    // Added before basePanel_, so in Swing's painting order the glass panel is drawn on top of it.
    displayComponent_.add(glassPanel_);
    displayComponent_.add(basePanel_);
    glassPanel_.putClientProperty(CONFIG_PROPERTY_KEY, newValue);
    newValue.setActiveFormComponent(this);
  }

  /**
   * Set the form model to which this component applies.
   *
   * @param argModel The form model
   *
   * @see #getFormModel
   */
  @Override
  public void setModel(
      T argModel)
  {
    formModel_ = argModel;
    // fieldKey_ comes from init, so init must run before setModel or no handler is registered and
    // the panel stays empty.
    if (getEditModel() != null && fieldKey_ != null)
    {
      _eventManager.registerEventHandler(modelChangeHandler_, getEditModel(), EditModelFieldChangeType.VALUE_CHANGED
          .toConstraint());
      // Fills the panel at once instead of waiting for the first change event.
      setComponentValue(getModelValue());
    }
  }

  /**
   * Get the edit model to which this component belongs.
   *
   * @return the edit model
   *
   * @see #getFormModel
   */
  protected IEditModel getEditModel()
  {
    return (formModel_ != null) ? formModel_.getEditModel() : null;
  }

  /**
   * Get the form model to which this component belongs.
   *
   * @return the form model
   */
  protected IFormModel getFormModel()
  {
    return formModel_;
  }

  /**
   * Retrieve the data represented by this field.
   *
   * @return the field value
   */
  protected IAuthInfo getModelValue()
  {
    if (getEditModel() == null || StringUtils.isEmpty(fieldKey_))
    {
      return null;
    }
    try
    {
      // The field value must be an IAuthInfo; a failed read or cast is logged and yields null,
      // which leaves the panel empty.
      return (IAuthInfo) getEditModel().getValue(fieldKey_);
    }
    catch (Exception ex)
    {
      logger_.error("Exception reading data from edit model ", ex);
      return null;
    }
  }

  /**
   * Sets the value of the nested components.
   *
   * @param argValue the model value
   */
  protected void setComponentValue(
      IAuthInfo argValue)
  {
    // The panel is cleared and given a fresh layout on every call, so a null value leaves it
    // empty.
    basePanel_.removeAll();
    TableLayout baseLayout = makeTableLayout();
    basePanel_.setLayout(baseLayout);
    if (argValue == null)
    {
      return;
    }
    IAuthInfoField[] infoFields = argValue.getInfoFields();
    IAuthInputField[] inputFields = argValue.getInputFields();
    // One row per info field, then one per input field, plus a trailing FILL row for leftover
    // height; for example, 2 info fields and 1 input field give rows of length 4, with rows[0..1]
    // for labels, rows[2] for the text field and rows[3] as FILL.
    double rows[] = new double[infoFields.length + inputFields.length + 1];
    rows[rows.length - 1] = TableLayout.FILL;

    for (int i = 0; i < infoFields.length; i++)
    {
      PosLabel value = getValueLabel(i);
      value.setText(infoFields[i].getValue().toString(OutputContextType.VIEW));

      String labelText = infoFields[i].getLabel().toString(OutputContextType.VIEW);

      // The field label is kept only as a client property here, not shown as a separate component.
      value.putClientProperty("COMPONENT_LABEL", labelText);

      basePanel_.add(value, new TableLayoutConstraints(0, i, 1, 1, 0, 2));
      rows[i] = TableLayout.PREFERRED;
    }
    // build text fields for the input fields
    for (int i = 0; i < inputFields.length; i++)
    {
      int index = infoFields.length + i;
      IAuthInputField inputField = inputFields[i];

      String labelText = inputField.getLabel().toString(OutputContextType.VIEW);

      // Text fields are indexed by position among the input fields, matching the index their
      // listeners use to write back.
      PosTextField textField = getTextField(i);
      textField.putClientProperty("COMPONENT_LABEL", labelText);

      Object value = inputField.getValue();

      // reset the field before applying the new formatters
      textField.clear();

      // we want to set the formatters before we set the value so that it
      // answers correctly by isDirty()
      String ft = inputField.getFormatterType();
      if (ft == null)
      {
        textField.setFormatters(TextFieldFormatters.DEFAULT);
      }
      else
      {
        // A null type never reaches getFormatters, whose cache key needs a non-null type to hash.
        textField.setFormatters(getFormatters(ft, inputField.getFormatModifiers()));
      }

      textField.setValue(value);

      basePanel_.add(textField, new TableLayoutConstraints(0, index, 1, 1, 2, 2));
      rows[index] = TableLayout.PREFERRED;
    }

    baseLayout.setRow(rows);
  }

  PosTextField getTextField(
      int argIndex)
  {
    PosTextField f = null;
    if (argIndex < textFields_.size())
    {
      f = textFields_.get(argIndex);
    }
    if (f == null)
    {
      f = makeTextField(argIndex);
      // add(index, f) only works when indices are requested in ascending order from 0, as
      // setComponentValue's loops do; a gap would throw IndexOutOfBoundsException.
      textFields_.add(argIndex, f);
    }
    return f;
  }

  /**
   * Get the formatters for a text field type.
   *
   * @param argType The text field type (form resource name)
   * @param argModifiers The text field formatter modifiers
   * @return the text field formatters
   */
  private TextFieldFormatters getFormatters(
      String argType,
      Properties argModifiers)
  {
    // NOTE: for this method to work properly, the instances of Properties
    // NEED to be immutable. A given instance will produce the same result
    // every time as a key.
    FormatterMapKey key = new FormatterMapKey(argType, argModifiers);
    TextFieldFormatters results = formatterMap_.get(key);
    if (results == null)
    {
      // On a cache miss the factory formatter gets the modifiers applied once; the same object is
      // then passed as both arguments and reused by every later caller with an equal key.
      JFormattedTextField.AbstractFormatter formatter = TFFF.getFormatter(TextFieldInputType.forName(argType.toString()));
      if (formatter instanceof IDtvTextFormatter && argModifiers != null)
      {
        IDtvTextFormatter dtvFormatter = (IDtvTextFormatter) formatter;
        dtvFormatter.setParameters(argModifiers);
      }
      results = new TextFieldFormatters(formatter, formatter);
      formatterMap_.put(key, results);
    }
    return results;
  }

  private PosLabel getValueLabel(
      int argIndex)
  {
    PosLabel l = null;
    if (argIndex < valueLabels_.size())
    {
      l = valueLabels_.get(argIndex);
    }
    if (l == null)
    {
      // Created lazily and cached by position like text fields, so the same ascending-index rule
      // applies.
      l = makeLabel();
      valueLabels_.add(argIndex, l);
    }
    return l;
  }

  private PosLabel makeLabel()
  {
    PosLabel l = PosComponentFactory.getInstance().createPrettyLabel();
    if (font_ != null)
    {
      l.setFont(font_);
    }
    if (fgColor_ != null)
    {
      l.setForeground(fgColor_);
    }
    if (bgColor_ != null)
    {
      l.setBackground(bgColor_);
    }
    return l;
  }

  private TableLayout makeTableLayout()
  {
    TableLayout tl = new TableLayout();
    // A single FILL column, so every label and text field spans the panel's full width.
    tl.setColumn(new double[] { TableLayout.FILL });
    return tl;
  }

  private PosTextField makeTextField(
      int argIndex)
  {
    PosTextField f = XstViewComponentFactory.getInstance().createTextField().getTextFieldComponent();
    if (font_ != null)
    {
      f.setFont(font_);
    }
    // Each listener is bound to the position the field was created for, not to a particular input
    // field object.
    f.addPropertyChangeListener("value", new TextFieldListener(argIndex));
    return f;
  }

  /**
   * Class which holds the values which will dictate what formatter is best for a given set of conditions In this
   * instance, the input type and the modifiers Properties represent the conditions
   */
  private static class FormatterMapKey
  {
    /**
     * Computed once at construction, so the key's hash never reflects later changes to the
     * modifiers.
     */
    private final int _hashCode;
    private final Properties _props;
    private final String _type;

    FormatterMapKey(
        String argType,
        Properties argProps)
    {
      _type = argType;
      _props = argProps;
      _hashCode = makeHashCode();
    }

    @Override
    public boolean equals(
        Object argOther)
    {
      if (argOther == this)
      {
        return true;
      }
      if (!(argOther instanceof FormatterMapKey))
      {
        return false;
      }
      FormatterMapKey other = (FormatterMapKey) argOther;

      if (other._type != _type)
      {
        return false;
      }
      return Objects.equals(other._props, _props);
    }

    @Override
    public int hashCode()
    {
      return _hashCode;
    }

    private int makeHashCode()
    {
      int result = 17;
      result = 37 * result + _type.hashCode();
      // Objects.hashCode maps null modifiers to 0, so a type with no modifiers still forms a valid
      // key.
      result = 37 * result + Objects.hashCode(_props);
      return result;
    }
  }

  private class TextFieldListener
      implements PropertyChangeListener
  {
    final int _fieldIndex;
    /**
     * Guards against re-entry, since commitEdit can fire another "value" change on the same field
     * while this one is being handled.
     */
    private boolean _handlingEvent;
    private final Logger _logger = LogManager.getLogger(TextFieldListener.class);

    TextFieldListener(
        int argFieldIndex)
    {
      _fieldIndex = argFieldIndex;
    }

    @Override
    public void propertyChange(
        PropertyChangeEvent argEvt)
    {
      if (_handlingEvent)
      {
        return;
      }
      _handlingEvent = true;
      try
      {
        // The old and new values are compared by reference.
        if (argEvt.getOldValue() == argEvt.getNewValue())
        {
          // False alarm
          return;
        }
        // The model is read fresh for each event, and the bounds check covers cached text fields
        // beyond the current input count.
        IAuthInfo ai = getModelValue();
        if (ai != null)
        {
          IAuthInputField[] fields = ai.getInputFields();
          if (fields != null && fields.length > _fieldIndex)
          {
            PosTextField tf = getTextField(_fieldIndex);

            // Commit any text that has been edited by user
            tf.commitEdit();
            Object value = tf.getValue();
            // Writes straight into the input field object rather than calling setValue on the edit
            // model.
            fields[_fieldIndex].setValue(value);
          }
        }
      }
      catch (Exception ex)
      {
        _logger.error("CAUGHT EXCEPTION", ex);
      }
      finally
      {
        _handlingEvent = false;
      }
    }

  }
}

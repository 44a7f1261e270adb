package dtv.pos.framework.form.component;

import dtv.pos.iframework.form.component.IFormComponent;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosFormPanel;
import dtv.pos.ui.component.PosTitledInstructionPanel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A panel of form components sharing the form model; a titled panel shows the form's name above
 * them.
 * @param <T> the type of the form model
 */
public class FormPanel<T extends IFormModel> extends AbstractFormComponent<T> {

    /** The client property of the display component naming this panel. */
    public static final String COMPONENT_WRAPPER = "COMPONENT_WRAPPER";

    /** True when the panel shows a title. */
    protected final boolean isTitled_;
    /** The titled panel around the components, or null. */
    protected PosTitledInstructionPanel titledPanel_;
    /** The panel holding the components. */
    protected final PosFormPanel formPanel_;

    private final List<IFormComponent<T>> _children = new ArrayList<>();

    /** Makes an untitled panel. */
    public FormPanel() {
        this(new PosFormPanel(), false);
    }

    /**
     * @param argFormPanel the panel holding the components
     * @param argIsTitled true to show the form's name above them
     */
    public FormPanel(PosFormPanel argFormPanel, boolean argIsTitled) {
        formPanel_ = argFormPanel;
        isTitled_ = argIsTitled;
        JComponent display = formPanel_;
        if (argIsTitled) {
            titledPanel_ = new PosTitledInstructionPanel();
            titledPanel_.setContent(formPanel_);
            display = titledPanel_;
        }
        display.putClientProperty(COMPONENT_WRAPPER, this);
        setComponent(display);
    }

    /** @return the panel holding the components */
    public PosFormPanel getFormPanel() {
        return formPanel_;
    }

    /**
     * Adds a component sharing the form model.
     * @param argComponent the component
     * @param argConstraints the layout constraints in the panel, or null
     */
    public void addFormComponent(IFormComponent<T> argComponent, Object argConstraints) {
        _children.add(argComponent);
        Component c = argComponent.getDisplayComponent();
        if (argConstraints == null) {
            formPanel_.add(c);
        }
        else {
            formPanel_.add(c, argConstraints);
        }
        if (getFormModel() != null) {
            argComponent.setModel(getFormModel());
        }
    }

    /** @return the components of the panel */
    public List<IFormComponent<T>> getFormComponents() {
        return new ArrayList<>(_children);
    }

    /**
     * Enables or disables the components for editing.
     * @param argEnabled true to allow editing
     */
    public void setModelEnabled(boolean argEnabled) {
        for (IFormComponent<T> child : _children) {
            // a list stays enabled: its rows are chosen for the form's buttons in a form only viewed too
            if (child.getFocusComponent() != null && !(child instanceof FormListField)) {
                // a choice not available takes none, as its refresh says
                child.getFocusComponent().setEnabled(argEnabled
                        && !(child instanceof FormComboBox && !((FormComboBox<T>) child).isAvailable()));
            }
        }
    }

    @Override
    public JComponent getFocusComponent() {
        for (IFormComponent<T> child : _children) {
            JComponent c = child.getFocusComponent();
            // a label takes no input: the first field that does gets the focus
            if (c != null && c.isEnabled() && c.isFocusable() && c.isShowing() && !(c instanceof JLabel)) {
                return c;
            }
        }
        return formPanel_;
    }

    @Override
    protected void setModelImpl(T argOldModel, T argNewModel) {
        for (IFormComponent<T> child : _children) {
            child.setModel(argNewModel);
        }
        initNewModelState(argOldModel, argNewModel);
    }

    /**
     * Sets the panel up for a new form model: the title shows the form's name.
     * @param argOldModel the former form model, or null
     * @param argNewModel the new form model, or null
     */
    protected void initNewModelState(T argOldModel, T argNewModel) {
        if (isTitled_ && argNewModel != null) {
            titledPanel_.setTitle(argNewModel.getFormName());
        }
    }

    @Override
    protected Object getComponentValue() {
        return null;
    }

    @Override
    protected void setComponentValue(Object argValue) {
        // A panel shows no value of its own; its components show theirs.
    }
}

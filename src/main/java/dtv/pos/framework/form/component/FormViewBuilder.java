/*
 * Builds a form's Swing view as a two-column GridBagLayout of label and component rows. Fields
 * come from the form configuration and are filtered by each field's visibility rule. A form with
 * no configured fields instead gets one row per showable field of the edit model, described by a
 * FieldType that defaultField fills in. addField maps each component type to a form component,
 * initialises the component from its FieldType, and places it. The returned FormPanel holds these
 * components; the model is bound later.
 */
package dtv.pos.framework.form.component;

import com.micros.xstore.config.common.Parameter;
import com.micros.xstore.config.form.field.FieldType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.pos.framework.form.AbstractFormComponentVisibilityRule;
import dtv.pos.framework.form.FormAssembler;
import dtv.pos.framework.form.config.FormComponentConfig;
import dtv.pos.framework.form.config.FormConfig;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.form.component.IFormComponent;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.ui.component.PosFormPanel;
import dtv.pos.ui.component.PosLabel;
import dtv.ui.model.ICombinedListModel;
import dtv.util.temp.InjectionHammer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.inject.Inject;
import javax.swing.table.TableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Builds the view of a form: the configured fields of the form key (or, for a form without
 * configuration, one field per field of the edit model) in rows of label and component.
 */
public class FormViewBuilder {

    private static final Logger logger_ = LogManager.getLogger(FormViewBuilder.class);

    /**
     * Filled in by injection; buildForm reads form configurations through it.
     */
    @Inject
    private FormAssembler _formAssembler;

    /**
     * @param argFormKey the form key
     * @param argEditModel the edit model shown (used for a form without configuration)
     * @param argTitled true to show the form's name above the fields
     * @return the panel of the form, without a model yet
     */
    public FormPanel<IFormModel> buildForm(String argFormKey, IEditModel argEditModel, boolean argTitled) {
        PosFormPanel panel = new PosFormPanel();
        panel.setLayout(new GridBagLayout());
        FormPanel<IFormModel> form = new FormPanel<>(panel, argTitled);
        // A null config, or one with no fields, falls through to the branch that builds the form
        // from the edit model.
        FormConfig config = _formAssembler.getFormConfig(argFormKey);
        // The row only advances for fields that are actually added, so hidden fields leave no gap.
        int row = 0;
        // a form configured with actions only shows its model as one without configuration does
        if (config != null && !config.getFields().isEmpty()) {
            for (FieldType field : config.getFields()) {
                if (isVisible(field)) {
                    addField(form, field, row++);
                }
            }
        }
        else if (argEditModel != null) {
            if (argEditModel instanceof IListEditModel) {
                // a list model shows its list first (e.g. the items to print labels for)
                FieldType list = new FieldType();
                // The list field uses AbstractFormComponent.THIS_RESOURCE as its resource, not a
                // field key.
                list.setResource(AbstractFormComponent.THIS_RESOURCE);
                list.setComponentType("LIST");
                addField(form, list, row++);
            }
            for (String key : argEditModel.getFieldKeys()) {
                IEditModelField<?> def = argEditModel.getFieldDef(key);
                // Fields that are not available, or whose type isShowable rejects, get no row.
                if (def != null && def.isAvailable() && isShowable(argEditModel, def)) {
                    addField(form, defaultField(argEditModel, def), row++);
                }
            }
        }
        return form;
    }

    /**
     * Fills in a FieldType from an edit model field and picks its component type. The first
     * matching check wins. A Boolean field with enumerated values therefore becomes a COMBO. A
     * read-only List becomes a LIST, not a LABEL. Only editable fields that match no check become
     * TEXT.
     */
    private static FieldType defaultField(IEditModel argEditModel, IEditModelField<?> argField) {
        FieldType field = new FieldType();
        field.setResource(argField.getFieldKey());
        // labelled when the field key has a text (no "mr@" label)
        String label = "_" + argField.getFieldKey();
        // The label is set only when the translation does not start with
        // TranslationHelper.MISSING_PREFIX; otherwise the row has no label.
        if (!FormattableFactory.getInstance().getTranslatable(label).toString(OutputContextType.VIEW).startsWith(TranslationHelper.MISSING_PREFIX)) {
            field.setLabel(label);
        }
        Class<?> type = argField.getDataType();
        if (argField.getEnumeratedPossibleValues() != null) {
            field.setComponentType("COMBO");
        }
        else if (type == Boolean.class || type == boolean.class) {
            field.setComponentType("CHECK");
        }
        else if (type != null && PDDocument.class.isAssignableFrom(type)) {
            field.setComponentType("PDF");
        }
        else if (type != null && AbstractFormChart.IChartModel.class.isAssignableFrom(type)) {
            field.setComponentType("CHART");
        }
        else if (type != null && (ICombinedListModel.class.isAssignableFrom(type) || List.class.isAssignableFrom(type))) {
            field.setComponentType("LIST");
        }
        else if (type != null && TableModel.class.isAssignableFrom(type)) {
            field.setComponentType("TABLE");
        }
        else if (argEditModel.isReadOnly(argField.getFieldKey())) {
            field.setComponentType("LABEL");
        }
        else {
            field.setComponentType("TEXT");
        }
        return field;
    }

    /**
     * A field of a form without configuration is shown when its value can be: text, numbers, dates,
     * choices (even while it has none yet), lists, documents and charts; other objects (an interface the form
     * cannot edit) are not.
     */
    private static boolean isShowable(IEditModel argEditModel, IEditModelField<?> argField) {
        Class<?> type = argField.getDataType();
        List<?> choices = argEditModel.getEnumeratedPossibleValues(argField.getFieldKey());
        // A null type, or a field with enumerated values or a non-empty choice list from the
        // model, is always shown.
        if (type == null || argField.getEnumeratedPossibleValues() != null || (choices != null && !choices.isEmpty())) {
            return true;
        }
        // Concrete classes are always shown. Interfaces are shown only when they are list, chart,
        // formattable, text or java.* types. For example, a java.util.Map field is shown, but an
        // interface from another package that matches none of these is hidden.
        return !type.isInterface() || List.class.isAssignableFrom(type) || ICombinedListModel.class.isAssignableFrom(type)
                || AbstractFormChart.IChartModel.class.isAssignableFrom(type) || IFormattable.class.isAssignableFrom(type)
                || CharSequence.class.isAssignableFrom(type) || type.getName().startsWith("java.");
    }

    /**
     * With no rule the field is visible. Otherwise the rule class is made by reflection, passed to
     * InjectionHammer.forceAtInjectProcessing, and asked for an AccessLevel.
     */
    private static boolean isVisible(FieldType argField) {
        if (argField.getVisibilityRule() == null) {
            return true;
        }
        try {
            Class<?> ruleClass = Class.forName(argField.getVisibilityRule());
            // When the field has a visible value, the rule must have a constructor taking a
            // boolean; otherwise it must have a no-argument constructor.
            AbstractFormComponentVisibilityRule rule = (AbstractFormComponentVisibilityRule) ((argField.getVisible() != null)
                    ? ruleClass.getConstructor(boolean.class).newInstance(argField.getVisible())
                    : ruleClass.getDeclaredConstructor().newInstance());
            InjectionHammer.forceAtInjectProcessing(rule);
            return rule.checkVisibility() == AccessLevel.GRANTED;
        }
        catch (Exception ex) {
            logger_.warn("cannot check the visibility of field [{}]", argField.getResource(), ex);
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static void addField(FormPanel<IFormModel> argForm, FieldType argField, int argRow) {
        // The label is translated once here and used either as the row label or as the checkbox
        // text.
        String label = (argField.getLabel() == null) ? null
                : FormattableFactory.getInstance().getTranslatable(argField.getLabel()).toString(OutputContextType.VIEW);
        IFormComponent<IFormModel> component;
        switch (argField.getComponentType()) {
            case "PASSWORD":
                component = new FormTextField<>(true);
                break;
            case "COMBO":
                component = new FormComboBox<>();
                break;
            case "CHECK":
                component = new FormCheckBox<>(label);
                // The checkbox shows the label itself, so no separate row label is added. The null
                // label also counts as unlabelled in the layout check below.
                label = null;
                break;
            case "LABEL":
                component = new FormLabel<>(argField.getDataFieldRef());
                break;
            case "LIST":
                component = new FormListField<>(argField.getListViewType());
                break;
            case "TABLE":
                component = new FormTable<>();
                break;
            case "IMAGE":
                component = new FormImage<>();
                break;
            case "CHART":
                component = new FormChart<>();
                break;
            case "PDF":
                component = new FormPdfView<>();
                break;
            case "CUSTOM":
                try {
                    component = (IFormComponent<IFormModel>) Class.forName(argField.getComponentClass())
                            .getDeclaredConstructor().newInstance();
                    InjectionHammer.forceAtInjectProcessing(component);
                }
                catch (ReflectiveOperationException ex) {
                    logger_.error("cannot make form component {}", argField.getComponentClass(), ex);
                    return;
                }
                break;
            default:
                component = new FormTextField<>(false);
                break;
        }
        // The component is initialised from its FieldType before it is placed in the form.
        component.init(new FormComponentConfig(argField));
        // One constraints object serves both the label and the component. Changing it after adding
        // the label relies on the constraints being copied when a component is added, as
        // GridBagLayout does.
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = argRow;
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        if (label != null) {
            c.gridx = 0;
            // The first parameter named "labelResource" is used; when there is none, the label is
            // plain text.
            String labelResource = argField.getParameters().stream().filter(p -> "labelResource".equals(p.getParamName()))
                    .map(Parameter::getValue).findFirst().orElse(null);
            if (labelResource == null) {
                argForm.getFormPanel().add(new PosLabel(label), c);
            }
            else {
                // the label's text is a field of the model (the sale's amount due, change or refund)
                FormLabel<IFormModel> modelLabel = new FormLabel<>();
                modelLabel.setResource(labelResource);
                argForm.addFormComponent(modelLabel, c);
            }
        }
        // Most components sit in column 1 and stretch only across the row.
        c.gridx = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        // a labelled custom component (e.g. the order's age) stays beside its label
        if ("LIST".equals(argField.getComponentType()) || ("CUSTOM".equals(argField.getComponentType()) && label == null)
                || "TABLE".equals(argField.getComponentType())
                || "PDF".equals(argField.getComponentType())
                || "CHART".equals(argField.getComponentType())) {
            // a labelled one stands beside its label, not over it
            c.gridx = (label == null) ? 0 : 1;
            // An unlabelled wide component starts at column 0 and spans both columns; a labelled
            // one keeps column 1.
            c.gridwidth = (label == null) ? 2 : 1;
            c.gridy = argRow;
            // Gives wide components a share of the extra height, and BOTH lets them fill it.
            c.weighty = 1.0;
            c.fill = GridBagConstraints.BOTH;
        }
        argForm.addFormComponent(component, c);
    }
}

/*
 * Reads every config file found for config/FormConfig.xml on first use into two maps: forms by
 * upper-cased key, and field definitions by name. Lookups of forms, country-specific field
 * definitions and form actions are answered from these maps. Loading happens inside the
 * synchronized getters, so the maps are built once per instance, and a failed read caches nothing
 * and is retried on the next call. Form actions are made anew on each call through the injected
 * action factory, with their visibility worked out from visibility rules and op chain access at
 * that moment.
 */
package dtv.pos.framework.form;

import com.micros.xstore.config.common.Parameter;
import com.micros.xstore.config.form.field.FieldType;

import dtv.i18n.FormattableFactory;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstKeyStroke;
import dtv.pos.framework.form.config.EditModelMapConfigReader;
import dtv.pos.framework.op.OpChainFactory;
import dtv.pos.framework.form.config.FormActionConfig;
import dtv.pos.framework.form.config.FormConfig;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;

import dtv.util.ClassPathUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The forms of the class path resource {@code config/FormConfig.xml}:
 * <pre>
 * &lt;Forms&gt;
 *   &lt;FieldDefinition name="firstName" resource="firstName" label="_firstName" type="TEXT"
 *                    dataField="Name" country="US"/&gt;
 *   &lt;Form key="CUSTOMER_SEARCH" title="_customerSearchTitle"&gt;
 *     &lt;Field ref="firstName"/&gt;
 *     &lt;Field resource="lastName" label="_lastName" type="TEXT|PASSWORD|COMBO|CHECK|LABEL|LIST|IMAGE|CUSTOM"
 *            component="custom class" listViewType="TYPE" visibilityRule="class" visible="true"
 *            font="_fontKey" foreground="#000000" background="#FFFFFF" width="200" height="40"&gt;
 *       &lt;Parameter name="n" value="v"/&gt;
 *     &lt;/Field&gt;
 *     &lt;ActionGroup name="DEFAULT"&gt; &lt;Action key="ACCEPT" text="_ok" keyStroke="ENTER"/&gt;
 *       &lt;Action chain="SCHEDULE_ADD" chainType="STACK" text="_add"/&gt;  (runs the op chain; the form op waits)
 *       &lt;Action key="VIEW"&gt; &lt;VisibilityRule class="..."/&gt; &lt;/Action&gt;  (shown only while the rules grant access)
 *     &lt;/ActionGroup&gt;
 *   &lt;/Form&gt;
 * &lt;/Forms&gt;
 * </pre>
 */
public class FormAssembler {

    /** The class path resource read. */
    public static final String RESOURCE = "config/FormConfig.xml";

    /**
     * Used when a form is unknown or its group has no actions: ACCEPT labelled _ok on ENTER, and
     * BACK labelled _back on ESCAPE. Only these configs are shared between calls; the actions
     * built from them are new each time.
     */
    private static final List<FormActionConfig> DEFAULT_ACTIONS = java.util.Arrays.asList(
            new FormActionConfig("ACCEPT", "_ok", "ENTER"), new FormActionConfig("BACK", "_back", "ESCAPE"));

    /**
     * getFormActions uses the action factory for every action, and the chain provider for every
     * chain action, so it needs an instance whose fields have been injected.
     */
    @Inject
    private IXstActionFactory _actionFactory;
    @Inject
    private AutowireCapableBeanFactory _beanFactory;
    @Inject
    private Provider<OpChainFactory> _chainFactory;

    /**
     * Both maps stay null until load succeeds. Because load sets _definitions before _forms, a
     * non-null _forms means both are ready.
     */
    private Map<String, FormConfig> _forms;
    private Map<String, List<FieldType>> _definitions;

    /**
     * @param argFormKey a form key
     * @return the form, or null when none is configured
     */
    public synchronized FormConfig getFormConfig(String argFormKey) {
        // The key is upper-cased, so "customer_search" finds CUSTOMER_SEARCH. A null key still
        // triggers loading, but is answered with null.
        load();
        return (argFormKey == null) ? null : _forms.get(argFormKey.toUpperCase());
    }

    /**
     * @param argFieldRef the name of a field definition
     * @param argCountryId the country of the edit model, or null
     * @return the definition for the country (or for every country), or null
     */
    public synchronized FieldType getFieldDefinitionConfiguration(String argFieldRef, String argCountryId) {
        load();
        List<FieldType> defs = _definitions.get(argFieldRef);
        if (defs == null) {
            return null;
        }
        // A name can have several definitions that differ by country. One whose country matches,
        // ignoring case, is returned at once; otherwise the last one without a country is kept.
        // E.g. for defs [none, US, CA], asking for "us" gives US, while "FR" or null gives the one
        // without a country, since equalsIgnoreCase(null) is false; if all have countries and none
        // match, the result is null.
        FieldType common = null;
        for (FieldType def : defs) {
            if (def.getCountry() == null) {
                common = def;
            }
            else if (def.getCountry().equalsIgnoreCase(argCountryId)) {
                return def;
            }
        }
        return common;
    }

    /**
     * @param argFormKey a form key
     * @param argGroup the action group, or null for the default one
     * @return new actions of the group
     */
    public Collection<IXstAction> getFormActions(String argFormKey, DataActionGroupKey argGroup) {
        FormConfig form = getFormConfig(argFormKey);
        List<IXstAction> actions = new ArrayList<>();
        String group = (argGroup == null) ? null : argGroup.getName();
        List<FormActionConfig> configs = (form == null) ? null : form.getActions(group);
        if (configs == null || configs.isEmpty()) {
            // A form (or action group) without configured actions is answered with OK or left with BACK.
            configs = DEFAULT_ACTIONS;
        }
        for (FormActionConfig a : configs) {
            // A chain attribute wins over key: the action runs that op chain, as STACK when no
            // chainType is given. Without a chain, key names a data action.
            IXstAction action = (a.getChain() != null)
                    ? _actionFactory.getChainAction(OpChainKey.valueOf(a.getChain()),
                            (a.getChainType() == null) ? XstChainActionType.STACK : XstChainActionType.forName(a.getChainType()))
                    : _actionFactory.getDataAction(XstDataActionKey.valueOf(a.getKey()));
            // Text, key stroke and parameters are set only when configured. The parameters go in
            // as a new list, so the action cannot alter the config's list.
            if (a.getTextKey() != null) {
                action.setActionName(FormattableFactory.getInstance().getTranslatable(a.getTextKey()));
            }
            if (a.getKeyStroke() != null) {
                action.setKeyStroke(XstKeyStroke.forName(a.getKeyStroke()).getKeyStroke());
            }
            if (!a.getParameters().isEmpty()) {
                action.setParameters(new ArrayList<>(a.getParameters()));
            }
            // A chain action also needs its chain to be granted. Visibility is fixed when this
            // call runs.
            action.setVisible(isGranted(a.getVisibilityRules(), a.getVisibilityRuleParameters())
                    && (a.getChain() == null || _chainFactory.get().isChainGranted(OpChainKey.valueOf(a.getChain()))));
            actions.add(action);
        }
        return actions;
    }

    /* true if each rule (made anew with its parameters, as the op chains make theirs) grants access now */
    private boolean isGranted(List<String> argRuleClasses, Map<String, List<String[]>> argParameters) {
        // An empty rule list grants access. The first denial stops the loop, so later rules are
        // never created. Parameters are keyed by class name, so two rules of the same class in one
        // action both receive all the parameters of both.
        for (String ruleClass : argRuleClasses) {
            try {
                IVisibilityRule rule = (IVisibilityRule) _beanFactory.createBean(Class.forName(ruleClass));
                for (String[] p : argParameters.getOrDefault(ruleClass, List.of())) {
                    rule.setParameter(p[0], p[1]);
                }
                if (!rule.checkVisibility().isGranted()) {
                    return false;
                }
            }
            catch (ClassNotFoundException ex) {
                // An unknown rule class fails the whole call rather than hiding the action.
                throw new IllegalStateException("no visibility rule " + ruleClass, ex);
            }
        }
        return true;
    }

    private void load() {
        if (_forms != null) {
            return;
        }
        // Built in locals and published only at the end, so a failure partway leaves the fields
        // null and the next call reads everything again.
        Map<String, FormConfig> forms = new HashMap<>();
        Map<String, List<FieldType>> definitions = new HashMap<>();
        // A form in a later file replaces one of the same key, while definitions of one name build
        // up across files.
        for (String resource : ClassPathUtils.getConfigFiles(RESOURCE)) {
            try (InputStream in = FormAssembler.class.getClassLoader().getResourceAsStream(resource)) {
                if (in != null) {
                    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                    Element root = doc.getDocumentElement();
                    // Definitions in a file are read before its forms, so a Field ref resolves
                    // against this file and earlier ones only. Definitions are read with no map,
                    // so a ref on a FieldDefinition is ignored.
                    for (Element d : EditModelMapConfigReader.children(root, "FieldDefinition")) {
                        FieldType def = readField(d, null);
                        definitions.computeIfAbsent(def.getName(), k -> new ArrayList<>()).add(def);
                    }
                    for (Element f : EditModelMapConfigReader.children(root, "Form")) {
                        FormConfig form = new FormConfig(f.getAttribute("key").toUpperCase());
                        form.setTitleKey(attr(f, "title"));
                        for (Element field : EditModelMapConfigReader.children(f, "Field")) {
                            form.addField(readField(field, definitions));
                        }
                        for (Element g : EditModelMapConfigReader.children(f, "ActionGroup")) {
                            // Group names are upper-cased; a group without a name is DEFAULT.
                            String group = g.hasAttribute("name") ? g.getAttribute("name").toUpperCase() : "DEFAULT";
                            for (Element a : EditModelMapConfigReader.children(g, "Action")) {
                                FormActionConfig action = new FormActionConfig(a.getAttribute("key"), attr(a, "text"),
                                        attr(a, "keyStroke"), attr(a, "chain"), attr(a, "chainType"));
                                action.setParameters(EditModelMapConfigReader.parameters(a));
                                for (Element rule : EditModelMapConfigReader.children(a, "VisibilityRule")) {
                                    action.getVisibilityRules().add(rule.getAttribute("class"));
                                    for (Element p : EditModelMapConfigReader.children(rule, "Parameter")) {
                                        // Stored as name/value pairs under the rule's class
                                        // attribute.
                                        action.getVisibilityRuleParameters()
                                                .computeIfAbsent(rule.getAttribute("class"), k -> new ArrayList<>())
                                                .add(new String[] {p.getAttribute("name"), p.getAttribute("value")});
                                    }
                                }
                                form.addAction(group, action);
                            }
                        }
                        forms.put(form.getFormKey(), form);
                    }
                }
            }
            catch (Exception ex) {
                // Any failure, including a non-numeric width or height from readField, is rethrown
                // naming the resource.
                throw new IllegalStateException("cannot read " + resource, ex);
            }
        }
        _definitions = definitions;
        _forms = forms;
    }

    private static FieldType readField(Element argElement, Map<String, List<FieldType>> argDefinitions) {
        FieldType field = new FieldType();
        // A ref copies the first definition of that name, whatever its country. Each attribute
        // present on the element then overrides the copied value, and absent ones keep it. E.g.
        // ref="firstName" with label="_given" keeps the definition's type and dataField but uses
        // _given as the label.
        if (argDefinitions != null && argElement.hasAttribute("ref")) {
            List<FieldType> defs = argDefinitions.get(argElement.getAttribute("ref"));
            if (defs != null && !defs.isEmpty()) {
                copy(defs.get(0), field);
            }
        }
        field.setName(attr(argElement, "name", field.getName()));
        field.setResource(attr(argElement, "resource", field.getResource()));
        field.setLabel(attr(argElement, "label", field.getLabel()));
        field.setComponentType(attr(argElement, "type", field.getComponentType()).toUpperCase());
        field.setComponentClass(attr(argElement, "component", field.getComponentClass()));
        field.setDataFieldRef(attr(argElement, "dataField", field.getDataFieldRef()));
        field.setListViewType(attr(argElement, "listViewType", field.getListViewType()));
        field.setVisibilityRule(attr(argElement, "visibilityRule", field.getVisibilityRule()));
        // Boolean.valueOf gives false for any text other than "true" (ignoring case).
        if (argElement.hasAttribute("visible")) {
            field.setVisible(Boolean.valueOf(argElement.getAttribute("visible")));
        }
        if (argElement.hasAttribute("required")) {
            field.setRequired(Boolean.parseBoolean(argElement.getAttribute("required")));
        }
        field.setCountry(attr(argElement, "country", field.getCountry()));
        field.setFont(attr(argElement, "font", field.getFont()));
        field.setForeground(attr(argElement, "foreground", field.getForeground()));
        field.setBackground(attr(argElement, "background", field.getBackground()));
        if (argElement.hasAttribute("width")) {
            field.setWidth(Integer.valueOf(argElement.getAttribute("width")));
        }
        if (argElement.hasAttribute("height")) {
            field.setHeight(Integer.valueOf(argElement.getAttribute("height")));
        }
        // These parameters are appended after any copied from the definition, so a ref field
        // carries both sets.
        for (Element p : EditModelMapConfigReader.children(argElement, "Parameter")) {
            Parameter param = new Parameter();
            param.setParamName(p.getAttribute("name"));
            param.setValue(p.getAttribute("value"));
            field.getParameters().add(param);
        }
        return field;
    }

    /**
     * Copies every setting except country, so a ref field has no country unless its own element
     * sets one. The parameter list is copied, so additions to the field do not reach the shared
     * definition.
     */
    private static void copy(FieldType argFrom, FieldType argTo) {
        argTo.setName(argFrom.getName());
        argTo.setResource(argFrom.getResource());
        argTo.setLabel(argFrom.getLabel());
        argTo.setComponentType(argFrom.getComponentType());
        argTo.setComponentClass(argFrom.getComponentClass());
        argTo.setDataFieldRef(argFrom.getDataFieldRef());
        argTo.setListViewType(argFrom.getListViewType());
        argTo.setVisibilityRule(argFrom.getVisibilityRule());
        argTo.setVisible(argFrom.getVisible());
        argTo.setRequired(argFrom.isRequired());
        argTo.setFont(argFrom.getFont());
        argTo.setForeground(argFrom.getForeground());
        argTo.setBackground(argFrom.getBackground());
        argTo.setWidth(argFrom.getWidth());
        argTo.setHeight(argFrom.getHeight());
        argTo.setParameters(new ArrayList<>(argFrom.getParameters()));
    }

    /**
     * An absent attribute gives null here, whereas getAttribute would give an empty string.
     */
    private static String attr(Element argElement, String argName) {
        return argElement.hasAttribute(argName) ? argElement.getAttribute(argName) : null;
    }

    private static String attr(Element argElement, String argName, String argDefault) {
        return argElement.hasAttribute(argName) ? argElement.getAttribute(argName) : argDefault;
    }
}

/*
 * Reads the prompt and data field definitions the first time either lookup is called, going
 * through each configuration file that ClassPathUtils returns for the resource, in that order. A
 * prompt or data field that appears again in a later file replaces the earlier entry. Prompt keys
 * are stored and looked up in upper case, so prompt lookup ignores case, while data field names
 * must match exactly. Both lookups are synchronized and share one load guard. A parse error throws
 * IllegalStateException and leaves the maps unset, so the next call tries the whole load again.
 */
package dtv.pos.framework.ui.prompt;

import com.micros.xstore.config.common.DataField;
import com.micros.xstore.config.common.EditFormatType;
import com.micros.xstore.config.common.Parameter;

import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.op.OpChainFactory;
import dtv.pos.framework.form.config.EditModelMapConfigReader;

import dtv.util.ClassPathUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The prompts of the class path resource {@code config/PromptConfig.xml}:
 * <pre>
 * &lt;PromptConfig&gt;
 *   &lt;DataField name="Date" editFormat="DATE"&gt; &lt;Parameter name="maxCharacters" value="10"/&gt; &lt;/DataField&gt;
 *   &lt;Prompt key="KEY" type="TEXT|LONG_TEXT|LIST|NOTIFY" title="_titleKey" message="_messageKey"
 *           icon="_iconKey" dataField="Date" editFormat="NUMERIC" listViewType="VIEW_ELEMENT_TYPE"&gt;
 *     &lt;Parameter name="maxCharacters" value="10"/&gt;
 *     &lt;Action key="ACCEPT" text="_accept" keyStroke="ENTER"/&gt;
 *     &lt;Action chain="SALE" chainType="STACK" text="_sale"/&gt;   (a menu entry: runs the op chain; shown
 *                                                       while the chain's visibility rules grant it)
 *     &lt;Action chain="X" text="_x"&gt; &lt;Parameter name="N" value="V"/&gt; &lt;/Action&gt;   (action parameters)
 *     &lt;Action key="NEXT" text="_next"&gt; &lt;VisibilityRule class="..."/&gt; &lt;/Action&gt;   (shown while the
 *                                                       rules, made as the op chains make theirs, grant it)
 *   &lt;/Prompt&gt;
 * &lt;/PromptConfig&gt;
 * </pre>
 * A key of a title or message starting with "_" is translated; other text is shown as written.
 */
public class PromptFactory implements IPromptFactory {

    /** The class path resource read. */
    public static final String RESOURCE = "config/PromptConfig.xml";

    private static final Logger logger_ = LogManager.getLogger(PromptFactory.class);

    /**
     * The chain factory is reached through a Provider: get() runs inside the visibility predicates
     * each time a prompt's actions are made, not while the configuration is read.
     */
    @Inject
    private IXstActionFactory _actionFactory;
    @Inject
    private Provider<OpChainFactory> _chainFactory;

    private Map<String, Prompt> _prompts;
    private Map<String, DataFieldProperties> _dataFields;

    @Override
    public synchronized IPrompt getPrompt(String argPromptKey) {
        load();
        // A null key, or one matching no prompt, gives null after a warning. For example
        // "sale_menu" finds the prompt configured as "SALE_MENU".
        Prompt prompt = (argPromptKey == null) ? null : _prompts.get(argPromptKey.toUpperCase());
        if (prompt == null) {
            logger_.warn("no prompt [{}] in {}", argPromptKey, RESOURCE);
        }
        return prompt;
    }

    @Override
    public synchronized DataFieldProperties getDataFieldProperties(String argName) {
        load();
        // Unlike prompt keys, data field names are not upper-cased, and an unknown name gives
        // null.
        return _dataFields.get(argName);
    }

    private void load() {
        // _prompts is assigned last in load, so a non-null value means a load has completed.
        if (_prompts != null) {
            return;
        }
        Map<String, Prompt> prompts = new HashMap<>();
        Map<String, DataFieldProperties> dataFields = new HashMap<>();
        // Entries go into local maps, so a failure part way through leaves nothing half loaded in
        // the fields.
        for (String resource : ClassPathUtils.getConfigFiles(RESOURCE)) {
            try (InputStream in = PromptFactory.class.getClassLoader().getResourceAsStream(resource)) {
                if (in != null) {
                    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                    Element root = doc.getDocumentElement();
                    for (Element d : EditModelMapConfigReader.children(root, "DataField")) {
                        // A file's data fields are read before its prompts, so a prompt can name a
                        // data field from the same file or an earlier file, but not one from a
                        // later file.
                        dataFields.put(d.getAttribute("name"), new DataFieldProperties(readDataField(d)));
                    }
                    for (Element p : EditModelMapConfigReader.children(root, "Prompt")) {
                        Prompt prompt = readPrompt(p, dataFields);
                        // A duplicate key, in any letter case, replaces the prompt read before it.
                        prompts.put(prompt.getPromptKey().toUpperCase(), prompt);
                    }
                }
            }
            catch (Exception ex) {
                throw new IllegalStateException("cannot read " + resource, ex);
            }
        }
        _dataFields = dataFields;
        _prompts = prompts;
    }

    private static DataField readDataField(Element argElement) {
        DataField field = new DataField();
        // Without an editFormat attribute the format stays unset, and DataFieldProperties then
        // falls back to SIMPLE.
        if (argElement.hasAttribute("editFormat")) {
            field.setEditFormat(EditFormatType.fromValue(argElement.getAttribute("editFormat")));
        }
        // Parameters are added in document order; when two share a name, DataFieldProperties keeps
        // the later value.
        for (Element pe : EditModelMapConfigReader.children(argElement, "Parameter")) {
            Parameter param = new Parameter();
            param.setParamName(pe.getAttribute("name"));
            param.setValue(pe.getAttribute("value"));
            field.getParameters().add(param);
        }
        return field;
    }

    private Prompt readPrompt(Element argElement, Map<String, DataFieldProperties> argDataFields) {
        // These predicates decide each button's visibility when getActions is called, from the
        // chain's rules and the button's own rules.
        Prompt prompt = new Prompt(_actionFactory, argChain -> _chainFactory.get().isChainGranted(argChain),
                argRules -> _chainFactory.get().areGranted(argRules));
        prompt.setPromptKey(argElement.getAttribute("key"));
        // The type is upper-cased before valueOf, so "list" works; an unknown name throws, and
        // load wraps that in IllegalStateException. Without a type the prompt is NOTIFY.
        prompt.setPromptType(argElement.hasAttribute("type")
                ? PromptType.valueOf(argElement.getAttribute("type").toUpperCase()) : PromptType.NOTIFY);
        prompt.setTitleKey(attr(argElement, "title"));
        prompt.setMessageKey(attr(argElement, "message"));
        prompt.setIconKey(attr(argElement, "icon"));
        prompt.setListViewElementType(attr(argElement, "listViewType"));
        // A missing multiSelect attribute gives null here, which parseBoolean reads as false.
        prompt.setMultiSelect(Boolean.parseBoolean(attr(argElement, "multiSelect")));
        if (argElement.hasAttribute("dataField")) {
            // A named data field takes precedence over any inline format. An unknown name leaves
            // the properties null.
            prompt.setDataFieldProperties(argDataFields.get(argElement.getAttribute("dataField")));
        }
        else if (argElement.hasAttribute("editFormat")
                || !EditModelMapConfigReader.children(argElement, "Parameter").isEmpty()) {
            argElement.setAttribute("name", prompt.getPromptKey());
            // Without a dataField attribute, the prompt's own editFormat and Parameter children
            // are read as an inline data field.
            prompt.setDataFieldProperties(new DataFieldProperties(readDataField(argElement)));
        }
        // Each Action child becomes a button, in document order; a missing dataIsFinal reads as
        // false.
        for (Element a : EditModelMapConfigReader.children(argElement, "Action")) {
            prompt.addAction(a.getAttribute("key"), attr(a, "text"), attr(a, "keyStroke"), attr(a, "chain"),
                    attr(a, "chainType"), EditModelMapConfigReader.parameters(a), OpChainFactory.configs(a, "VisibilityRule"),
                    Boolean.parseBoolean(a.getAttribute("dataIsFinal")));
        }
        return prompt;
    }

    private static String attr(Element argElement, String argName) {
        // getAttribute returns an empty string for an absent attribute, so this returns null
        // instead, letting callers tell an unset attribute from one set to nothing.
        return argElement.hasAttribute(argName) ? argElement.getAttribute(argName) : null;
    }
}

package dtv.pos.framework.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.ui.context.ContextFactory;
import dtv.pos.framework.ui.context.UIContext;
import dtv.pos.framework.ui.context.UIContextDescriptor;
import dtv.pos.framework.worker.IWorker;
import dtv.pos.framework.worker.IWorkerOp;
import dtv.pos.iframework.op.IOpChain;
import dtv.pos.iframework.op.IOpChainFactory;
import dtv.util.ClassPathUtils;
import dtv.pos.iframework.op.IValidationOp;
import dtv.pos.iframework.validation.IValidationRule;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the op chains of the class path resource {@code config/OpChainConfig.xml} and of every
 * {@code config/OpChainConfig/*.xml} (a chain named again in a later file replaces the earlier one) and makes their
 * ops, conditions, rules and workers (as prototypes autowired from the Spring context):
 * <pre>
 * &lt;OpChainSet&gt;
 *   &lt;OpChain name="SALE" default="true" rollbackLevel="0" context="SALE"&gt;
 *     &lt;VisibilityRule class="..."/&gt;                 (the chain starts only if they grant access)
 *     &lt;Op class="dtv.pos.register.sale.PromptItemScanOp" context="SALE"&gt;
 *       &lt;Parameter name="PromptKey" value="SALE_ITEM"/&gt;
 *       &lt;Condition class="..."&gt;&lt;Parameter .../&gt;&lt;/Condition&gt;    (the op runs only if all hold)
 *       &lt;VisibilityRule class="..."/&gt;                           (... and all grant access)
 *       &lt;Validation class="..."/&gt;                               (the op's validation rules)
 *       &lt;Worker class="..."/&gt;                                   (the op's workers)
 *       &lt;Worker bean="..."/&gt;            (a condition, rule or worker may name a Spring prototype bean instead)
 *     &lt;/Op&gt;
 *     &lt;OpChainLink chain="OTHER_CHAIN"/&gt;                      (runs that chain at this point)
 *   &lt;/OpChain&gt;
 * &lt;/OpChainSet&gt;
 * </pre>
 * A parameter is handed to the object's {@code setParameter(String, String)}, or else set as a
 * bean property of that name.
 */
public class OpChainFactory implements IOpChainFactory {

    /** The class path resource read. */
    public static final String RESOURCE = "config/OpChainConfig.xml";

    private static final Logger logger_ = LogManager.getLogger(OpChainFactory.class);

    @Inject
    private AutowireCapableBeanFactory _beanFactory;
    @Inject
    private ContextFactory _contextFactory;

    private Map<String, OpChain> _chains;

    @Override
    public synchronized IOpChain getOpChain(OpChainKey argKey) {
        return (argKey == null) ? null : chains().get(argKey.getName().toUpperCase());
    }

    @Override
    public boolean isValidChain(OpChainKey argKey) {
        return getOpChain(argKey) != null;
    }

    @Override
    public String getConfigInfo() {
        return String.join(", ", ClassPathUtils.getConfigFiles(RESOURCE)) + ": " + chains().size() + " op chains";
    }

    /**
     * Makes the op of a step.
     * @param argStep the step
     * @param argChain the chain of the step
     * @return the op, with its parameters, rules, workers and context set
     */
    public Operation createOp(OpChainStep argStep, OpChain argChain) {
        Operation op = (Operation) create(argStep.getOp());
        if (op instanceof IValidationOp && !argStep.getValidations().isEmpty()) {
            List<IValidationRule> rules = new ArrayList<>();
            for (OpChainStep.Config c : argStep.getValidations()) {
                rules.add((IValidationRule) create(c));
            }
            ((IValidationOp) op).setValidationRules(rules);
        }
        if (op instanceof IWorkerOp && !argStep.getWorkers().isEmpty()) {
            List<IWorker> workers = new ArrayList<>();
            for (OpChainStep.Config c : argStep.getWorkers()) {
                workers.add((IWorker) create(c));
            }
            ((IWorkerOp) op).setWorkers(workers);
        }
        String context = (argStep.getContext() != null) ? argStep.getContext() : argChain.getContext();
        UIContext uiContext = (context == null) ? null : _contextFactory.getContext(context);
        if (uiContext != null) {
            op.setContextDescriptor(new UIContextDescriptor(uiContext));
        }
        return op;
    }

    /**
     * @param argStep a step
     * @return true if all its run conditions hold and all its visibility rules grant access
     */
    public boolean isStepApplicable(OpChainStep argStep) {
        for (OpChainStep.Config c : argStep.getConditions()) {
            if (!((AbstractRunCondition) create(c)).shouldRun()) {
                return false;
            }
        }
        return areGranted(argStep.getRules());
    }

    /**
     * @param argKey a chain
     * @return true if the chain's visibility rules grant access now (a button running it is shown)
     */
    public boolean isChainGranted(OpChainKey argKey) {
        IOpChain chain = getOpChain(argKey);
        return !(chain instanceof OpChain) || areGranted(((OpChain) chain).getRules());
    }

    /**
     * @param argRules visibility rules
     * @return true if every rule grants access
     */
    public boolean areGranted(List<OpChainStep.Config> argRules) {
        for (OpChainStep.Config c : argRules) {
            if (!((IVisibilityRule) create(c)).checkVisibility().isGranted()) {
                return false;
            }
        }
        return true;
    }

    private Object create(OpChainStep.Config argConfig) {
        Object obj;
        try {
            obj = (argConfig.getBeanName() != null) ? _beanFactory.getBean(argConfig.getBeanName())
                    : _beanFactory.createBean(Class.forName(argConfig.getClassName()));
        }
        catch (ClassNotFoundException ex) {
            throw new IllegalStateException("op chain configuration names a missing class " + argConfig.getClassName(), ex);
        }
        for (String[] p : argConfig.getParameters()) {
            setParameter(obj, p[0], p[1]);
        }
        return obj;
    }

    private static void setParameter(Object argTarget, String argName, String argValue) {
        try {
            // rules take configuration objects (their framework bases pass the text on to the String form)
            Method m = parameterMethod(argTarget, dtv.util.config.IConfigObject.class);
            if (m != null) {
                m.invoke(argTarget, argName, new dtv.util.config.StringConfig(argValue));
                return;
            }
            m = argTarget.getClass().getMethod("setParameter", String.class, String.class);
            m.invoke(argTarget, argName, argValue);
        }
        catch (NoSuchMethodException ex) {
            new BeanWrapperImpl(argTarget).setPropertyValue(argName, argValue);
        }
        catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("cannot set " + argName + " on " + argTarget, ex);
        }
    }

    /* setParameter(String, argType) of the object, or null */
    private static Method parameterMethod(Object argTarget, Class<?> argType) {
        try {
            return argTarget.getClass().getMethod("setParameter", String.class, argType);
        }
        catch (NoSuchMethodException ex) {
            return null;
        }
    }

    private synchronized Map<String, OpChain> chains() {
        if (_chains == null) {
            _chains = read();
            logger_.info(getConfigInfo());
        }
        return _chains;
    }

    private static Map<String, OpChain> read() {
        Map<String, OpChain> chains = new LinkedHashMap<>();
        for (String resource : ClassPathUtils.getConfigFiles(RESOURCE)) {
            read(resource, chains);
        }
        return chains;
    }

    /* Reads one file; a chain named again replaces the one read before. */
    private static void read(String argResource, Map<String, OpChain> argChains) {
        try (InputStream in = OpChainFactory.class.getClassLoader().getResourceAsStream(argResource)) {
            if (in == null) {
                throw new IllegalStateException("missing " + argResource);
            }
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            for (Element c : children(root, "OpChain")) {
                String name = c.getAttribute("name").trim().toUpperCase();
                List<OpChainStep> steps = new ArrayList<>();
                for (Element s : children(c, null)) {
                    if ("Op".equals(s.getTagName())) {
                        steps.add(new OpChainStep(config(s), attr(s, "context"), null, configs(s, "Condition"),
                                configs(s, "VisibilityRule"), configs(s, "Validation"), configs(s, "Worker")));
                    }
                    else if ("OpChainLink".equals(s.getTagName())) {
                        steps.add(new OpChainStep(null, null, OpChainKey.valueOf(s.getAttribute("chain").trim()),
                                configs(s, "Condition"), configs(s, "VisibilityRule"), new ArrayList<>(),
                                new ArrayList<>()));
                    }
                }
                String level = attr(c, "rollbackLevel");
                argChains.put(name, new OpChain(OpChainKey.valueOf(name), Boolean.parseBoolean(c.getAttribute("default")),
                        (level == null) ? 0 : Integer.parseInt(level), attr(c, "context"), steps,
                        configs(c, "VisibilityRule")));
            }
        }
        catch (IllegalStateException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new IllegalStateException("cannot read " + argResource, ex);
        }
    }

    /**
     * @param argParent an element of a configuration
     * @param argTag the tag of its children read (VisibilityRule, Condition...)
     * @return the objects its children of the tag configure
     */
    public static List<OpChainStep.Config> configs(Element argParent, String argTag) {
        List<OpChainStep.Config> list = new ArrayList<>();
        for (Element e : children(argParent, argTag)) {
            list.add(config(e));
        }
        return list;
    }

    private static OpChainStep.Config config(Element argElement) {
        List<String[]> params = new ArrayList<>();
        for (Element p : children(argElement, "Parameter")) {
            params.add(new String[] {p.getAttribute("name"), p.getAttribute("value")});
        }
        return new OpChainStep.Config(argElement.getAttribute("class").trim(), params,
                argElement.hasAttribute("bean") ? argElement.getAttribute("bean").trim() : null);
    }

    private static String attr(Element argElement, String argName) {
        String value = argElement.getAttribute(argName).trim();
        return value.isEmpty() ? null : value;
    }

    private static List<Element> children(Element argParent, String argTag) {
        List<Element> list = new ArrayList<>();
        for (Node n = argParent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (argTag == null || argTag.equals(((Element) n).getTagName()))) {
                list.add((Element) n);
            }
        }
        return list;
    }
}

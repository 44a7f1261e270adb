package dtv.hardware.inputrules;

import dtv.hardware.events.AbstractAccountInputEvent;
import dtv.hardware.types.InputType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.hardware.Barcode;
import dtv.pos.iframework.hardware.IInput;
import dtv.util.crypto.EncString;
import dtv.util.temp.InjectionHammer;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Finds what a piece of input means by the input rules of the class path file {@value #CONFIG}.
 * Each {@code <rule type event pattern source accountType param>} says: input from a device of
 * the family {@code source} (any when empty) whose data matches the regular expression
 * {@code pattern} is an event of class {@code event} with the input type {@code type}; with
 * {@code barcodeType} set, only barcodes of that symbology match; with {@code param} set, the rule
 * applies only when the caller names that value (e.g. a tender id). Input of an unknown device
 * matches rules of any source.
 * The first rule that matches makes the event; the next one makes its alternate event.
 */
public class EventDiscriminator {
    private static final Logger logger_ = LogManager.getLogger(EventDiscriminator.class);

    /** The class path file with the input rules. */
    public static final String CONFIG = "hardware/InputRules.xml";

    private static final EventDiscriminator INSTANCE = new EventDiscriminator();

    private final List<Rule> _rules = new ArrayList<>();
    private boolean _loaded;

    /** @return the discriminator */
    public static EventDiscriminator getInstance() {
        return INSTANCE;
    }

    /**
     * @param argInput the input
     * @return the event of the first matching rule; null when none matches
     */
    public IXstEvent translateEvent(IInput argInput) {
        return translateEvent(argInput, null);
    }

    /**
     * @param argInput the input
     * @param argParams values that select the rules with a {@code param} (e.g. a tender id); may be null
     * @return the event of the first matching rule; null when none matches
     */
    public IXstEvent translateEvent(IInput argInput, Object[] argParams) {
        load();
        String data = EncString.getSensitiveData(argInput.getData());
        if (data == null) {
            return null;
        }
        IXstEvent first = null;
        for (Rule rule : _rules) {
            if (!rule.matches(argInput, data, argParams)) {
                continue;
            }
            IXstEvent event = rule.makeEvent(argInput);
            if (first == null) {
                first = event;
                if (!(first instanceof AbstractAccountInputEvent)) {
                    return first;
                }
            }
            else {
                ((AbstractAccountInputEvent) first).setAlternateEvent(event);
                return first;
            }
        }
        return first;
    }

    /**
     * Translates an answer typed at a prompt by the rules that name the prompt's chain only: a chain
     * whose typed answer is device input (a manufacturer coupon) has such a rule, other prompts none.
     * @param argInput the typed input
     * @param argChain the name of the chain whose prompt was answered
     * @return the event of the first matching rule naming {@code argChain}; null when none matches
     */
    public IXstEvent translateTypedAnswer(IInput argInput, String argChain) {
        load();
        String data = EncString.getSensitiveData(argInput.getData());
        Object[] params = {argChain};
        for (Rule rule : _rules) {
            if (argChain.equals(rule._param) && data != null && rule.matches(argInput, data, params)) {
                return rule.makeEvent(argInput);
            }
        }
        return null;
    }

    private synchronized void load() {
        if (_loaded) {
            return;
        }
        _loaded = true;
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(CONFIG)) {
            if (in == null) {
                logger_.error("input rules " + CONFIG + " not found");
                return;
            }
            NodeList rules = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement()
                    .getElementsByTagName("rule");
            for (int i = 0; i < rules.getLength(); i++) {
                Element rule = (Element) rules.item(i);
                try {
                    _rules.add(new Rule(rule));
                }
                catch (ClassNotFoundException ex) {
                    logger_.warn("input rule skipped, no event class " + rule.getAttribute("event"));
                }
            }
        }
        catch (Exception ex) {
            logger_.error("cannot read input rules " + CONFIG, ex);
        }
    }

    private static final class Rule {
        private final IXstEventType _type;
        private final Class<?> _eventClass;
        private final Pattern _pattern;
        private final List<String> _sources;
        private final String _accountType;
        private final String _param;
        private final String _barcodeType;

        private Rule(Element argRule) throws ClassNotFoundException {
            _type = InputType.createForName(argRule.getAttribute("type"));
            _eventClass = Class.forName(argRule.getAttribute("event"));
            _pattern = Pattern.compile(argRule.getAttribute("pattern"));
            String sources = argRule.getAttribute("source").trim();
            _sources = sources.isEmpty() ? new ArrayList<>() : Arrays.asList(sources.split("\\s*,\\s*"));
            _accountType = argRule.getAttribute("accountType").isEmpty() ? null : argRule.getAttribute("accountType");
            _param = argRule.getAttribute("param").isEmpty() ? null : argRule.getAttribute("param");
            _barcodeType = argRule.getAttribute("barcodeType").isEmpty() ? null : argRule.getAttribute("barcodeType");
        }

        private boolean matches(IInput argInput, String argData, Object[] argParams) {
            if (!_sources.isEmpty() && argInput.getSourceType() != null
                    && !_sources.contains(argInput.getSourceType().getFamily())) {
                return false;
            }
            if (_barcodeType != null && !((argInput instanceof Barcode)
                    && ((Barcode) argInput).getBarcodeType() != null
                    && _barcodeType.equals(((Barcode) argInput).getBarcodeType().getName()))) {
                return false;
            }
            if (_param != null && (argParams == null || !Arrays.asList(argParams).contains(_param))) {
                return false;
            }
            return _pattern.matcher(argData).matches();
        }

        private IXstEvent makeEvent(IInput argInput) {
            try {
                IXstEvent event = null;
                for (Constructor<?> c : _eventClass.getConstructors()) {
                    Class<?>[] p = c.getParameterTypes();
                    if (p.length == 2 && p[0] == IXstEventType.class) {
                        event = (IXstEvent) c.newInstance(_type, argInput);
                    }
                    else if (p.length == 2 && p[1] == String.class) {
                        event = (IXstEvent) c.newInstance(argInput, _accountType);
                    }
                    if (event != null) {
                        break;
                    }
                }
                if (event == null) {
                    event = (IXstEvent) _eventClass.getConstructor(IInput.class).newInstance(argInput);
                }
                // events with @Inject fields (ItemGS1BarcodeScanEvent's GS1 helper)
                InjectionHammer.forceAtInjectProcessing(event);
                return event;
            }
            catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("cannot make input event " + _eventClass.getName(), ex);
            }
        }
    }
}

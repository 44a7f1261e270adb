package dtv.pos.framework.email;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.util.ObjectUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.DataSource;
import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A worker sending an e-mail made from a template: the class path resource
 * {@code config/email/<template name>.html}. In a template, {@code ${name}} is the template parameter
 * of that name, {@code ${name.property.property}} reads its properties (getters) and {@code ${_key}} is
 * the translation of a key; a part
 * {@code <!--each name as item-->...<!--end-->} is repeated for each element of the collection
 * parameter {@code name}, with the element as {@code item}. The {@code <title>} of the template is the
 * subject unless a subclass gives one.
 */
public abstract class AbstractSendEmailWorker extends AbstractWorker {

    private static final Logger logger_ = LogManager.getLogger(AbstractSendEmailWorker.class);
    private static final Pattern EACH = Pattern.compile("<!--each (\\w+) as (\\w+)-->(.*?)<!--end-->", Pattern.DOTALL);
    private static final Pattern VALUE = Pattern.compile("\\$\\{([\\w.]+)}");
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    @Inject
    protected TransactionScope _transactionScope;
    @Inject
    protected XstoreEmailManager _emailManager;

    /** The factory of the texts. */
    protected FormattableFactory _ff = FormattableFactory.getInstance();

    private String _template;

    @Override
    protected void performWorkImpl() throws Exception {
        Collection<String> recipients = getMailRecipients();
        if (recipients == null || recipients.isEmpty()) {
            logger_.warn("no recipients for e-mail [{}]", getTemplateName());
            return;
        }
        String body = render(template(), getTemplateParams());
        IXstoreEmailJob job = _emailManager.getFactory().createJob();
        job.setRecipients(recipients);
        job.setSender(getMailSender());
        job.setSubject(getMailSubject());
        job.setBody(body, body.trim().startsWith("<") ? "text/html" : "text/plain");
        Collection<DataSource> attachments = getMailAttachments();
        job.setAttachments((attachments == null) ? new DataSource[0] : attachments.toArray(new DataSource[0]));
        _emailManager.scheduleEmailToBeSent(job);
    }

    /** @return the recipient addresses */
    protected abstract Collection<String> getMailRecipients();

    /** @return the name of the template (an EmailTemplateType name) */
    protected abstract String getTemplateName();

    /** @return the parameters of the template */
    protected Map<String, Object> getTemplateParams() {
        return new HashMap<>();
    }

    /** @return the attachments */
    protected Collection<DataSource> getMailAttachments() {
        return Collections.emptyList();
    }

    /** @return the sender address: the system property dtv.email.from, else the store's (setting EmailReceiptFrom) */
    protected String getMailSender() {
        return System.getProperty("dtv.email.from", ConfigurationMgr.getString("EmailReceiptFrom", ""));
    }

    /** @return the subject: the title of the template (filled like the body), or empty */
    protected String getMailSubject() {
        Matcher m = TITLE.matcher(template());
        return m.find() ? render(m.group(1).trim(), getTemplateParams()) : "";
    }

    /**
     * @param argText a text, or a translation key starting with "_"
     * @return the text for a document
     */
    protected String translate(String argText) {
        if (argText == null) {
            return "";
        }
        return argText.startsWith("_") ? _ff.getTranslatable(argText).toString(OutputContextType.DOCUMENT)
                : _ff.getSimpleFormattable(argText).toString(OutputContextType.DOCUMENT);
    }

    private String template() {
        if (_template == null) {
            String resource = "config/email/" + getTemplateName() + ".html";
            try (InputStream in = AbstractSendEmailWorker.class.getClassLoader().getResourceAsStream(resource)) {
                if (in == null) {
                    logger_.warn("no e-mail template {}", resource);
                    _template = "";
                }
                else {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                        out.write(buf, 0, n);
                    }
                    _template = new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
            }
            catch (IOException ex) {
                logger_.error("cannot read e-mail template {}", resource, ex);
                _template = "";
            }
        }
        return _template;
    }

    /**
     * Fills a template.
     * @param argTemplate the template
     * @param argParams its parameters
     * @return the text
     */
    protected String render(String argTemplate, Map<String, Object> argParams) {
        Map<String, Object> params = (argParams == null) ? new HashMap<>() : argParams;
        StringBuffer out = new StringBuffer();
        Matcher each = EACH.matcher(argTemplate);
        while (each.find()) {
            Object list = params.get(each.group(1));
            StringBuilder part = new StringBuilder();
            if (list instanceof Iterable) {
                for (Object element : (Iterable<?>) list) {
                    Map<String, Object> inner = new HashMap<>(params);
                    inner.put(each.group(2), element);
                    part.append(values(each.group(3), inner));
                }
            }
            each.appendReplacement(out, Matcher.quoteReplacement(part.toString()));
        }
        each.appendTail(out);
        return values(out.toString(), params);
    }

    private String values(String argText, Map<String, Object> argParams) {
        StringBuffer out = new StringBuffer();
        Matcher m = VALUE.matcher(argText);
        while (m.find()) {
            String[] path = m.group(1).split("\\.", 2);
            Object v = path[0].startsWith("_") ? path[0] : argParams.get(path[0]);
            if (v != null && path.length > 1) {
                StringBuilder chain = new StringBuilder();
                for (String p : path[1].split("\\.")) {
                    if (chain.length() > 0) {
                        chain.append('.');
                    }
                    chain.append("get").append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
                }
                v = ObjectUtils.invokeMethodChain(chain.toString(), v, getSourceDescription());
            }
            m.appendReplacement(out, Matcher.quoteReplacement(escape((v == null) ? "" : translate(String.valueOf(v)))));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static String escape(String argText) {
        return argText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

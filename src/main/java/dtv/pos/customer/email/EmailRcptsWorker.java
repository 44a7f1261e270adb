package dtv.pos.customer.email;

import dtv.docbuilding.IDocElement;
import dtv.docbuilding.IPageBreakElement;
import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.rcptbuilding.EmailRcpt;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.email.AbstractSendEmailWorker;
import dtv.pos.framework.email.EmailTemplateType;
import dtv.pos.framework.pdf.PdfReceiptBuilder;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.util.pdf.PdfException;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.activation.DataSource;
import javax.inject.Inject;
import javax.mail.util.ByteArrayDataSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An implementation of {@link AbstractSendEmailWorker} to send email receipts.
 * 
 */
public class EmailRcptsWorker extends AbstractSendEmailWorker {

    /** Standard logger. */
    private static final Logger LOG = LogManager.getLogger(EmailRcptsWorker.class);

    private static final String PREFIX = "_emailReceiptType.";
    private static final String ATTACHMENT_FILE_EXT = ".pdf";
    private static final String ATTACHMENT_MIME_TYPE = "application/pdf";

    @Inject
    private PdfReceiptBuilder _pdfReceiptBuilder;
    @Inject
    private SysConfigAccessor _sysConfig;

    /*
     * (non-Javadoc)
     * @see
     * dtv.pos.framework.email.AbstractSendEmailWorker#isApplicable()
     */
    @Override
    public boolean isApplicable() {
        // Both the system setting and the per-stack flag must be on. shouldEmailReceipts returns
        // false when no receipt stack is in scope.
        return _sysConfig.getSendEmailReceipts() && shouldEmailReceipts();
    }

    /**
     * Convert the receipt stack into a list of email receipts. By default, one receipt is sent per
     * email attachment.
     * 
     * @param argRcpts an array of one or more EmailRcpt objects
     * @return the array of the same single-page EmailRcpt objects.
     */
    protected EmailRcpt[] convertMultipleRcpts(EmailRcpt[] argRcpts) {
        // convert to a flat list
        List<EmailRcpt> newRcpts = new ArrayList<>();

        // Each source receipt is split at page breaks into pages. Each page copies the source's
        // address, document id, print count, printer target, locale and separator setting.
        for (EmailRcpt rcpt : argRcpts) {
            EmailRcpt newRcpt = createNewEmailRcpt(rcpt);

            // add the individual doc elements to our new EmailRcpt
            IDocElement[] elements = rcpt.getElements();
            for (IDocElement element : elements) {
                // The page break element is appended before the page is closed, so it ends the
                // page it belongs to.
                newRcpt.appendElement(element);

                // add multi-page receipts as separate attachments.
                if (element instanceof IPageBreakElement) {
                    newRcpts.add(newRcpt);
                    newRcpt = createNewEmailRcpt(rcpt);
                }
            }
            if (elements.length > 0 && !(elements[elements.length - 1] instanceof IPageBreakElement)) {
                newRcpts.add(newRcpt);
            }

        }
        return newRcpts.toArray(new EmailRcpt[newRcpts.size()]);
    }

    /**
     * Creates a new email receipt with the same attributes as the given email receipt.
     * 
     * @param argRcpt a previously-created email receipt
     * @return the new email receipt.
     */
    protected EmailRcpt createNewEmailRcpt(EmailRcpt argRcpt) {

        // Only these attributes are copied, not elements, so each new receipt starts empty.
        EmailRcpt newRcpt = new EmailRcpt(argRcpt.getEmailAddress());

        newRcpt.setDocumentId(argRcpt.getDocumentId());
        newRcpt.setPrintCount(argRcpt.getPrintCount());
        newRcpt.setPrinterTargetInfo(argRcpt.getPrinterTargetInfo());
        newRcpt.setLocale(argRcpt.getLocale());
        newRcpt.setIncludeFieldSeparator(argRcpt.isIncludeFieldSeparator());

        return newRcpt;
    }

    /**
     * Create the PDF filename from the email receipt.
     * 
     * @param argRcpt the email receipt corresponding to the PDF file
     * @return the name of the PDF email attachment
     */
    protected String createPdfFileName(EmailRcpt argRcpt) {

        StringBuilder sb = new StringBuilder();
        // The name follows the pattern <translated type>_yyyy-MM-dd_HHmmssSSS.pdf, with every
        // space replaced by an underscore. A type translated as "Gift Receipt" makes the name
        // start with "Gift_Receipt_". Date and time come from one captured instant, so both parts
        // agree.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat timeFormat = new SimpleDateFormat("HHmmssSSS");
        Date now = DateUtils.getNewDate();

        sb.append(createTranslatedReceiptType(argRcpt.getDocumentId()));
        sb.append("_");
        sb.append(dateFormat.format(now));
        sb.append("_");
        sb.append(timeFormat.format(now));
        sb.append(ATTACHMENT_FILE_EXT);

        return StringUtils.replaceAll(sb, " ", "_").toString();
    }

    protected String createTranslatedReceiptType(String argDocumentId) {

        // The translation key is the prefix plus the document id. Document id RECEIPT gives
        // "_emailReceiptType.RECEIPT".
        String rcptTypeKey = PREFIX + argDocumentId;

        return _ff.getTranslatable(rcptTypeKey).toString(OutputContextType.DOCUMENT);
    }

    /*
     * (non-Javadoc)
     * @see
     * dtv.pos.framework.email.AbstractSendEmailWorker#getMailAttachments()
     */
    @Override
    protected Collection<DataSource> getMailAttachments() {

        RcptStack rcptStack = (RcptStack)getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
        EmailRcpt[] receipts = rcptStack.getEmailRcpts();

        // convert receipts into flat list of single-page receipts.
        EmailRcpt[] convertedReceipts = convertMultipleRcpts(receipts);

        Collection<DataSource> rtn = new ArrayList<>(convertedReceipts.length);

        for (EmailRcpt rcpt : convertedReceipts) {
            // Null entries are skipped. A page whose PDF fails to build is logged and left out, so
            // the mail can carry fewer attachments than there are pages. A missing watermark
            // setting is passed as a non-null value.
            if (rcpt != null) {
                try {
                    ByteArrayOutputStream pdfData = _pdfReceiptBuilder
                            .buildPdf(rcpt,
                                      StringUtils
                                              .nonNull(_sysConfig.getEmailReceiptWatermark()),
                                      _sysConfig.getEmailReceiptLineStyle(),
                                      _sysConfig
                                              .getEmailReceiptPdfLineChars());
                    ByteArrayDataSource ds = new ByteArrayDataSource(pdfData.toByteArray(),
                            ATTACHMENT_MIME_TYPE);
                    ds.setName(createPdfFileName(rcpt));
                    rtn.add(ds);
                } catch (PdfException e) {
                    // log the error but keep going so the user receives what PDFs we can
                    LOG.warn("Building of PDF receipt for attachment to email failed and will be skipped.", e);
                }
            }
        }

        // Extra attachments supplied in scope are appended after the receipt PDFs, with any null
        // entries removed.
        List<DataSource> additionalAttach = getScopedValue(ValueKeys.RECEIPT_EMAIL_ADDITIONAL_ATTACH);
        if (additionalAttach != null) {
            rtn.addAll(additionalAttach.stream().filter(ds -> ds != null).collect(Collectors.toList()));
        }
        
        return rtn;
    }

    /*
     * (non-Javadoc)
     * @see
     * dtv.pos.framework.email.AbstractSendEmailWorker#getMailRecipients()
     */
    @Override
    protected Collection<String> getMailRecipients() {
        // There is exactly one recipient, the scoped address set by the prompt ops. A missing
        // value yields a list holding null.
        return Collections.singletonList(
                                         (String)getScopedValue(ValueKeys.RECEIPT_EMAIL_ADDRESS));
    }

    /*
     * (non-Javadoc)
     * @see
     * dtv.pos.framework.email.AbstractSendEmailWorker#getMailSender()
     */
    @Override
    protected String getMailSender() {

        // The configured sender wins, and the base class sender is used only when that setting is
        // null or empty.
        String sender = _sysConfig.getEmailReceiptFrom();

        if (StringUtils.isEmpty(sender)) {
            sender = super.getMailSender();
        }

        return _ff.getSimpleFormattable(sender).toString(OutputContextType.DOCUMENT);
    }

    /*
     * (non-Javadoc)
     * @see
     * dtv.pos.framework.email.AbstractSendEmailWorker#getMailSubject()
     */
    @Override
    protected String getMailSubject() {
        // This is the reverse of the sender order: the base class subject wins, and the configured
        // subject is used only when it is empty.
        String subject = super.getMailSubject();

        if (subject.isEmpty()) {
            subject = _sysConfig.getEmailReceiptSubject();
        }

        return _ff.getSimpleFormattable(subject)
                .toString(OutputContextType.DOCUMENT);
    }

    /*
     * (non-Javadoc)
     * @see
     * dtv.pos.framework.email.AbstractSendEmailWorker#getTemplateName()
     */
    @Override
    protected String getTemplateName() {
        return EmailTemplateType.EMAIL_RECEIPT.getName();
    }

    /**
     * Whether the flag is set to send email confirmations.
     * 
     * @return <code>true</code> when the document element stack flag is set to send email
     *         confirmations
     */
    protected boolean shouldEmailReceipts() {

        RcptStack rcptStack = (RcptStack)getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);

        return rcptStack != null && rcptStack.shouldEmailReceipt();
    }

}

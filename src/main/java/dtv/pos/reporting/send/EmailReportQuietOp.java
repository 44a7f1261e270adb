/*
 * Emails the report's print as a PDF attachment without user interaction. Defaults come from op
 * parameters through setParameter, and each one can be overridden per run by a ReportInfo property
 * with the same key. Mail server, sender address and recipient are required; if any is empty, a
 * warning is logged and nothing is sent. A failure to build the attachment still sends the mail,
 * with no attachment. The job is built by the email manager's factory with SMTP credentials and
 * handed to the manager, and every error is logged while the op still completes.
 */
package dtv.pos.reporting.send;

import dtv.email.EmailTransportParams;
import dtv.pos.Version;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.email.DtvByteArrayDataSource;
import dtv.pos.framework.email.IXstoreEmailJob;
import dtv.pos.framework.email.XstoreEmailManager;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.servicex.impl.ServiceCredentialProvider;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;

import java.io.ByteArrayOutputStream;

import javax.activation.DataSource;
import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Quiet op to email a report.
 */
public class EmailReportQuietOp extends Operation {
    private final static Logger logger_ = LogManager.getLogger(EmailReportQuietOp.class);

    protected String mailServer_;
    protected boolean smtpDebug_ = false;
    /**
     * Default port comes from the system property dtv.email.port, or 25 if that property is not
     * set.
     */
    protected int mailServerPort_ = Integer.getInteger("dtv.email.port", 25);
    protected String mailFromAddress_;
    /**
     * Default sender display name is the product short title followed by " Reporting".
     */
    protected String mailFromName_ = Version.getShortTitle() + " Reporting";
    protected String mailTo_;
    protected String attachmentName_ = "report.pdf";

    @Inject private XstoreEmailManager _emailManager;
    @Inject private ServiceCredentialProvider _credentialProvider;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ReportInfo fillInfo = getScopedValue(ValueKeys.REPORT_INFO);

        // Each lookup falls back to the field value set by setParameter when ReportInfo has no
        // such property.
        String attachmentName = fillInfo.getProperty("attachmentname", attachmentName_);
        String mailTo = fillInfo.getProperty("mailto", mailTo_);
        String mailFromAddress = fillInfo.getProperty("mailfrom", mailFromAddress_);
        String mailFromName = fillInfo.getProperty("mailfromname",
                mailFromName_);
        String mailServer = fillInfo.getProperty("mailserver", mailServer_);
        String smtpDebugString = fillInfo.getProperty("smtpdebug", null);
        boolean smtpDebug = smtpDebug_;
        if (smtpDebugString != null) {
            try {
                // Boolean.valueOf does not throw: "TRUE" or "true" gives true, and any other text
                // gives false.
                smtpDebug = Boolean.valueOf(smtpDebugString);
            } catch (Exception ex) {
                logger_.error("CAUGHT EXCEPTION trying to parse smtpdebug from '" + smtpDebugString
                        + "'",
                        ex);
            }
        }

        String portString = fillInfo.getProperty("mailserverport", null);
        int mailServerPort = mailServerPort_;
        if (portString != null) {
            try {
                // A bad value such as "abc" keeps the configured port and logs the port actually
                // used.
                mailServerPort = Integer.parseInt(portString);
            } catch (NumberFormatException ex) {
                logger_.error("CAUGHT EXCEPTION parsing server port '" + portString
                        + "'... using '" + mailServerPort + "'");
            }
        }
        // All three checks run, so every missing setting gets its own warning before sending is
        // skipped.
        boolean anyErrors = false;
        if (StringUtils.isEmpty(mailServer)) {
            logger_.warn("mailserver not set");
            anyErrors = true;
        }
        if (StringUtils.isEmpty(mailFromAddress)) {
            logger_.warn("mailfrom not set");
            anyErrors = true;
        }
        if (StringUtils.isEmpty(mailTo)) {
            logger_.warn("mailto is not set");
            anyErrors = true;
        }
        if (!anyErrors) {
            try {
                // Starts empty so that a failure to render the PDF, including a null print, still
                // sends the message, just without an attachment.
                DataSource[] attachments = new DataSource[0];
                try {
                    attachments = new DataSource[] {
                            getAttachment(attachmentName, fillInfo.getPrint())
                    };
                } catch (Throwable ex) {
                    logger_.error("CAUGHT EXCEPTION", ex);
                }
                EmailTransportParams emailServer = new EmailTransportParams();
                emailServer.setMailServer(mailServer);
                emailServer.setMailServerPort(mailServerPort);
                emailServer.setMailTos(mailTo);
                emailServer.setMailFrom(mailFromAddress, mailFromName);
                emailServer.setSmtpDebug(smtpDebug);

                // SMTP credentials are passed to the factory before the job is created, so the job
                // is built with them.
                IXstoreEmailJob emailMessage =
                        (IXstoreEmailJob) _emailManager.getFactory()
                                .setServiceCredentials(_credentialProvider
                                        .getCredentials("SMTP"))
                                .createJob();
                emailMessage.setOptions(emailServer);
                // The subject is the saved report name.
                emailMessage.setSubject(fillInfo.getSavedReportName());
                emailMessage.setAttachments(attachments);

                // Sending is handed to the email manager, and exceptions up to this point are only
                // logged.
                _emailManager.scheduleEmailToBeSent(emailMessage);
            } catch (Exception ex) {
                logger_.error("CAUGHT EXCEPTION", ex);
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Keys are matched case-insensitively, and keys not recognised here go to the superclass.
        // Port and debug values are converted through ConfigUtils.
        if ("mailserver".equalsIgnoreCase(argName)) {
            mailServer_ = argValue;
        } else if ("mailfrom".equalsIgnoreCase(argName)) {
            mailFromAddress_ = argValue;
        } else if ("mailfromname".equalsIgnoreCase(argName)) {
            mailFromName_ = argValue;
        } else if ("mailto".equalsIgnoreCase(argName)) {
            mailTo_ = argValue;
        } else if ("mailserverport".equalsIgnoreCase(argName)) {
            mailServerPort_ = ConfigUtils.toInt(argValue);
        } else if ("smtpdebug".equalsIgnoreCase(argName)) {
            smtpDebug_ = ConfigUtils.toBoolean(argValue);
        } else if ("attachmentname".equalsIgnoreCase(argName)) {
            attachmentName_ = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected DataSource getAttachment(String name, PDDocument report) throws Exception {
        // The whole PDF is rendered into memory, and the MIME type is always application/pdf,
        // whatever name is given.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        report.save(baos);
        return new DtvByteArrayDataSource(name, baos.toByteArray(), "application/pdf");
    }
}

/*
 * Builds e-mail jobs and sends them over SMTP with javax.mail on one daemon background thread, so
 * callers of scheduleEmailToBeSent return at once. getFactory returns a fresh EmailJobFactory that
 * carries optional server credentials into each XstoreEmailJob it creates. A job starts from
 * system-property defaults for server, port and sender, which setOptions and the setters may
 * override. send then builds a multipart MIME message from the job's state at that moment. Jobs
 * queue on the single executor and run in submit order, each tried up to RETRIES times.
 */
package dtv.pos.framework.email;

import dtv.email.EmailTransportParams;
import dtv.util.security.ICredentialProvider;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Makes e-mail jobs and sends them in the background, one after another, over SMTP. The defaults
 * come from system properties: {@code dtv.email.server} (default localhost), {@code dtv.email.port}
 * (default 25), {@code dtv.email.from}.
 */
public class XstoreEmailManager {

    private static final Logger logger_ = LogManager.getLogger(XstoreEmailManager.class);
    /**
     * Counts every try, including the first, so a job that keeps failing waits 2, 4 and 6 seconds
     * (12 s in all) before the final error is logged.
     */
    private static final int RETRIES = 3;

    /**
     * A single thread sends one job at a time in submit order; because it is a daemon it does not
     * hold the JVM open, so jobs still queued at exit are not sent.
     */
    private final ExecutorService _sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "XstoreEmailSender");
        t.setDaemon(true);
        return t;
    });

    /** @return a new job factory */
    public EmailJobFactory getFactory() {
        return new EmailJobFactory();
    }

    /**
     * Sends a job in the background (tried again a few times when the server cannot be reached).
     * @param argJob the job
     */
    public void scheduleEmailToBeSent(IXstoreEmailJob argJob) {
        // A failed try is a MessagingException or a RuntimeException; an interrupt during the wait
        // restores the interrupt flag and drops the job without logging the final error.
        _sender.submit(() -> {
            for (int i = 1; i <= RETRIES; i++) {
                try {
                    argJob.send();
                    return;
                }
                catch (MessagingException | RuntimeException ex) {
                    logger_.warn("cannot send e-mail (try {} of {})", i, RETRIES, ex);
                    try {
                        // The wait grows linearly with the try number: 2000, 4000, then 6000 ms.
                        Thread.sleep(2000L * i);
                    }
                    catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            // Reached only after every try failed; the job's toString names its subject and
            // recipients but not its body.
            logger_.error("e-mail not sent: {}", argJob);
        });
    }

    /** Makes e-mail jobs with the credentials of the mail server. */
    public static class EmailJobFactory {
        /**
         * Null means the mail server is used without authentication.
         */
        private ICredentialProvider.ServiceCredentials _credentials;

        /**
         * @param argCredentials the credentials of the mail server, or null for none
         * @return this factory
         */
        public EmailJobFactory setServiceCredentials(ICredentialProvider.ServiceCredentials argCredentials) {
            _credentials = argCredentials;
            return this;
        }

        /** @return a new job */
        public IXstoreEmailJob createJob() {
            return new XstoreEmailJob(_credentials);
        }
    }

    /** An e-mail sent with javax.mail. */
    static class XstoreEmailJob implements IXstoreEmailJob {
        private final ICredentialProvider.ServiceCredentials _credentials;
        /**
         * Defaults are read from system properties when the job is created, so later property
         * changes do not affect jobs that already exist.
         */
        private String _server = System.getProperty("dtv.email.server", "localhost");
        private int _port = Integer.getInteger("dtv.email.port", 25);
        private boolean _debug;
        /**
         * Stays null when dtv.email.from is unset and no sender is given later; send then refuses
         * the job.
         */
        private String _sender = System.getProperty("dtv.email.from");
        private String _senderName;
        private final List<String> _recipients = new ArrayList<>();
        private String _subject = "";
        private String _body = "";
        private String _mimeType = "text/plain";
        private DataSource[] _attachments = new DataSource[0];

        XstoreEmailJob(ICredentialProvider.ServiceCredentials argCredentials) {
            _credentials = argCredentials;
        }

        @Override
        public void setOptions(EmailTransportParams argOptions) {
            // Null options keep every current value.
            if (argOptions == null) {
                return;
            }
            if (argOptions.getMailServer() != null) {
                _server = argOptions.getMailServer();
            }
            // A port of zero or less counts as unset.
            if (argOptions.getMailServerPort() > 0) {
                _port = argOptions.getMailServerPort();
            }
            // Unlike the other options, the debug flag is always overwritten.
            _debug = argOptions.isSmtpDebug();
            // The sender name is taken only together with a sender address, so a name given
            // without an address is ignored.
            if (argOptions.getMailFrom() != null) {
                _sender = argOptions.getMailFrom();
                _senderName = argOptions.getMailFromName();
            }
            if (argOptions.getMailTos() != null) {
                _recipients.clear();
                for (String to : argOptions.getMailTos().split("[,;]")) {
                    if (!to.trim().isEmpty()) {
                        _recipients.add(to.trim());
                    }
                }
            }
        }

        @Override
        public void setSender(String argSender) {
            _sender = argSender;
        }

        @Override
        public void setRecipients(Collection<String> argRecipients) {
            // Replaces the recipients rather than adding to them, so the later of this call and
            // setOptions decides the list; null leaves the list empty.
            _recipients.clear();
            if (argRecipients != null) {
                _recipients.addAll(argRecipients);
            }
        }

        @Override
        public void setSubject(String argSubject) {
            _subject = (argSubject == null) ? "" : argSubject;
        }

        @Override
        public void setBody(String argBody, String argMimeType) {
            _body = (argBody == null) ? "" : argBody;
            _mimeType = (argMimeType == null) ? "text/plain" : argMimeType;
        }

        @Override
        public void setAttachments(DataSource[] argAttachments) {
            // Copies the array but not the data sources in it.
            _attachments = (argAttachments == null) ? new DataSource[0] : argAttachments.clone();
        }

        @Override
        public void send() throws MessagingException {
            // Checked before the server is contacted; the exception counts as a failed try, so the
            // job is still retried.
            if (_recipients.isEmpty() || _sender == null || _sender.isEmpty()) {
                throw new MessagingException("no recipients or no sender");
            }
            Properties props = new Properties();
            props.put("mail.smtp.host", _server);
            props.put("mail.smtp.port", Integer.toString(_port));
            final ICredentialProvider.ServiceCredentials cred = _credentials;
            Authenticator auth = null;
            // Login and STARTTLS are turned on only when the credentials hold a user name.
            if (cred != null && cred.getUserName() != null) {
                props.put("mail.smtp.auth", "true");
                props.put("mail.smtp.starttls.enable", "true");
                auth = new Authenticator() {
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(cred.getUserName(), cred.getPassword());
                    }
                };
            }
            Session session = Session.getInstance(props, auth);
            session.setDebug(_debug);
            MimeMessage msg = new MimeMessage(session);
            try {
                // The name-taking constructor can throw UnsupportedEncodingException; in that case
                // the sender is set without a display name.
                msg.setFrom((_senderName == null) ? new InternetAddress(_sender) : new InternetAddress(_sender, _senderName));
            }
            catch (UnsupportedEncodingException ex) {
                msg.setFrom(new InternetAddress(_sender));
            }
            for (String to : _recipients) {
                // A malformed address throws an AddressException, which is a MessagingException,
                // and aborts the whole send.
                msg.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
            }
            msg.setSubject(_subject, "UTF-8");
            MimeMultipart content = new MimeMultipart();
            MimeBodyPart body = new MimeBodyPart();
            // The body is always the first part, and UTF-8 is appended to its MIME type as the
            // charset.
            body.setContent(_body, _mimeType + "; charset=UTF-8");
            content.addBodyPart(body);
            for (DataSource ds : _attachments) {
                // Null entries are skipped, so they never produce empty parts.
                if (ds != null) {
                    MimeBodyPart part = new MimeBodyPart();
                    part.setDataHandler(new DataHandler(ds));
                    part.setFileName(ds.getName());
                    content.addBodyPart(part);
                }
            }
            msg.setContent(content);
            Transport.send(msg);
            logger_.info("e-mail [{}] sent to {}", _subject, _recipients);
        }

        @Override
        public String toString() {
            return "XstoreEmailJob[" + _subject + " to " + _recipients + "]";
        }
    }
}

package dtv.pos.framework.email;

import dtv.email.EmailTransportParams;

import java.util.Collection;

import javax.activation.DataSource;
import javax.mail.MessagingException;

/**
 * One e-mail to send: its server options, sender, recipients, subject, body and attachments.
 */
public interface IXstoreEmailJob {

    /** @param argOptions the server and addresses (recipients and sender in it are used when set) */
    void setOptions(EmailTransportParams argOptions);

    /** @param argSender the sender address */
    void setSender(String argSender);

    /** @param argRecipients the recipient addresses */
    void setRecipients(Collection<String> argRecipients);

    /** @param argSubject the subject */
    void setSubject(String argSubject);

    /**
     * @param argBody the body
     * @param argMimeType its MIME type (text/html, text/plain)
     */
    void setBody(String argBody, String argMimeType);

    /** @param argAttachments the attachments */
    void setAttachments(DataSource[] argAttachments);

    /**
     * Sends the e-mail now.
     * @throws MessagingException if it cannot be sent
     */
    void send() throws MessagingException;
}

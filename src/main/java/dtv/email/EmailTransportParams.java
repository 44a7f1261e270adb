package dtv.email;

/**
 * The mail server and the addresses an e-mail is sent with.
 */
public class EmailTransportParams {
    private String _mailServer;
    private int _mailServerPort;
    private String _mailTos;
    private boolean _smtpDebug;

    /** @return the mail server */
    public String getMailServer() {
        return _mailServer;
    }

    /** @param argMailServer the mail server */
    public void setMailServer(String argMailServer) {
        _mailServer = argMailServer;
    }

    /** @return the mail server port */
    public int getMailServerPort() {
        return _mailServerPort;
    }

    /** @param argMailServerPort the mail server port */
    public void setMailServerPort(int argMailServerPort) {
        _mailServerPort = argMailServerPort;
    }

    /** @return the mail tos */
    public String getMailTos() {
        return _mailTos;
    }

    /** @param argMailTos the mail tos */
    public void setMailTos(String argMailTos) {
        _mailTos = argMailTos;
    }

    /** @return the smtp debug */
    public boolean isSmtpDebug() {
        return _smtpDebug;
    }

    /** @param argSmtpDebug the smtp debug */
    public void setSmtpDebug(boolean argSmtpDebug) {
        _smtpDebug = argSmtpDebug;
    }

    private String _mailFrom;
    private String _mailFromName;

    /**
     * Sets the sender.
     * @param argAddress the sender address
     * @param argName the sender name shown, or null
     */
    public void setMailFrom(String argAddress, String argName) {
        _mailFrom = argAddress;
        _mailFromName = argName;
    }

    /** @return the sender address */
    public String getMailFrom() {
        return _mailFrom;
    }

    /** @return the sender name shown */
    public String getMailFromName() {
        return _mailFromName;
    }
}

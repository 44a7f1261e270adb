package dtv.pos.common.attachments;

/**
 * A document attached to a transaction: its kind (e.g. JSON_EMAIL_RECEIPT) and its bytes.
 */
public class TransactionAttachmentData {
    private String attachmentType_;
    private byte[] attachmentBytes_;

    /** @return the kind of attachment */
    public String getAttachmentType() {
        return attachmentType_;
    }

    /** @param argType the kind of attachment */
    public void setAttachmentType(String argType) {
        attachmentType_ = argType;
    }

    /** @return the bytes */
    public byte[] getAttachmentBytes() {
        return attachmentBytes_;
    }

    /** @param argBytes the bytes */
    public void setAttachmentBytes(byte[] argBytes) {
        attachmentBytes_ = argBytes;
    }
}

/*
 * Declares string keys shared by the document code, naming the deal list, the sequence number, the
 * voucher type and the voucher item.
 */
package dtv.pos.document;

public interface DocumentConstant { 
    public static final String DOCUMENT_DEAL_LIST = "DOCUMENT_DEAL_LIST";
    public static final String DOCUMENT_SEQUENCE_NUMBER = "DOCUMENT_SEQUENCE_NUMBER";
    public static final String VOUCHER_TYPE = "VOUCHER_TYPE";
    public static final String VOUCHER_ITEM = "VOUCHER_ITEM";
}

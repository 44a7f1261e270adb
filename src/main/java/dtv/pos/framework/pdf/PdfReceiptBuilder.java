package dtv.pos.framework.pdf;

/** Skeleton. */
public class PdfReceiptBuilder {

}

package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A gift receipt: the items it shows.
 */
public class GiftReceiptType implements Serializable {
    private static final long serialVersionUID = 1L;

    private long _giftReceiptId;
    private List<GiftReceiptItemType> _giftReceiptItem = new ArrayList<>();

    /** @return the gift receipt id */
    public long getGiftReceiptId() {
        return _giftReceiptId;
    }

    /** @param argGiftReceiptId the gift receipt id */
    public void setGiftReceiptId(long argGiftReceiptId) {
        _giftReceiptId = argGiftReceiptId;
    }

    /** @return the gift receipt item */
    public List<GiftReceiptItemType> getGiftReceiptItem() {
        return _giftReceiptItem;
    }
}

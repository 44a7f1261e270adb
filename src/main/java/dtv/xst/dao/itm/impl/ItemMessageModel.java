package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IItemMessage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Model of {@link IItemMessage}.
 */
public class ItemMessageModel extends AbstractDataModelImpl implements IItemMessage {

    private static final long serialVersionUID = 1L;
    public String getContentType() { return getString("CONTENT_TYPE"); }
    public byte[] getContents() { return (byte[]) getColumn("CONTENTS"); }
    public String getMessageKey() { return getString("MESSAGE_KEY"); }
    public String getTitleKey() { return getString("TITLE_KEY"); }
    public void setMessageKey(String argMessageKey) { setValue("MESSAGE_KEY", argMessageKey, null); }

    // column: LINE_ITEM_TYPES VARCHAR

    /** {@inheritDoc} The line item types the message is for (stored comma separated); empty for all. */
    public List<String> getLineItemTypes() {
        String types = getString("LINE_ITEM_TYPES");
        List<String> result = new ArrayList<>();
        if (types != null) {
            for (String type : Arrays.asList(types.split(","))) {
                if (!type.trim().isEmpty()) {
                    result.add(type.trim());
                }
            }
        }
        return result;
    }

    /** {@inheritDoc} The line item type names the message is for. */
    public List<String> getLineItemTypesStrings() {
        return getLineItemTypes();
    }
}

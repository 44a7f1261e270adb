/*
 * Orders kit component modifiers by ascending integer display order.
 */
package dtv.pos.kits;

import dtv.xst.dao.trl.IKitComponentModifier;

import java.util.Comparator;

public class KitComponentModifierComparator implements Comparator<IKitComponentModifier> {

    @Override
    public int compare(IKitComponentModifier mod1, IKitComponentModifier mod2) {
        return Integer.valueOf(mod1.getDisplayOrder()).compareTo(mod2.getDisplayOrder());
    }
}

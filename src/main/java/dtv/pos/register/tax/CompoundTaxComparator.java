/*
 * Orders tax group rules, or sale tax modifiers by their rule, so compound rules come first,
 * sorted by compound sequence, while non-compound rules all compare equal. Objects of any other
 * type raise a ClassCastException naming their class.
 */
package dtv.pos.register.tax;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.tax.ITaxGroupRule;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.util.Comparator;

public class CompoundTaxComparator implements Comparator<IDataModel> {

    /**
     * Returns a <code>CompoundTaxComparator</code>.
     *
     * @return CompoundTaxComparator
     */
    public static CompoundTaxComparator getInstance() {
        return new CompoundTaxComparator();
    }

    @Override
    public int compare(IDataModel o1, IDataModel o2) {
        ITaxGroupRule m1, m2;
        if (o1 instanceof ITaxGroupRule) {
            m1 = (ITaxGroupRule) o1;
        }
        else if (o1 instanceof ISaleTaxModifier) {
            m1 = ((ISaleTaxModifier) o1).getSaleTaxGroupRule();
        }
        else {
            throw new ClassCastException(o1.getClass().getName());
        }
        if (o2 instanceof ITaxGroupRule) {
            m2 = (ITaxGroupRule) o2;
        }
        else if (o2 instanceof ISaleTaxModifier) {
            m2 = ((ISaleTaxModifier) o2).getSaleTaxGroupRule();
        }
        else {
            throw new ClassCastException(o2.getClass().getName());
        }
        // Both sides are now rules, so the rule overload makes the actual decision.
        return compare(m1, m2);
    }

    @Override
    public boolean equals(Object object) {
        // The comparator holds no state, so every instance equals every other.
        return (object instanceof CompoundTaxComparator);
    }

    /**
     * Orders compound rules before all others, and compound rules among themselves by compound sequence.
     *
     * @return negative if r1 sorts first, 0 if equal, and positive if r2 sorts first
     */
    protected int compare(ITaxGroupRule r1, ITaxGroupRule r2) {
        if (r1.getCompound()) {
            if (!r2.getCompound()) {
                return -1;
            }
            else {
                // Example: sequences 2 and 5 give -3, so the rule with sequence 2 sorts first.
                return r1.getCompoundSequence() - r2.getCompoundSequence();
            }
        }
        else {
            if (r2.getCompound()) {
                return 1;
            }
            // Two non-compound rules compare equal, so a stable sort keeps their existing order.
            return 0;
        }
    }
}

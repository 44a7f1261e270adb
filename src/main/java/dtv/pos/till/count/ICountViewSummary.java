/*
 * Declares the single accessor through which a count view summary reports its type.
 */
package dtv.pos.till.count;

public interface ICountViewSummary {
    CountViewSummaryType getCountViewSummaryType();
}

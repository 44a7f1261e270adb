package dtv.pos.commission;

import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.event.IEventSource;
import dtv.pos.register.ItemLocator;
import dtv.util.NumberUtils;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.daocommon.ISystemUser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Gives sale and return lines their commissioned associates (commission modifiers): the line's share is
 * split evenly between them.
 */
public class CommAssocsHelper {

    /** The source of the event posted when the commissioned associates of a line change. */
    public static final IEventSource LINE_ITEM_COMMISSIONS_CHANGED_DESCRIPTOR =
            new EventDescriptor("LineItemCommissionsChanged");
    /** The event posted when the commissioned associates of a line change (payload: the line's modifiers). */
    public static final EventEnum LINE_ITEM_COMMISSIONS_CHANGED_EVENT = new EventEnum("line item commissions changed");

    /** The type code of the modifiers of the house account method. */
    public static final String HOUSE_ACCOUNT_ID = "HOUSE_ACCOUNT";

    /**
     * Replaces the commissioned associates of a line: the modifiers are numbered and each gets an even
     * share of the line (the first takes what is left over by rounding, of the percentage and of the amount).
     *
     * @param argLine the line
     * @param argModifiers the new modifiers (one per associate)
     */
    public void addCommissionModifiers(ISaleReturnLineItem argLine, List<ICommissionModifier> argModifiers) {
        if (argLine == null || argModifiers == null) {
            return;
        }
        List<ICommissionModifier> modifiers = new ArrayList<>(argModifiers);
        int count = modifiers.size();
        BigDecimal share = (count == 0) ? BigDecimal.ZERO
                : NumberUtils.HUNDRED.divide(BigDecimal.valueOf(count), 4, RoundingMode.DOWN);
        BigDecimal first = NumberUtils.HUNDRED.subtract(share.multiply(BigDecimal.valueOf(count - 1L)));
        BigDecimal lineAmount = argLine.getExtendedAmount();
        BigDecimal amountShare = (lineAmount == null || count == 0) ? null
                : lineAmount.multiply(share).divide(NumberUtils.HUNDRED, 2, RoundingMode.DOWN);
        int sequence = 1;
        for (ICommissionModifier modifier : modifiers) {
            boolean isFirst = sequence == 1;
            BigDecimal percent = isFirst ? first : share;
            modifier.setCommissionModifierSequence(sequence++);
            modifier.setPercentage(percent);
            modifier.setPercentageOfItem(percent);
            if (amountShare != null) {
                modifier.setAmount(isFirst
                        ? lineAmount.subtract(amountShare.multiply(BigDecimal.valueOf(count - 1L))) : amountShare);
            }
        }
        argLine.setCommissionModifiers(modifiers);
    }

    /**
     * Makes the commission modifiers of a return line by a crediting method
     * ({@link CreditCommissionAsscMethodType}).
     *
     * @param argMethod the method: CURRENT_CASHIER, CURRENT_COMMISSIONED_ASSC, ORIGINAL_COMMISSIONED_ASSC or
     *        HOUSE_ACCOUNT
     * @param argOriginalLine the line of the original sale (for ORIGINAL_COMMISSIONED_ASSC), may be null
     * @param argDefaultAssociates the transaction's commissioned associates (for CURRENT_COMMISSIONED_ASSC)
     * @param argCurrentUser the cashier
     * @return the modifiers (empty if the method gives none)
     */
    public List<ICommissionModifier> createCommissionModifiersByMethodType(String argMethod,
            ISaleReturnLineItem argOriginalLine, List<IEmployee> argDefaultAssociates, ISystemUser argCurrentUser) {
        List<ICommissionModifier> result = new ArrayList<>();
        if (CreditCommissionAsscMethodType.CURRENT_COMMISSIONED_ASSC.matches(argMethod)) {
            if (argDefaultAssociates != null) {
                for (IEmployee employee : argDefaultAssociates) {
                    ICommissionModifier modifier = ItemLocator.getLocator().createCommissionModifier();
                    modifier.setEmployeeParty(employee.getParty());
                    result.add(modifier);
                }
            }
        } else if (CreditCommissionAsscMethodType.ORIGINAL_COMMISSIONED_ASSC.matches(argMethod)) {
            if (argOriginalLine != null && argOriginalLine.getCommissionModifiers() != null) {
                for (ICommissionModifier original : argOriginalLine.getCommissionModifiers()) {
                    ICommissionModifier modifier = ItemLocator.getLocator().createCommissionModifier();
                    modifier.setEmployeeParty(original.getEmployeeParty());
                    modifier.setTypeCode(original.getTypeCode());
                    result.add(modifier);
                }
            }
        } else if (CreditCommissionAsscMethodType.HOUSE_ACCOUNT.matches(argMethod)) {
            ICommissionModifier modifier = ItemLocator.getLocator().createCommissionModifier();
            modifier.setUnverifiableEmployeeId(HOUSE_ACCOUNT_ID);
            modifier.setTypeCode(HOUSE_ACCOUNT_ID);
            result.add(modifier);
        } else if (argCurrentUser != null && argCurrentUser.getOperatorParty() != null) {
            // CURRENT_CASHIER, and the default for an unknown method
            ICommissionModifier modifier = ItemLocator.getLocator().createCommissionModifier();
            modifier.setEmployeeParty(argCurrentUser.getOperatorParty());
            result.add(modifier);
        }
        return result;
    }

    /**
     * @param argCount the number of associates chosen
     * @param argMin the fewest allowed
     * @param argMax the most allowed (0 or less: no limit)
     * @return whether that number may be chosen
     */
    public boolean isAssocNumSelectedValid(int argCount, int argMin, int argMax) {
        return argCount >= argMin && (argMax <= 0 || argCount <= argMax);
    }
}

package dtv.pos.payroll.op;

/**
 * Operation for building the Review Payroll form.
 */
public class ViewPayrollOp extends AbstractViewPayrollTimecardOp {
    @Override
    protected String getFormKey() {
        // Key of the form that the base operation builds for payroll review.
        return "PAYROLL_SUMMARY";
    }
}

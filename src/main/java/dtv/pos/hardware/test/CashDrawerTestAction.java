/*
 * Opens the active cash drawer and shows a literal prompt to close it on the customer display. It
 * then waits for the drawer to close and clears the display.
 */
package dtv.pos.hardware.test;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.i18n.FormattableFactory;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Test the cashdrawer.
 * 
 */
public class CashDrawerTestAction extends AbstractTestAction {
    private static final Logger logger_ = LogManager.getLogger(CashDrawerTestAction.class);
    private static final long serialVersionUID = 1L;
    
    @Inject private IHardwareMgr _hardwareMgr;
    @Inject private FormattableFactory _formattableFactory;
    
    CashDrawerTestAction() {
        super("test cashdrawer");
    }

    @Override
    public Void call() throws Exception {
        IDtvCashDrawer cd = _hardwareMgr.getActiveCashdrawer();
        // A drawer that is not present only gets a warning; the test still tries to open it.
        if(!cd.isPresent()) logger_.warn("cash drawer is not present");
        cd.openDrawer();
        _hardwareMgr.getCustDisplay().displayText(
                _formattableFactory.getLiteral("close the cashdrawer"));
        // The display is cleared only after this wait returns; if it throws, the prompt stays on
        // the display and the error goes to the action's logger.
        cd.waitForDrawerClose(90 * 1000, 1000, 500, 1500);
        _hardwareMgr.getCustDisplay().clearDisplay();
        return null;
    }
}

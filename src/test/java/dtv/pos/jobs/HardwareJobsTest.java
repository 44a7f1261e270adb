package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.hardware.IHardwareMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.employee.EmployeeHelper;
import dtv.pos.framework.biometric.fingerprint.FingerEnum;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.hardware.fiscal.FiscalPrinterChangeStatus;
import dtv.pos.hardware.fiscal.FiscalPrinterStatusEnum;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.security.StationState;
import dtv.xst.dao.ctl.DeviceFiscalInfoId;
import dtv.xst.dao.ctl.IDeviceFiscalInfo;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.hrs.EmployeeFingerprintId;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployeeFingerprint;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Base64;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The devices (stand-ins of stubs/devicestub, configured in hardware/HardwareConfig.xml): the
 * network cash drawers and the fiscal printer (Register > Hardware), the fiscal receipt of a sale, the
 * fingerprint reader (enrollment in employee maintenance, sign-on).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class HardwareJobsTest extends JobTestSupport {

    @BeforeAll
    static void signOn() throws Exception {
        openStore();
    }

    /** A drawer found on the network (NEW) gets its setup: the drawer takes it and its record is saved. */
    @Test
    @Order(1)
    void ipCashDrawerConfigured() throws Exception {
        menu("REGISTER_MENU");
        menu("HARDWARE_MENU");
        menu("IP_CASH_DRAWERS");
        assertEquals("MANAGE_IP_CASH_DRAWER", form());
        answer("CONFIGURE_IP_CASH_DRAWER", model.getEditModel("MANAGE_IP_CASH_DRAWER"));
        assertEquals("CONFIGURE_IP_CASH_DRAWER", form());
        IEditModel setup = model.getEditModel("CONFIGURE_IP_CASH_DRAWER");
        setup.setValue("description", "Till 1 drawer");
        setup.setValue("tcpPort", Integer.valueOf(9102));
        answer("ACCEPT", setup);
        for (int i = 0; i < 300 && !"MANAGE_IP_CASH_DRAWER".equals(form()); i++) {
            Thread.sleep(100);   // the drawer is updated in the background
            await();
        }
        assertEquals("MANAGE_IP_CASH_DRAWER", form());

        IIpCashDrawerDevice saved = IpCashDrawerUtil.retrieveDrawer("IPCD1", 1, 1);
        assertEquals("CONFIGURED", saved.getDrawerStatus());
        assertEquals("Till 1 drawer", saved.getDescription());
        assertEquals(9102, saved.getTcpPort());
        IIpCashDrawerDevice drawer = ctx.getBean(IHardwareMgr.class).discover().get(0);
        assertEquals("CONFIGURED", drawer.getDrawerStatus());
        assertEquals(9102, drawer.getTcpPort());
        start("MAIN_MENU");   // the form's Exit button
    }

    /** The configured drawer taken out of use, then its record deleted. */
    @Test
    @Order(2)
    void ipCashDrawerDeactivatedAndDeleted() throws Exception {
        menu("REGISTER_MENU");
        menu("HARDWARE_MENU");
        menu("IP_CASH_DRAWERS");
        answer("DEACTIVATE_IP_CASH_DRAWER", model.getEditModel("MANAGE_IP_CASH_DRAWER"));
        assertEquals("INACTIVE", IpCashDrawerUtil.retrieveDrawer("IPCD1", 1, 1).getDrawerStatus());
        answer("DELETE_IP_CASH_DRAWER", model.getEditModel("MANAGE_IP_CASH_DRAWER"));
        answer("DELETE_DEVICE", "YES", null);
        assertEquals("MANAGE_IP_CASH_DRAWER", form());
        assertNull(IpCashDrawerUtil.retrieveDrawer("IPCD1", 1, 1));
        start("MAIN_MENU");
    }

    /**
     * The fiscal printers with the state of their fiscal day as the store recorded it (the seed: closed); a fiscal
     * day opened and closed.
     */
    @Test
    @Order(3)
    void fiscalPrinterStatus() throws Exception {
        DeviceFiscalInfoId id = new DeviceFiscalInfoId();
        id.setRetailLocationId(1L);
        id.setWorkstationId(1L);
        id.setHardwareFamilyType("FISCAL");
        id.setHardwareUse("FISCAL");

        menu("REGISTER_MENU");
        menu("HARDWARE_MENU");
        menu("FISCAL_PRINTER_STATUS");
        assertEquals("FISCAL_PRINTER_STATUS_LIST", prompt());
        FiscalPrinterChangeStatus printer = (FiscalPrinterChangeStatus) model.getListPromptModel().getElements().get(0);
        assertEquals(FiscalPrinterStatusEnum.CLOSED, printer.getStatus());
        answer("ACCEPT", printer);
        // its fiscal day opened, then closed again: the store's record follows
        menu("FISCAL_DAY_OPEN");
        assertEquals(FiscalPrinterStatusEnum.OPEN.getCode(), ((IDeviceFiscalInfo) DataFactory.getObjectById(id)).getStatus());
        assertEquals("HARDWARE_MENU", prompt());
        menu("FISCAL_PRINTER_STATUS");
        answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        menu("FISCAL_DAY_CLOSE");
        assertEquals(FiscalPrinterStatusEnum.CLOSED.getCode(), ((IDeviceFiscalInfo) DataFactory.getObjectById(id)).getStatus());
        // closed again by mistake: the user is told and goes back
        menu("FISCAL_PRINTER_STATUS");
        answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        menu("FISCAL_DAY_CLOSE");
        answer("COUNTRYPACK.FP_DEVICE_STATUS_MISMATCH", "BACK", null);
        start("MAIN_MENU");
    }

    /** A sale also prints its fiscal receipt on the fiscal printer; the sale keeps the printer's id and fiscal number. */
    @Test
    @Order(4)
    void fiscalReceiptOfSale() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        String item = trans.getLineItems(ISaleReturnLineItem.class).get(0).getItemDescription();
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("50"));
        for (int i = 0; i < 6 && !"MAIN_MENU".equals(prompt()); i++) {
            answer("SALE_COMPLETE_CHECK".equals(prompt()) ? "YES" : "ACCEPT", null);
        }
        assertEquals("MAIN_MENU", prompt());

        IPosTransaction saved = DataFactory.getObjectById((PosTransactionId) trans.getObjectId());
        assertEquals("FP0000001", saved.getDeviceId());
        String fiscal = Files.readString(dataDir.resolve("fiscal-printer.txt"));
        assertTrue(fiscal.contains(item), fiscal);
        assertTrue(fiscal.contains("FISCAL NUMBER " + saved.getFiscalNumber()), fiscal);
        assertTrue(fiscal.contains("US Dollars") && !fiscal.contains("USD_CURRENCY"), fiscal); // the tender by its name
        assertTrue(fiscal.contains(String.format("%-31s %10s", "TOTAL", saved.getTotal().setScale(2, java.math.RoundingMode.HALF_UP).toPlainString())), fiscal);
    }

    /** A manager's finger enrolled in employee maintenance (four touches on the reader) and saved with him. */
    @Test
    @Order(5)
    void fingerprintEnrolled() throws Exception {
        menu("BACK_OFFICE");
        menu("EMPLOYEE_MENU");
        menu("EMPLOYEE_MAINTENANCE");
        IEditModel search = model.getEditModel("EMPLOYEE_SEARCH");
        search.setValue("employeeId", "101");
        answer("ACCEPT", search);
        answer("EMPLOYEE_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("EDIT", model.getEditModel("EMPLOYEE_MAINTENANCE"));
        menu("FINGERPRINT_ENROLL");
        answer("FINGER_SELECTION_LIST_PROMPT", "ACCEPT", FingerEnum.forName("RIGHT_INDEX"));
        assertEquals("FINGERPRINT_ENROLLMENT", form());
        touch("arch-5-core-2\n".repeat(4));
        DefaultScope scope = ctx.getBean(DefaultScope.class);
        for (int i = 0; i < 300 && scope.getValue(ValueKeys.ENTERED_EMPLOYEE_FINGERPRINT) == null; i++) {
            Thread.sleep(100);   // the reader reads its input every 200 ms
            await();
        }
        answer("ACCEPT", model.getEditModel("FINGERPRINT_ENROLLMENT"));
        assertEquals("EMPLOYEE_MAINTENANCE", form());
        answer("ACCEPT", model.getEditModel("EMPLOYEE_MAINTENANCE"));

        EmployeeFingerprintId id = new EmployeeFingerprintId();
        id.setOrganizationId(1L);
        id.setEmployeeId("101");
        id.setSequence(FingerEnum.forName("RIGHT_INDEX").getSequence());
        IEmployeeFingerprint saved = DataFactory.getObjectById(id);
        assertEquals("arch-5-core-2", new String(Base64.getDecoder().decode(saved.getBiometricStorage()), StandardCharsets.UTF_8));
        start("MAIN_MENU");
    }

    /** A cashier signs on by laying her enrolled finger on the fingerprint reader: no id, no password. */
    @Test
    @Order(6)
    void fingerprintSignOn() throws Exception {
        EmployeeId cashier = new EmployeeId();
        cashier.setOrganizationId(1L);
        cashier.setEmployeeId("102");
        DataFactory.makePersistent(ctx.getBean(EmployeeHelper.class).makeFingerprint(
                DataFactory.getObjectById(cashier), 1, "whorl-31-delta-7".getBytes(StandardCharsets.UTF_8)));
        start("SECURITY_LOGOUT");
        assertEquals("LOGIN_USER_ID", prompt());
        touch("whorl-31-delta-7\n");
        for (int i = 0; i < 300 && "LOGIN_USER_ID".equals(prompt()); i++) {
            Thread.sleep(100);   // the reader reads its input every 200 ms
            await();
        }
        assertEquals("MAIN_MENU", prompt());
        assertEquals(102L, ctx.getBean(StationState.class).getSystemUser().getOperatorId());
    }

    /**
     * A finger that matches no one leaves the sign-on prompt, and the sign-on form of the locked register, up (no
     * failed sign-on); the enrolled finger laid next signs on.
     */
    @Test
    @Order(7)
    void unknownFingerIgnored() throws Exception {
        start("SECURITY_LOGOUT");
        touch("loop-2-plain-0\nwhorl-31-delta-7\n");
        for (int i = 0; i < 300 && "LOGIN_USER_ID".equals(prompt()); i++) {
            Thread.sleep(100);
            await();
        }
        assertEquals("MAIN_MENU", prompt());
        menu("REGISTER_MENU");
        menu("LOCK_REGISTER");
        touch("loop-2-plain-0\nwhorl-31-delta-7\n");
        for (int i = 0; i < 300 && "UID_PASSWORD".equals(form()); i++) {
            Thread.sleep(100);
            await();
        }
        assertNotEquals(Boolean.TRUE, bean(DefaultScope.class).getValue(ValueKeys.WORKSTATION_LOCKED), prompt());
    }

    /** Lays fingers on the reader: its input file gets the finger patterns, one a line. */
    private static void touch(String argLines) throws Exception {
        Files.writeString(dataDir.resolve("fingerprint-input.txt"), argLines, StandardOpenOption.CREATE,
                StandardOpenOption.APPEND);
    }
}

package dtv.pos.framework.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.DataStore;
import dtv.hardware.types.HardwareType;
import dtv.logbuilder.LogBuilder;
import dtv.pos.employee.EmployeeHelper;
import dtv.pos.framework.OnDemandSingletons;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.daocommon.ISystemUser;

import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Arrays;

import oracle.retail.xstore.passwd.impl.PasswordHasherSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Sign-on and privileges: the password check of the seed users (a blank one refused), a new password
 * replacing the old, temporary and expired passwords, a locked-out user, re-authentication and the
 * second prompt of a privilege, and the access level of a user's groups for a privilege (the bits of
 * SEC_PRIVILEGE.GROUP_MEMBERSHIP). A small Spring context over an in-memory database.
 */
class SecurityRulesTest {

    private static AnnotationConfigApplicationContext ctx;
    private static ISecurityMgr security;
    private static SecurityUtil securityUtil;

    @BeforeAll
    static void context() throws Exception {
        System.setProperty("dtv.data.dir", Files.createTempDirectory("sectest").toString());
        System.setProperty("dtv.data.url", "jdbc:h2:mem:sec" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
        ctx = new AnnotationConfigApplicationContext();
        ctx.register(OnDemandSingletons.class, SecurityMgr.class, SecurityUtil.class, PasswordHasherSet.class, EmployeeHelper.class);
        ctx.registerBean(LogBuilder.class, LogBuilder::getInstance);
        ctx.refresh();
        security = ctx.getBean(ISecurityMgr.class);
        securityUtil = ctx.getBean(SecurityUtil.class);
    }

    @AfterAll
    static void close() {
        ctx.close();
    }

    /* As the id and password form hands them on: typed at the keyboard, an empty field as null. */
    private static ISystemUser signOn(String argUser, String argPassword) {
        return security.authenticate(1, argUser, EncString.valueOf(argPassword),
                HardwareType.forUse("KEYBOARD", "KEYBOARD"), null);
    }

    /** The right password gives the employee; a wrong one gives nobody, for the reason INVALID_PASSWORD. */
    @Test
    void passwordCheck() {
        ISystemUser user = signOn("100", "admin1");
        assertNotNull(user);
        assertEquals("100", ((IEmployee) user).getEmployeeId());

        assertNull(signOn("100", "admin2"));
        assertEquals("INVALID_PASSWORD", security.getLoginFailureReasonCode());
        assertNotNull(security.getLoginFailureMessage());
    }

    /* The employee as stored (the tests change passwords). */
    private static IEmployee employee(String argId) {
        EmployeeId id = new EmployeeId();
        id.setOrganizationId(1L);
        id.setEmployeeId(argId);
        return DataFactory.getObjectById(id);
    }

    /** A blank password field (null) signs nobody on. */
    @Test
    void blankPassword() {
        assertNull(signOn("100", null));
        assertEquals("INVALID_PASSWORD", security.getLoginFailureReasonCode());
        assertNull(signOn("100", ""));
    }

    /**
     * A password set by another employee is temporary, and one older than PasswordExpirationDays has
     * expired: the employee comes back with the reason PASSWORD_EXPIRED (the sign-on goes on to the
     * change); the employee's own new password signs on plainly.
     */
    @Test
    void temporaryAndExpiredPasswords() throws Exception {
        EmployeeHelper helper = ctx.getBean(EmployeeHelper.class);
        IEmployee manager = (IEmployee) signOn("101", "manager1");
        helper.setPassword(manager, EncString.valueOf("Temp1234"), true);
        assertNotNull(signOn("101", "Temp1234"));
        assertTrue(security.isPasswordExpired());

        helper.setPassword(manager, EncString.valueOf("Mine5678"), false);
        assertNotNull(signOn("101", "Mine5678"));
        assertFalse(security.isPasswordExpired());

        DataStore.update(DataStore.getInstance().getConnection(), "UPDATE HRS_EMPLOYEE_PASSWORD SET CREATE_DATE = ?"
                + " WHERE EMPLOYEE_ID = ?", Arrays.asList(Timestamp.valueOf("2020-01-01 00:00:00"), "101"));
        assertNotNull(signOn("101", "Mine5678"));
        assertEquals("PASSWORD_EXPIRED", security.getLoginFailureReasonCode());
    }

    /**
     * The re-authentication and second prompt of a privilege come from its row: an advance to oneself
     * asks the signed-on manager's password again and a second manager other than the first.
     */
    @Test
    void reAuthenticationAndSecondPrompt() {
        String[] advance = {"ASSOCIATE_SELF_ADVANCE"};
        IEmployee admin = (IEmployee) signOn("100", "admin1");
        assertTrue(security.isReAuthenticationRequired(advance, admin));
        assertFalse(security.isReAuthenticationRequired(advance, null), "nobody signed on");
        assertFalse(security.isReAuthenticationRequired(new String[] {"LOG_IN"}, admin));
        assertTrue(security.isSecondPromptRequireDifferentEmployee(advance));

        DefaultScope scope = ctx.getBean(DefaultScope.class);
        scope.setValue(ISecurityConstants.CURRENT_PRIVILEGES, advance);
        assertTrue(security.getOverridePromptSettings().isPrompt());
        assertArrayEquals(new byte[] {(byte) 0xC0}, security.getOverridePromptGroupMembership());
        scope.setValue(ISecurityConstants.CURRENT_PRIVILEGES, new String[] {"LOG_IN"});
        assertFalse(security.getOverridePromptSettings().isPrompt());
        assertNull(security.getOverridePromptGroupMembership());
    }

    /** An id that is no employee: nobody, for the reason INVALID_USER. */
    @Test
    void unknownUser() {
        assertNull(signOn("999", "admin1"));
        assertEquals("INVALID_USER", security.getLoginFailureReasonCode());
    }

    /** A locked-out employee cannot sign on even with the right password. */
    @Test
    void lockedOutUser() throws Exception {
        DataStore.update(DataStore.getInstance().getConnection(),
                "UPDATE HRS_EMPLOYEE SET LOCKED_OUT = TRUE WHERE EMPLOYEE_ID = ?", Arrays.asList("101"));
        assertNull(signOn("101", "manager1"));
        assertEquals("LOCKED_OUT", security.getLoginFailureReasonCode());
        DataStore.update(DataStore.getInstance().getConnection(),
                "UPDATE HRS_EMPLOYEE SET LOCKED_OUT = FALSE WHERE EMPLOYEE_ID = ?", Arrays.asList("101"));
    }

    /** A password set as the change-password job does it replaces the old one at sign-on. */
    @Test
    void newPasswordReplacesOld() {
        IEmployee cashier = (IEmployee) signOn("102", "cashier1");
        ctx.getBean(EmployeeHelper.class).setPassword(cashier, EncString.valueOf("newSecret9"), false);

        assertNotNull(signOn("102", "newSecret9"));
        assertNull(signOn("102", "cashier1"), "the old password no longer signs on");
    }

    /** A privilege held by one of the user's groups is granted; else denied, overridable as stored. */
    @Test
    void accessLevelOfAPrivilege() {
        IEmployee admin = employee("100");
        IEmployee cashier = employee("102");
        assertEquals(AccessLevel.GRANTED, securityUtil.getAccessLevel("POST_VOID", admin));
        assertEquals(AccessLevel.DENIED_OVERRIDABLE, securityUtil.getAccessLevel("POST_VOID", cashier));
        assertEquals(AccessLevel.DENIED, securityUtil.getAccessLevel("NO_SUCH_PRIVILEGE", admin),
                "a privilege not stored is held by nobody");
        assertEquals(AccessLevel.GRANTED, securityUtil.getAccessLevel("LOG_IN", cashier));
        assertEquals(AccessLevel.DENIED, securityUtil.getAccessLevel("UNLOCK_OTHERS_REGISTER", cashier));
    }

    /** Several privileges: one denied without override decides, before one denied with override. */
    @Test
    void accessLevelOfSeveralPrivileges() throws Exception {
        DataStore.update(DataStore.getInstance().getConnection(),
                "INSERT INTO SEC_PRIVILEGE (ORGANIZATION_ID, PRIVILEGE_TYPE, DESCRIPTION, OVERRIDABLE, GROUP_MEMBERSHIP)"
                        + " VALUES (1, 'TEST_NO_OVERRIDE', 'test', FALSE, X'80')", Arrays.asList());
        IEmployee cashier = employee("102");
        assertEquals(AccessLevel.DENIED,
                securityUtil.getAccessLevel(new String[] {"POST_VOID", "TEST_NO_OVERRIDE"}, cashier));
        assertEquals(AccessLevel.DENIED_OVERRIDABLE,
                securityUtil.getAccessLevel(new String[] {"LOG_IN", "POST_VOID"}, cashier));
    }
}

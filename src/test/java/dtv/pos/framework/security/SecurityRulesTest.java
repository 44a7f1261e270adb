package dtv.pos.framework.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import dtv.data2.access.impl.DataStore;
import dtv.logbuilder.LogBuilder;
import dtv.pos.employee.EmployeeHelper;
import dtv.pos.framework.OnDemandSingletons;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.daocommon.ISystemUser;

import java.nio.file.Files;
import java.util.Arrays;

import oracle.retail.xstore.passwd.impl.PasswordHasherSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Sign-on and privileges: the password check of the seed users, a new password replacing the old,
 * a locked-out user, and the access level of a user's groups for a privilege (the bits of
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

    private static ISystemUser signOn(String argUser, String argPassword) {
        return security.authenticate(1, argUser, EncString.valueOf(argPassword), null, null);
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
        IEmployee admin = (IEmployee) signOn("100", "admin1");
        IEmployee cashier = (IEmployee) signOn("102", "cashier1");
        assertEquals(AccessLevel.GRANTED, securityUtil.getAccessLevel("POST_VOID", admin));
        assertEquals(AccessLevel.DENIED_OVERRIDABLE, securityUtil.getAccessLevel("POST_VOID", cashier));
        assertEquals(AccessLevel.GRANTED, securityUtil.getAccessLevel("NO_SUCH_PRIVILEGE", cashier),
                "a privilege not stored restricts nobody");
    }

    /** Several privileges: one denied without override decides, before one denied with override. */
    @Test
    void accessLevelOfSeveralPrivileges() throws Exception {
        DataStore.update(DataStore.getInstance().getConnection(),
                "INSERT INTO SEC_PRIVILEGE (ORGANIZATION_ID, PRIVILEGE_TYPE, DESCRIPTION, OVERRIDABLE, GROUP_MEMBERSHIP)"
                        + " VALUES (1, 'TEST_NO_OVERRIDE', 'test', FALSE, X'80')", Arrays.asList());
        IEmployee cashier = (IEmployee) signOn("102", "cashier1");
        assertEquals(AccessLevel.DENIED,
                securityUtil.getAccessLevel(new String[] {"POST_VOID", "TEST_NO_OVERRIDE"}, cashier));
        assertEquals(AccessLevel.DENIED_OVERRIDABLE,
                securityUtil.getAccessLevel(new String[] {"NO_SUCH_PRIVILEGE", "POST_VOID"}, cashier));
    }
}

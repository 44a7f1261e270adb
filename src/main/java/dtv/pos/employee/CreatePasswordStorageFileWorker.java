/*
 * Builds a Properties map from employee id to current password hash for every employee the helper
 * lists for the station's store. Employees with no password record or a null hash are left out. It
 * then creates the folder and writes the file.
 */
package dtv.pos.employee;

import dtv.pos.framework.worker.AbstractWorker;
import dtv.util.FileUtils;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeePassword;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.inject.Inject;

/**
 * Writes the store's employee password file ({@code employee_passwords.properties} of the data
 * folder: employee id = current password hash), kept for sign-on while the database is away.
 */
public class CreatePasswordStorageFileWorker extends AbstractWorker {

    private static final Path FILE = FileUtils.toXstoredataFile(new File("employee_passwords.properties")).toPath().toAbsolutePath();

    @Inject
    private IEmployeeHelper _employeeHelper;

    @Override
    protected void performWorkImpl() throws Exception {
        Properties passwords = new Properties();
        for (IEmployee employee : _employeeHelper.getAllStoreEmployees(_stationState.getRetailLocationId())) {
            IEmployeePassword password = _employeeHelper.getPassword(employee);
            if (password != null && password.getPassword() != null) {
                passwords.setProperty(employee.getEmployeeId(), password.getPassword());
            }
        }
        Files.createDirectories(FILE.getParent());
        // Default newOutputStream options create or truncate the file, so each run replaces the
        // whole file rather than adding to the last one.
        try (OutputStream out = Files.newOutputStream(FILE)) {
            passwords.store(out, "employee passwords (hashed) of store " + _stationState.getRetailLocationId());
        }
    }
}

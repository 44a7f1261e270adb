package dtv.tenderauth.config;

/** TODO */
public class AuthConfigHelper {
}

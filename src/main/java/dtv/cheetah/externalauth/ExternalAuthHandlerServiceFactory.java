package dtv.cheetah.externalauth;

/** TODO */
public class ExternalAuthHandlerServiceFactory {
}

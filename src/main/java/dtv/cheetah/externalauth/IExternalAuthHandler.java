package dtv.cheetah.externalauth;

/** TODO */
public interface IExternalAuthHandler {
}

package Landrive.Droid;

/** Managed peer of fr.norsavo.landrive.ServiceWhiteListAutoStart: at power-on, does what ServiceBoot does. */
public class ServiceWhiteListAutoStart extends ServiceBoot {
    public ServiceWhiteListAutoStart(fr.norsavo.landrive.ServiceWhiteListAutoStart self) {
    }
}

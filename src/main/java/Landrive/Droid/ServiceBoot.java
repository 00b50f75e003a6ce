package Landrive.Droid;

import android.content.Context;
import android.content.Intent;

import Landrive.SMBAppService;

/** Managed peer of fr.norsavo.landrive.ServiceBoot: starts the drive at boot when a share is set. */
public class ServiceBoot {
    public ServiceBoot(fr.norsavo.landrive.ServiceBoot self) {
    }

    ServiceBoot() {
    }

    public void OnReceive(Context context, Intent intent) {
        if (!SMBAppService.settings(context).getString("address", "").isEmpty()) {
            SMBAppService.turn(context, true);
        }
    }
}

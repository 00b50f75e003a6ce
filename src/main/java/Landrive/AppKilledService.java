package Landrive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import mono.android.Runtime;

/** Managed peer of fr.norsavo.landrive.AppKilledService: stops the drive when the app's task is removed. */
public class AppKilledService {
    private final fr.norsavo.landrive.AppKilledService self;

    public AppKilledService(fr.norsavo.landrive.AppKilledService self) {
        this.self = self;
    }

    public void OnCreate() {
        Runtime.base(self, "onCreate");
    }

    public int OnStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    public IBinder OnBind(Intent intent) {
        return null;
    }

    public void OnTaskRemoved(Intent rootIntent) {
        SMBAppService.turn(self, false);
        self.stopSelf();
    }
}

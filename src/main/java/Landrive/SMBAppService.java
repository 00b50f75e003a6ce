package Landrive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.provider.DocumentsContract;

import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;

import fr.norsavo.landrive.SMBAppService_LocalBinder;

/** Managed peer of fr.norsavo.landrive.SMBAppService: the drive is on while it runs; it holds the SMB session. */
public class SMBAppService {
    private static volatile SMBAppService running;
    private final fr.norsavo.landrive.SMBAppService self;
    private SMBClient client;
    private DiskShare share;

    public SMBAppService(fr.norsavo.landrive.SMBAppService self) {
        this.self = self;
    }

    /** The settings: "address" (smb://host[:port]/share), "user" (empty: guest) and "password". */
    public static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean isOn() {
        return running != null;
    }

    public static void turn(Context context, boolean on) {
        Intent intent = new Intent(context, fr.norsavo.landrive.SMBAppService.class);
        if (on) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }

    /** The configured share, connected on first use; a FileNotFoundException while the drive is off. */
    public static DiskShare share() throws IOException {
        SMBAppService service = running;
        if (service == null) {
            throw new FileNotFoundException("the drive is off");
        }
        synchronized (service) {
            if (service.share == null) {
                SharedPreferences settings = settings(service.self);
                URI address = URI.create(settings.getString("address", ""));
                String user = settings.getString("user", "");
                service.client = new SMBClient();
                Session session = service.client.connect(address.getHost(), address.getPort() < 0 ? SMBClient.DEFAULT_PORT : address.getPort())
                        .authenticate(user.isEmpty() ? AuthenticationContext.guest()
                                : new AuthenticationContext(user, settings.getString("password", "").toCharArray(), null));
                service.share = (DiskShare) session.connectShare(address.getPath().substring(1));
            }
            return service.share;
        }
    }

    private void notifyRoots() {
        self.getContentResolver().notifyChange(DocumentsContract.buildRootsUri(MyStorageProvider.AUTHORITY), null);
    }

    public void OnCreate() {
        running = this;
        notifyRoots();
    }

    public int OnStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    public IBinder OnBind(Intent intent) {
        return new SMBAppService_LocalBinder(self);
    }

    public void OnDestroy() {
        running = null;
        synchronized (this) {
            if (client != null) {
                new Thread(client::close).start();
            }
        }
        notifyRoots();
    }

    public void OnTaskRemoved(Intent rootIntent) {
        self.stopSelf();
    }

    /** Managed peer of fr.norsavo.landrive.SMBAppService_LocalBinder: hands bound clients the service. */
    public static class LocalBinder {
        public final SMBAppService service;

        public LocalBinder(SMBAppService_LocalBinder self, SMBAppService service) {
            this.service = service;
        }
    }
}

package fr.norsavo.landrive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;

import mono.android.TypeManager;

@RunWith(RobolectricTestRunner.class)
public class DriveServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<SMBAppService> drive;

    @After
    public void stopDrive() {
        if (drive != null) {
            drive.destroy();
        }
    }

    private String started() {
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private String stopped() {
        return shadowOf(app).getNextStoppedService().getComponent().getClassName();
    }

    private void assertStartsTheDriveWhenAShareIsSet(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started());
        app.getSharedPreferences("settings", 0).edit().putString("address", "smb://nas/share").commit();
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SMBAppService.class.getName(), started());
    }

    @Test
    public void bootStartsTheDrive() {
        assertStartsTheDriveWhenAShareIsSet(Intent.ACTION_BOOT_COMPLETED);
    }

    @Test
    public void powerOnStartsTheDrive() {
        assertStartsTheDriveWhenAShareIsSet("android.intent.action.QUICKBOOT_POWERON");
    }

    @Test
    public void shortcutsStartAndStopTheDrive() {
        assertTrue(Robolectric.buildActivity(ShortcutsActivity.class, new Intent("fr.norsavo.landrive.CONNECT")).create().get().isFinishing());
        assertEquals(SMBAppService.class.getName(), started());
        Robolectric.buildActivity(ShortcutsActivity.class, new Intent("fr.norsavo.landrive.DISCONNECT")).create();
        assertEquals(SMBAppService.class.getName(), stopped());
    }

    @Test
    public void mainScreenSavesTheShareAndStartsTheDrive() {
        SplashActivity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(AppKilledService.class.getName(), started());
        assertEquals("Drive off", ((TextView) screen.findViewById(R.id.status)).getText().toString());
        EditText address = screen.findViewById(R.id.address);
        screen.findViewById(R.id.toggle).performClick();
        assertEquals("Enter the share's address", address.getError().toString());
        assertNull(started());
        address.setText("smb://nas/share");
        screen.findViewById(R.id.toggle).performClick();
        assertEquals("smb://nas/share", app.getSharedPreferences("settings", 0).getString("address", null));
        assertEquals(SMBAppService.class.getName(), started());
    }

    @Test
    public void bindingHandsBackTheRunningService() {
        drive = Robolectric.buildService(SMBAppService.class).create();
        Object binder = TypeManager.peerOf(drive.get().onBind(new Intent()));
        assertSame(TypeManager.peerOf(drive.get()), ((Landrive.SMBAppService.LocalBinder) binder).service);
        assertEquals(Service.START_STICKY, drive.get().onStartCommand(new Intent(), 0, 1));
    }

    @Test
    public void removingTheTaskStopsTheDrive() {
        drive = Robolectric.buildService(SMBAppService.class).create();
        ServiceController<AppKilledService> killed = Robolectric.buildService(AppKilledService.class).create();
        assertEquals(Service.START_NOT_STICKY, killed.get().onStartCommand(new Intent(), 0, 1));
        killed.get().onTaskRemoved(new Intent());
        assertEquals(SMBAppService.class.getName(), stopped());
        assertTrue(shadowOf(killed.get()).isStoppedBySelf());
    }
}

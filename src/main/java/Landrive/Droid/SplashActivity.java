package Landrive.Droid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import Landrive.SMBAppService;
import fr.norsavo.landrive.R;
import mono.android.Runtime;

/** Managed peer of fr.norsavo.landrive.SplashActivity: the main screen, the share's settings and the drive's switch. */
public class SplashActivity {
    private final fr.norsavo.landrive.SplashActivity self;
    private EditText address;
    private EditText user;
    private EditText password;

    public SplashActivity(fr.norsavo.landrive.SplashActivity self) {
        this.self = self;
    }

    public void OnCreate(Bundle savedInstanceState) {
        Runtime.base(self, "onCreate", savedInstanceState);
        self.setContentView(R.layout.main);
        SharedPreferences settings = SMBAppService.settings(self);
        address = self.findViewById(R.id.address);
        user = self.findViewById(R.id.user);
        password = self.findViewById(R.id.password);
        address.setText(settings.getString("address", ""));
        user.setText(settings.getString("user", ""));
        password.setText(settings.getString("password", ""));
        self.findViewById(R.id.toggle).setOnClickListener(view -> toggle());
    }

    /** Saves the settings and starts the drive, or stops it while it runs. */
    private void toggle() {
        boolean on = !SMBAppService.isOn();
        if (on) {
            String share = address.getText().toString().trim();
            if (share.isEmpty()) {
                address.setError(self.getString(R.string.address_required));
                return;
            }
            SMBAppService.settings(self).edit().putString("address", share)
                    .putString("user", user.getText().toString()).putString("password", password.getText().toString()).apply();
        }
        SMBAppService.turn(self, on);
        show(on);
    }

    private void show(boolean on) {
        ((TextView) self.findViewById(R.id.status)).setText(on ? R.string.drive_on : R.string.drive_off);
        ((Button) self.findViewById(R.id.toggle)).setText(on ? R.string.disconnect : R.string.connect);
    }

    public void OnResume() {
        Runtime.base(self, "onResume");
        show(SMBAppService.isOn());
        self.startService(new Intent(self, fr.norsavo.landrive.AppKilledService.class));
    }
}

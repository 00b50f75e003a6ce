package Landrive.Droid;

import android.os.Bundle;

import Landrive.SMBAppService;
import mono.android.Runtime;

/** Managed peer of fr.norsavo.landrive.ShortcutsActivity: the connect and disconnect shortcuts (res/xml/shortcuts.xml). */
public class ShortcutsActivity {
    private final fr.norsavo.landrive.ShortcutsActivity self;

    public ShortcutsActivity(fr.norsavo.landrive.ShortcutsActivity self) {
        this.self = self;
    }

    public void OnCreate(Bundle savedInstanceState) {
        Runtime.base(self, "onCreate", savedInstanceState);
        SMBAppService.turn(self, "fr.norsavo.landrive.CONNECT".equals(self.getIntent().getAction()));
        self.finish();
    }
}

/*
 * Runs an Android Activity's creation step in managed Mono code. Loading the class registers
 * onCreate with the Mono runtime, and the constructor creates the managed peer. onCreate then
 * passes the saved state to the bound native method.
 */
package fr.norsavo.landrive;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class ShortcutsActivity extends Activity implements IGCUserPeer {
    public static final String __md_methods;
    private ArrayList refList;

    // Binds the Java callbacks to their managed handlers
    static {
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n";
        mono.android.Runtime.register("Landrive.Droid.ShortcutsActivity, Landrive.Android", ShortcutsActivity.class,
                __md_methods);
    }

    public ShortcutsActivity() {
        if (getClass() == ShortcutsActivity.class) {
            // Skipped for subclass instances, so activation runs only for this exact class.
            TypeManager.Activate("Landrive.Droid.ShortcutsActivity, Landrive.Android", "", this, new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is null on a fresh launch and is forwarded either way.
        n_onCreate(savedInstanceState);
    }

    @Override
    public void monodroidAddReference(Object obj) {
        if (refList == null) {
            // Lazily created; a duplicate add stores the object twice.
            refList = new ArrayList<>();
        }
        refList.add(obj);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_onCreate(Bundle p0);
}

/*
 * Hands broadcasts received here to managed Mono code. Loading the class registers one onReceive
 * entry with the Mono runtime, and the constructor creates the managed peer. onReceive forwards
 * both arguments to the bound native method. Its JSON-free, Java-side body does nothing else.
 */
package fr.norsavo.landrive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class ServiceWhiteListAutoStart extends BroadcastReceiver implements IGCUserPeer {
    public static final String __md_methods;
    private ArrayList refList;

    // Binds the Java callbacks to their managed handlers
    static {
        __md_methods = "n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n";
        // Registration is keyed by this class and its own managed type name, though the handler
        // getter name matches the other receivers.
        mono.android.Runtime.register("Landrive.Droid.ServiceWhiteListAutoStart, Landrive.Android",
                ServiceWhiteListAutoStart.class, __md_methods);
    }

    public ServiceWhiteListAutoStart() {
        if (getClass() == ServiceWhiteListAutoStart.class) {
            // Activation happens only when this exact class is constructed.
            TypeManager.Activate("Landrive.Droid.ServiceWhiteListAutoStart, Landrive.Android", "", this, new Object[0]);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        n_onReceive(context, intent);
    }

    @Override
    public void monodroidAddReference(Object obj) {
        if (refList == null) {
            // Null until the first reference is added; clearing keeps the list allocated.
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

    private native void n_onReceive(Context p0, Intent p1);
}

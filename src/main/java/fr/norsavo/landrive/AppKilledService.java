/*
 * Runs an Android Service's lifecycle callbacks in managed Mono code. Loading the class registers
 * it and its callback table with the Mono runtime, and the constructor creates the managed peer.
 * Each overridden callback then passes its arguments to a private native method that the table
 * binds. refList holds Java references the runtime asks this object to keep.
 */
package fr.norsavo.landrive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class AppKilledService extends Service implements IGCUserPeer {
    public static final String __md_methods;
    /**
     * Stays null until the first monodroidAddReference call, so a service that never gets a
     * reference allocates no list.
     */
    private ArrayList refList;

    // Binds the Java callbacks to their managed handlers
    static {
        // Each newline-ended entry is native name, JNI signature and handler getter;
        // "(Landroid/content/Intent;II)I" reads as an Intent and two ints in, one int out.
        __md_methods = "n_onCreate:()V:GetOnCreateHandler\nn_onStartCommand:(Landroid/content/Intent;II)I:GetOnStartCommand_Landroid_content_Intent_IIHandler\nn_onBind:(Landroid/content/Intent;)Landroid/os/IBinder;:GetOnBind_Landroid_content_Intent_Handler\nn_onTaskRemoved:(Landroid/content/Intent;)V:GetOnTaskRemoved_Landroid_content_Intent_Handler\n";
        mono.android.Runtime.register("Landrive.AppKilledService, Landrive.Android", AppKilledService.class,
                __md_methods);
    }

    public AppKilledService() {
        // Activation runs only for an instance of this exact class; for a subclass instance the
        // call is skipped here.
        if (getClass() == AppKilledService.class) {
            TypeManager.Activate("Landrive.AppKilledService, Landrive.Android", "", this, new Object[0]);
        }
    }

    @Override
    public void onCreate() {
        n_onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return n_onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return n_onBind(intent);
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        n_onTaskRemoved(intent);
    }

    @Override
    public void monodroidAddReference(Object obj) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(obj);
    }

    @Override
    public void monodroidClearReferences() {
        // Clearing empties the list but keeps it allocated; before any add it does nothing.
        if (refList != null) {
            refList.clear();
        }
    }

    private native IBinder n_onBind(Intent p0);

    private native void n_onCreate();

    private native int n_onStartCommand(Intent p0, int p1, int p2);

    private native void n_onTaskRemoved(Intent p0);
}

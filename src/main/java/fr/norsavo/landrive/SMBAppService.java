/*
 * Runs a bindable Android Service in managed Mono code. Loading the class registers five callbacks
 * with the Mono runtime, and the constructor creates the managed peer. onBind, onCreate,
 * onStartCommand, onDestroy and onTaskRemoved each pass their arguments to a native method bound
 * by that registration and return its result unchanged. refList keeps references the runtime asks
 * the service to hold.
 */
package fr.norsavo.landrive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class SMBAppService extends Service implements IGCUserPeer {
    public static final String __md_methods;
    private ArrayList refList;

    // Binds the Java callbacks to their managed handlers
    static {
        // Five entries, one per overridden callback; "()V" marks onCreate and onDestroy as taking
        // nothing and returning void.
        __md_methods = "n_onBind:(Landroid/content/Intent;)Landroid/os/IBinder;:GetOnBind_Landroid_content_Intent_Handler\nn_onCreate:()V:GetOnCreateHandler\nn_onStartCommand:(Landroid/content/Intent;II)I:GetOnStartCommand_Landroid_content_Intent_IIHandler\nn_onDestroy:()V:GetOnDestroyHandler\nn_onTaskRemoved:(Landroid/content/Intent;)V:GetOnTaskRemoved_Landroid_content_Intent_Handler\n";
        mono.android.Runtime.register("Landrive.SMBAppService, Landrive.Android", SMBAppService.class, __md_methods);
    }

    public SMBAppService() {
        if (getClass() == SMBAppService.class) {
            // Activation is skipped for subclass instances, so it runs only when this exact class
            // is constructed.
            TypeManager.Activate("Landrive.SMBAppService, Landrive.Android", "", this, new Object[0]);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients bind to whatever binder the managed handler returns, null included.
        return n_onBind(intent);
    }

    @Override
    public void onCreate() {
        n_onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The int Android reads as the start result comes straight from the managed handler.
        return n_onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        n_onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        n_onTaskRemoved(rootIntent);
    }

    @Override
    public void monodroidAddReference(Object obj) {
        if (refList == null) {
            // Lazily created; adding the same object twice stores it twice.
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

    private native IBinder n_onBind(Intent p0);

    private native void n_onCreate();

    private native void n_onDestroy();

    private native int n_onStartCommand(Intent p0, int p1, int p2);

    private native void n_onTaskRemoved(Intent p0);
}

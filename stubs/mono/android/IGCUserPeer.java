// Stand-in for the Mono runtime's IGCUserPeer: a Java object that pins what its managed peer uses.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}

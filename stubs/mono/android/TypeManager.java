// Stand-in for the Mono runtime's TypeManager: Activate makes a wrapper's managed peer, here the
// Java class named like the managed type, and pins it to the wrapper.
package mono.android;

import java.lang.ref.WeakReference;
import java.util.*;

public final class TypeManager {
    private static final Map<Object, WeakReference<Object>> peers = Collections.synchronizedMap(new WeakHashMap<>());

    private TypeManager() {
    }

    /** The managed peer of a wrapper, or null. */
    public static Object peerOf(Object wrapper) {
        WeakReference<Object> peer = peers.get(wrapper);
        return peer == null ? null : peer.get();
    }

    /** Calls the peer's constructor that takes the wrapper, then signature's types; a wrapper argument goes in as its peer. */
    public static void Activate(String typeName, String signature, Object instance, Object[] args) {
        ClassLoader loader = instance.getClass().getClassLoader();
        List<Class<?>> types = new ArrayList<>(List.of(instance.getClass()));
        List<Object> values = new ArrayList<>(List.of(instance));
        try {
            for (String parameter : signature.isEmpty() ? new String[0] : signature.split(":")) {
                types.add(parameter.startsWith("System.String,") ? String.class : javaClass(parameter, loader));
            }
            for (Object arg : args) {
                values.add(peers.containsKey(arg) ? peerOf(arg) : arg);
            }
            Object peer = javaClass(typeName, loader).getConstructor(types.toArray(new Class<?>[0])).newInstance(values.toArray());
            peers.put(instance, new WeakReference<>(peer));
            ((IGCUserPeer) instance).monodroidAddReference(peer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot activate " + typeName, e);
        }
    }

    private static Class<?> javaClass(String managedType, ClassLoader loader) throws ClassNotFoundException {
        return Class.forName(managedType.substring(0, managedType.indexOf(',')).trim().replace('+', '$'), true, loader);
    }
}

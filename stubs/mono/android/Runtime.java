// Stand-in for the Mono runtime for Android: register() binds each __md_methods entry to the
// trampoline of runtime.c, which calls dispatch(); that runs the handler of the wrapper's peer.
package mono.android;

import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;

public final class Runtime {
    /** "wrapper class.native method name+descriptor" to its handler, the peer's method. */
    private static final Map<String, String> handlers = new java.util.concurrent.ConcurrentHashMap<>();
    private static final StackWalker walker = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    static {
        // A JNI library loads into one class loader only, so each loader loads its own copy.
        try (InputStream in = Runtime.class.getResourceAsStream("/libmonoruntime.so")) {
            Path copy = Files.createTempFile("monoruntime", ".so");
            copy.toFile().deleteOnExit();
            Files.copy(in, copy, StandardCopyOption.REPLACE_EXISTING);
            System.load(copy.toString());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Runtime() {
    }

    private static native void bind(Class<?> type, String[] names, String[] signatures);

    /** Binds each entry "n_name:JNI signature:handler getter[:connector]" that names a native method of type. */
    public static void register(String managedType, Class<?> type, String methods) {
        List<String> names = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (String entry : methods.split("\n")) {
            String[] parts = entry.split(":");
            for (Method m : type.getDeclaredMethods()) {
                if (parts.length > 2 && Modifier.isNative(m.getModifiers()) && m.getName().equals(parts[0])
                        && MethodType.methodType(m.getReturnType(), m.getParameterTypes()).toMethodDescriptorString().equals(parts[1])) {
                    // GetOnCreate_Landroid_os_Bundle_Handler names OnCreate, GetFinishHandler names Finish.
                    handlers.put(type.getName() + "." + parts[0] + parts[1], parts[2].substring(3, parts[2].length() - 7).split("_")[0]);
                    names.add(parts[0]);
                    signatures.add(parts[1]);
                }
            }
        }
        bind(type, names.toArray(new String[0]), signatures.toArray(new String[0]));
    }

    private static StackWalker.StackFrame nativeMethod() {
        return walker.walk(frames -> frames.filter(f -> f.getDeclaringClass() != Runtime.class).findFirst()).get();
    }

    /** For the trampoline: the native method's parameters' and result's kinds (I, J, Z, V; L: an object). */
    private static String kinds() {
        StringBuilder kinds = new StringBuilder();
        MethodType type = nativeMethod().getMethodType();
        for (Class<?> c : type.parameterArray()) {
            kinds.append(c.isPrimitive() ? c.descriptorString() : "L");
        }
        return kinds.append(type.returnType().isPrimitive() ? type.returnType().descriptorString() : "L").toString();
    }

    /** Runs the native method's handler; a primitive result goes back in raw[0]. */
    private static Object dispatch(Object wrapper, long[] raw, Object[] refs) throws Throwable {
        StackWalker.StackFrame caller = nativeMethod();
        Class<?>[] types = caller.getMethodType().parameterArray();
        for (int i = 0; i < types.length; i++) {
            refs[i] = types[i] == int.class ? (Object) (int) raw[i] : types[i] == long.class ? (Object) raw[i]
                    : types[i] == boolean.class ? (Object) ((raw[i] & 0xff) != 0) : refs[i];
        }
        Object peer = TypeManager.peerOf(wrapper);
        Object result;
        try {
            result = peer.getClass().getMethod(handlers.get(caller.getDeclaringClass().getName() + "." + caller.getMethodName()
                    + caller.getDescriptor()), types).invoke(peer, Arrays.copyOf(refs, types.length));
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (!caller.getMethodType().returnType().isPrimitive()) {
            return result;
        }
        raw[0] = result instanceof Boolean ? ((Boolean) result ? 1 : 0) : result == null ? 0 : ((Number) result).longValue();
        return null;
    }

    /** Runs the wrapper's Java base method non-virtually, as the managed base.Name(args) does. */
    public static Object base(Object wrapper, String name, Object... args) {
        Class<?> type = wrapper.getClass();
        try {
            for (Class<?> c = type.getSuperclass(); c != null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                        return MethodHandles.privateLookupIn(type, MethodHandles.lookup()).unreflectSpecial(m, type)
                                .bindTo(wrapper).invokeWithArguments(args);
                    }
                }
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new UndeclaredThrowableException(e);
        }
        throw new IllegalArgumentException(name);
    }
}

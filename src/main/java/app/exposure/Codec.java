package app.exposure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class Codec {
    public static boolean enabled;

    /**
     * Inflates the binding class that is the type argument of the given activity's or fragment's
     * generic base class, through the binding's static inflate: inflate(inflater) without a
     * container, inflate(inflater, container, false) with one.
     */
    public static ViewBinding createBinding(Class<?> owner, LayoutInflater inflater, ViewGroup container) {
        // Walks up from owner, so a subclass of the generic base still finds its binding. The
        // first ViewBinding type argument found wins.
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                // Type variables and other non-Class arguments are skipped, as are classes that do
                // not implement ViewBinding.
                if (!(argument instanceof Class) || !ViewBinding.class.isAssignableFrom((Class<?>) argument)) {
                    continue;
                }
                Class<?> bindingClass = (Class<?>) argument;
                try {
                    if (container == null) {
                        return (ViewBinding) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                    }
                    return (ViewBinding) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, inflater, container, false);
                } catch (ReflectiveOperationException e) {
                    // A missing inflate method, or an exception thrown inside it, surfaces as an
                    // unchecked exception.
                    throw new RuntimeException(e);
                }
            }
        }
        // Reached once the walk passes Object without finding a ViewBinding type argument.
        throw new IllegalArgumentException(owner.getName() + " names no binding class");
    }

    // Stand-ins for the analytics SDK's codec, called only from its unreached code
    // (DeviceIdentity's id paths, TaskRunnable): they pass the bytes through unchanged.
    public static String encode(byte[] data, int mode) {
        return new String(data);
    }

    public static byte[] decode(byte[] data, int mode) {
        return data;
    }

    public static byte[] unscramble(byte[] data) {
        return data;
    }

    public static boolean saveRecord(Context context, String name, int mode) {
        return false;
    }
}

/*
 * Stand-in for the Firebase protocol buffer encoder under its obfuscated name. zza encodes an
 * object as protocol buffer bytes: each public getter marked with zzz whose value is not null is
 * written, in field number order, as that field holding a nested message (length-delimited).
 */
package com.google.android.gms.internal.firebase_messaging;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

public final class zze {
    private static final int WIRE_TYPE_LENGTH_DELIMITED = 2;

    public static byte[] zza(Object message) {
        Map<Integer, Method> fields = new TreeMap<>();
        for (Method method : message.getClass().getMethods()) {
            zzz field = method.getAnnotation(zzz.class);
            if (field != null && method.getParameterCount() == 0) {
                fields.put(field.zza(), method);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, Method> field : fields.entrySet()) {
            Object value;
            try {
                value = field.getValue().invoke(message);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot read field " + field.getKey(), e);
            }
            if (value != null) {
                byte[] nested = zza(value);
                writeVarint(out, (field.getKey() << 3) | WIRE_TYPE_LENGTH_DELIMITED);
                writeVarint(out, nested.length);
                out.write(nested, 0, nested.length);
            }
        }
        return out.toByteArray();
    }

    private static void writeVarint(ByteArrayOutputStream out, int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}

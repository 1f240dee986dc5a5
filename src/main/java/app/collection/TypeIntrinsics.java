package app.collection;

import z5.l_2;

import u.d_2;
import u.e_2;

public class TypeIntrinsics {
    public static Object castToFunction(Object obj, int arity) {
        // Objects that are none of the three checked types, null included, count as arity 2 and
        // pass only when arity is 2.
        int actualArity = 2;
        if (obj instanceof HasArity) {
            actualArity = ((HasArity) obj).getArity();
        } else if (obj instanceof z5.a_2) {
            actualArity = 0;
        } else if (obj instanceof l_2) {
            actualArity = 1;
        }
        if (!(actualArity == arity)) {
            throwCast(obj, "kotlin.jvm.functions.Function" + arity);
            // throwCast always throws, so this is never reached.
            throw null;
        }
        return obj;
    }

    public static void throwCast(Object obj, String str) {
        String className;
        if (obj == null) {
            className = "null";
        } else {
            className = obj.getClass().getName();
        }
        String message = d_2.a(className, " cannot be cast to ", str);
        ClassCastException classCastException = new ClassCastException(message);
        e_2.m(classCastException, TypeIntrinsics.class.getName());
        throw classCastException;
    }
}

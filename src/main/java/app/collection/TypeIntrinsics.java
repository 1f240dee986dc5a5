/*
 * Checks that a function object takes the expected number of parameters. On a mismatch it fails
 * with a ClassCastException naming the object's class.
 */
package app.collection;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

public class TypeIntrinsics {
    public static Object castToFunction(Object obj, int arity) {
        // An object that is not HasArity, Function0 or Function1 counts as taking two parameters,
        // and so does null. For example, a plain object passes only when arity is 2.
        int actualArity = 2;
        if (obj instanceof HasArity) {
            actualArity = ((HasArity) obj).getArity();
        } else if (obj instanceof Function0) {
            actualArity = 0;
        } else if (obj instanceof Function1) {
            actualArity = 1;
        }
        if (!(actualArity == arity)) {
            throwCast(obj, "kotlin.jvm.functions.Function" + arity);
            // Never reached, because throwCast always throws.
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
        String message = className + " cannot be cast to " + str;
        ClassCastException classCastException = new ClassCastException(message);
        throw classCastException;
    }
}

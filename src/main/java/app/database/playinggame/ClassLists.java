/*
 * Exposes a static method that reports no required converter classes by returning an empty list.
 */
package app.database.playinggame;

import java.util.Collections;
import java.util.List;

public final class ClassLists implements ClassListProvider {
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

// Stand-in for Realm (io.realm:realm-android-library, whose native part can't load on a desktop JVM): one process-wide in-memory store of model objects per class.
package io.realm;

import android.content.Context;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stored objects are the "managed" ones: queries hand them out as they are, so changing one inside
 * a transaction changes the store. Writes store copies, keyed by the @PrimaryKey field when the
 * class has one. Only one transaction runs at a time; cancelling it puts back the store as it was
 * when it began. Fields marked @Ignore, static, transient or of a type Realm can't hold are not
 * stored. A Realm works on the store that was current when it was opened, so work left running
 * from before an init() can't touch the new store.
 */
public class Realm implements Closeable {
    private static Store current;

    private final Store store;
    private Map<Class<?>, List<RealmModel>> snapshot;

    /** One store: its tables and the lock its transactions take. */
    private static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
    }

    private Realm(Store store) {
        this.store = store;
    }

    /** Calling it again (a new Application in each test) starts over with an empty store. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        current = new Store();
    }

    public static synchronized Realm getDefaultInstance() {
        if (current == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(current);
    }

    public void beginTransaction() {
        if (snapshot != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        synchronized (store) {
            snapshot = new HashMap<>();
            store.tables.forEach((type, rows) -> snapshot.put(type, copyAll(rows)));
        }
    }

    public void commitTransaction() {
        endTransaction();
    }

    public void cancelTransaction() {
        checkInTransaction();
        synchronized (store) {
            store.tables = snapshot;
        }
        endTransaction();
    }

    @Override public void close() {
        if (snapshot != null) {
            cancelTransaction();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        if (!isManaged(object)) {
            put(copy(object));
        }
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException(
                    "A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        if (isManaged(object)) {
            return object;
        }
        E managed = copy(object);
        put(managed);
        return managed;
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!isManaged(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return copy(realmObject);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        if (realmObjects != null) {
            for (E realmObject : realmObjects) {
                copies.add(copyFromRealm(realmObject));
            }
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        synchronized (store) {
            table(clazz).clear();
        }
    }

    private void checkInTransaction() {
        if (snapshot == null) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void endTransaction() {
        checkInTransaction();
        snapshot = null;
        store.writeLock.unlock();
    }

    List<RealmModel> rows(Class<?> type) {
        synchronized (store) {
            return new ArrayList<>(table(type));
        }
    }

    private List<RealmModel> table(Class<?> type) {
        return store.tables.computeIfAbsent(type, key -> new ArrayList<>());
    }

    private boolean isManaged(RealmModel object) {
        synchronized (store) {
            for (RealmModel row : table(object.getClass())) {
                if (row == object) {
                    return true;
                }
            }
            return false;
        }
    }

    private void put(RealmModel object) {
        synchronized (store) {
            List<RealmModel> rows = table(object.getClass());
            Field key = primaryKey(object.getClass());
            if (key != null) {
                for (int i = 0; i < rows.size(); i++) {
                    if (Objects.equals(read(rows.get(i), key), read(object, key))) {
                        rows.set(i, object);
                        return;
                    }
                }
            }
            rows.add(object);
        }
    }

    private static List<RealmModel> copyAll(List<RealmModel> rows) {
        List<RealmModel> copies = new ArrayList<>();
        for (RealmModel row : rows) {
            copies.add(copy(row));
        }
        return copies;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E source) {
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object target = constructor.newInstance();
            for (Field field : fields(source.getClass())) {
                field.set(target, copyValue(field.get(source)));
            }
            return (E) target;
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not copy " + source.getClass().getName(), e);
        }
    }

    private static Object copyValue(Object value) {
        if (value instanceof RealmModel) {
            return copy(value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(copyValue(item));
            }
            return list;
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.isSynthetic() && !field.isAnnotationPresent(Ignore.class)
                        && storable(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static boolean storable(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Boolean.class
                || Number.class.isAssignableFrom(type) || type == Date.class || type == byte[].class
                || RealmModel.class.isAssignableFrom(type) || type == RealmList.class;
    }

    private static Field primaryKey(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + type.getName());
    }

    static Object read(Object row, Field field) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new RealmException("Could not read " + field.getName(), e);
        }
    }
}

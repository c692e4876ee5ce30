/*
 * Stand-in for Realm (io.realm): a handle on an in-memory store. There is one store per
 * configuration path, shared by the whole process; it holds field-by-field copies of the models,
 * per class in insertion order. Every access synchronizes on the store.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.exceptions.RealmFileException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each of these handles writes at once, with no write transaction, where Realm requires an open
 * write transaction for writes and throws IllegalStateException without one.
 */
public class Realm {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "realm-async");
        thread.setDaemon(true);
        return thread;
    });
    static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final Store store;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static void init(Context context) {
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.getPath());
            if (store == null) {
                // Nothing is read from or written to disk, unlike Realm, which opens or creates
                // the file at this path.
                store = new Store(configuration.getEncryptionKey());
                STORES.put(configuration.getPath(), store);
            } else if (!Arrays.equals(store.key, configuration.getEncryptionKey())) {
                throw new RealmFileException("Wrong encryption key for " + configuration.getPath());
            }
            return new Realm(configuration, store);
        }
    }

    /** Drops the store of this configuration and deletes its file, if one was written. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        boolean dropped;
        synchronized (STORES) {
            // Realm throws IllegalStateException while an instance of the configuration is still
            // open; this drops the store regardless, and older handles keep the dropped store.
            dropped = STORES.remove(configuration.getPath()) != null;
        }
        return new File(configuration.getPath()).delete() || dropped;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(store, type);
    }

    /** Returns detached copies (an ArrayList); changing them leaves the store as it is. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        // Realm throws IllegalArgumentException for objects that it does not manage; this copies
        // any object it is given.
        ArrayList<E> copies = new ArrayList<>();
        synchronized (store) {
            for (E object : objects) {
                copies.add(copy(object));
            }
        }
        return copies;
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        synchronized (store) {
            return copy(object);
        }
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        synchronized (store) {
            for (RealmObject object : objects) {
                insertOrUpdate(object);
            }
        }
    }

    /** Stores a copy, replacing the stored object with the same @PrimaryKey value if any. */
    public void insertOrUpdate(RealmObject object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be stored");
        }
        Field primaryKey = null;
        for (Field field : fields(object.getClass())) {
            if (field.isAnnotationPresent(Required.class) && value(field, object) == null) {
                throw new IllegalArgumentException("Field '" + field.getName() + "' is required");
            }
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                primaryKey = field;
            }
        }
        // The copy is shallow, so linked objects and lists stay shared with the caller, whereas
        // Realm stores them as well.
        RealmObject stored = copy(object);
        synchronized (store) {
            List<Object> table = store.tables.computeIfAbsent(object.getClass(), type -> new ArrayList<>());
            if (primaryKey != null) {
                for (int i = 0; i < table.size(); i++) {
                    if (Objects.equals(value(primaryKey, table.get(i)), value(primaryKey, stored))) {
                        table.set(i, stored);
                        return;
                    }
                }
            }
            table.add(stored);
        }
    }

    public void delete(Class<? extends RealmObject> type) {
        synchronized (store) {
            store.tables.remove(type);
        }
    }

    /**
     * Runs the transaction on a background thread holding the store's lock; if it throws, the
     * store is put back as it was. The outcome is posted to the calling thread's Looper (or the
     * main Looper when the caller has none).
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
            Transaction.OnError onError) {
        Looper looper = Looper.myLooper();
        // Realm throws IllegalStateException when called from a thread without a Looper; this
        // falls back to the main Looper instead.
        Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        ASYNC.execute(() -> {
            Throwable failure = null;
            try {
                Realm realm = getInstance(configuration);
                synchronized (realm.store) {
                    Map<Class<?>, List<Object>> before = realm.store.copyTables();
                    try {
                        transaction.execute(realm);
                    } catch (Throwable t) {
                        realm.store.tables = before;
                        throw t;
                    }
                }
            } catch (Throwable t) {
                failure = t;
            }
            Throwable error = failure;
            handler.post(() -> {
                if (error == null) {
                    onSuccess.onSuccess();
                } else {
                    onError.onError(error);
                }
            });
        });
    }

    /** Copies this store to the store of the destination's path and creates that file. */
    public void writeEncryptedCopyTo(File destination, byte[] key) {
        Store copy = new Store(key == null ? null : key.clone());
        synchronized (store) {
            copy.tables = store.copyTables();
        }
        try {
            // Only an empty file is created; the data stays in memory under the destination's
            // absolute path, whereas Realm writes it into the file.
            destination.createNewFile();
        } catch (IOException e) {
            throw new RealmFileException(e.getMessage());
        }
        synchronized (STORES) {
            STORES.put(destination.getAbsolutePath(), copy);
        }
    }

    /** Nothing to release: the store lives on for other instances of the same configuration. */
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    static final class Store {
        final byte[] key;
        Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();

        Store(byte[] key) {
            this.key = key;
        }

        Map<Class<?>, List<Object>> copyTables() {
            Map<Class<?>, List<Object>> copy = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
                List<Object> objects = new ArrayList<>();
                for (Object object : entry.getValue()) {
                    objects.add(copy(object));
                }
                copy.put(entry.getKey(), objects);
            }
            return copy;
        }
    }

    /** Instance fields of the class and its superclasses below RealmObject. */
    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isSynthetic()
                        && (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object value(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(T source) {
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object target = constructor.newInstance();
            for (Field field : fields(source.getClass())) {
                field.set(target, field.get(source));
            }
            return (T) target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + source.getClass().getName(), e);
        }
    }
}

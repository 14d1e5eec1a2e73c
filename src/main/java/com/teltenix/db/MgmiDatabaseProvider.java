/*
 * Builds one process-wide Room database for MgmiDatabase, with query and transaction work sent to
 * a single-thread executor that is created when the class loads. get uses double-checked locking
 * on the volatile instance, so concurrent first callers build the database at most once. Later
 * calls return the stored instance without taking the lock.
 */
package com.teltenix.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class MgmiDatabaseProvider {
      private static final String DATABASE_NAME = "mgmi_room.db";
      private static final ExecutorService DATABASE_EXECUTOR;

      /**
       * This is volatile so that a thread reading a non-null value outside the lock sees a fully
       * built database.
       */
      private static volatile MgmiDatabase instance;

      static {
            // The executor has one worker thread. Its thread creation is delegated to
            // NativeBridge.call, and the result is cast to Thread.
            DATABASE_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
                  @Override
                  public Thread newThread(Runnable r) {
                        return (java.lang.Thread)NativeBridge.call(new Object[]{7238, this, r});
                    }

                });
        }

      private MgmiDatabaseProvider() {
            }

      /**
       * Returns whatever NativeBridge.call yields, cast to ExecutorService.
       */
      public static ExecutorService executor() {
            return (java.util.concurrent.ExecutorService) NativeBridge.call(new Object[]{433});
        }

      public static MgmiDatabase get(Context context) {
          MgmiDatabase databaseW = instance;
          if (databaseW == null) {
                MgmiDatabase databaseW1;
                synchronized (MgmiDatabaseProvider.class) {
                      databaseW1 = instance;
                      if (databaseW1 == null) {
                            // Using the application context keeps the long-lived singleton from
                            // holding a shorter-lived context such as an Activity.
                            Context appContext = context.getApplicationContext();
                            RoomDatabase.Builder builder1 = Room.databaseBuilder(appContext,MgmiDatabase.class,DATABASE_NAME);
                            ExecutorService executorService = DATABASE_EXECUTOR;
                            // Queries and transactions share one single-thread executor, so Room
                            // work submitted through it runs one task at a time.
                            RoomDatabase.Builder builder2 = builder1.setQueryExecutor(executorService);
                            RoomDatabase.Builder builder = builder2.setTransactionExecutor(executorService);
                            databaseW1 = (MgmiDatabase) builder.build();
                            instance = databaseW1;
                      }
                }
                return databaseW1;
          } else {
                return databaseW;
          }
       }
}

// Stand-in for androidx.room:room-rxjava3, which no registry reachable here serves at the Room
// version in use (2.8.4). Written against Room 2.8.4's runtime. Only the members this project
// calls are written: createSingle(Callable) from the hand-written TrajectoryDao_Impl, and the
// createSingle, createCompletable and createFlowable forms that room-compiler 2.8.4 generates
// for the @Dao return types used here (Single, Completable, Flowable); see the README's "Stand-ins" section.
package androidx.room.rxjava3;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RxRoom {

    private static final Object NOTHING = new Object();

    private RxRoom() {
    }

    /**
     * Runs callable on each subscription. An EmptyResultSetException it throws becomes the error
     * of the Single, as any other exception does.
     */
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }

    /**
     * Runs block on a connection of db on each subscription. A null result fails the Single with
     * EmptyResultSetException.
     */
    public static <T> Single<T> createSingle(
            final RoomDatabase db,
            final boolean isReadOnly,
            final boolean inTransaction,
            final Function1<? super SQLiteConnection, ? extends T> block) {
        return Single.create(emitter -> {
            T result = DBUtil.performBlocking(db, isReadOnly, inTransaction, block);
            if (result != null) {
                emitter.onSuccess(result);
            } else {
                emitter.tryOnError(new EmptyResultSetException("Query returned empty result set."));
            }
        });
    }

    public static Completable createCompletable(
            final RoomDatabase db,
            final boolean isReadOnly,
            final boolean inTransaction,
            final Function1<? super SQLiteConnection, Unit> block) {
        return Completable.fromAction(() -> DBUtil.performBlocking(db, isReadOnly, inTransaction, block));
    }

    /**
     * Emits the result of block on subscription and again each time one of tableNames changes.
     * The query runs on db's query executor (its transaction executor when inTransaction); a null
     * result emits nothing.
     */
    public static <T> Flowable<T> createFlowable(
            final RoomDatabase db,
            final boolean inTransaction,
            final String[] tableNames,
            final Function1<? super SQLiteConnection, ? extends T> block) {
        Scheduler scheduler = Schedulers.from(inTransaction ? db.getTransactionExecutor() : db.getQueryExecutor());
        Maybe<T> query = Maybe.fromCallable(() -> DBUtil.performBlocking(db, true, inTransaction, block));
        return invalidations(db, tableNames)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(ignored -> query);
    }

    /**
     * Emits once on subscription and once for each invalidation of tableNames, keeping only the
     * latest while the consumer is busy.
     */
    private static Flowable<Object> invalidations(final RoomDatabase db, final String[] tableNames) {
        return Flowable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(NOTHING);
                }
            };
            db.getInvalidationTracker().addObserver(observer);
            emitter.setDisposable(Disposable.fromAction(() -> db.getInvalidationTracker().removeObserver(observer)));
            emitter.onNext(NOTHING);
        }, BackpressureStrategy.LATEST);
    }
}

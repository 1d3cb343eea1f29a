// A small replacement, written for this app, for com.hannesdorfmann.mosby3.mvp.MvpQueuingBasePresenter, which the registries' build of that package lacks.
package com.hannesdorfmann.mosby3.mvp;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A presenter that runs view actions at once while a view is attached and keeps the others, in
 * order, until the next attachView.
 */
public class MvpQueuingBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    /**
     * Something to do with the view.
     */
    public interface ViewAction<V> {
        void run(V view);
    }

    private final Queue<ViewAction<V>> mQueue = new ArrayDeque<>();

    private V mView;

    /**
     * Attaches the view, then runs the kept actions on it, outside the lock.
     */
    @Override
    public void attachView(V view) {
        synchronized (this) {
            mView = view;
        }
        ViewAction<V> action;
        while ((action = poll()) != null) {
            action.run(view);
        }
    }

    @Override
    public synchronized void detachView() {
        mView = null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        detachView();
    }

    /**
     * Detaches the view and drops the actions still waiting.
     */
    @Override
    public synchronized void destroy() {
        detachView();
        mQueue.clear();
    }

    protected void ifViewAttached(ViewAction<V> action) {
        V view;
        synchronized (this) {
            view = mView;
            if (view == null) {
                mQueue.add(action);
                return;
            }
        }
        action.run(view);
    }

    private synchronized ViewAction<V> poll() {
        return mQueue.poll();
    }
}

package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

/**
 * Runnable that calls onActivityReady at once on the running thread. Unlike ActivityAwaitTask it
 * does not wait for a connection; subclasses check the connection themselves.
 */
public abstract class ActivityTask implements Runnable {

    protected final BaseActivity activity;

    public ActivityTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        onActivityReady();
    }

    protected abstract void onActivityReady();
}

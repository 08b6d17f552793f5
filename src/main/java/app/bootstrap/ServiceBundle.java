package app.bootstrap;

import push.PushType;

import callbacks3.TagChannel;

import tasks.TaskResult;

/**
 * Holds the four services that LazyProvider hands out. Every field is final and is set once in the
 * constructor.
 */
public final class ServiceBundle {

    public final TagChannel appState;

    public final PushType settings;

    public final TaskResult tracker;

    public final TaskResult reporter;

    public ServiceBundle(TagChannel appState, PushType settings, TaskResult tracker, TaskResult reporter) {

        this.appState = appState;

        this.settings = settings;

        this.tracker = tracker;

        this.reporter = reporter;

    }
}

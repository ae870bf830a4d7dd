package app.ui;

/**
 * A notification builder that takes extensions before it builds.
 */
interface NotificationExtender {
    void extend(NotificationExtensions.Extension extension);
}

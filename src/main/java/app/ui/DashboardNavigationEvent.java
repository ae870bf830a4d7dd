package app.ui;

/**
 * Tells the screens that the trailer session is ready, so they can move on to the dashboard.
 */
public final class DashboardNavigationEvent {
}

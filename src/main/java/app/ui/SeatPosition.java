/*
 * Highlight states applyPosition accepts: both pairs together, or one pair alone.
 */
package app.ui;

public enum SeatPosition
{
    DOWN,
    NONE,
    UP,
    FRONT_RIGHT_DOWN,
    FRONT_RIGHT_NONE,
    FRONT_RIGHT_UP,
    REAR_LEFT_DOWN,
    REAR_LEFT_NONE,
    REAR_LEFT_UP
}

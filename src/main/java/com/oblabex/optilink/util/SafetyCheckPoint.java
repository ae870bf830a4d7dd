package com.oblabex.optilink.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class to represent a coordinate in a two-dimensional plane.
 *
 */
public class SafetyCheckPoint implements Parcelable {
    /**
     * X-coordinate
     */
    public int x;

    /**
     * Y-coordinate
     */
    public int y;

    /**
     * Create a point with its coordinates set to 0.
     */
    public SafetyCheckPoint() {
    }

    /**
     * Create a point with specified coordinates.
     *
     * @param x the x coordinate
     * @param y the y coordinate
     */
    public SafetyCheckPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Create a point with the coordinates of another point.
     *
     * @param pt the coordinates
     */
    public SafetyCheckPoint(SafetyCheckPoint pt) {
        x = pt.x;
        y = pt.y;
    }

    /**
     * Check for equality between this coordinate and the given <code>obj</code>.
     *
     * @param obj the object to compare with this point
     * @return <code>true</code> if the values are equivalent, <code>false</code> otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SafetyCheckPoint) {
            final SafetyCheckPoint pt = (SafetyCheckPoint) obj;
            return (this.x == pt.x) && (this.y == pt.y);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return x * 32713 + y;
    }

    @Override
    public String toString() {
        return "Point(" + x + ", " + y + ")";
    }

    /*
        Parcelable
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
    }

    public final static Parcelable.Creator<SafetyCheckPoint> CREATOR = new Parcelable.Creator<SafetyCheckPoint>() {
        public SafetyCheckPoint createFromParcel(Parcel in) {
            final SafetyCheckPoint point = new SafetyCheckPoint();
            point.x = in.readInt();
            point.y = in.readInt();
            return point;
        }

        public SafetyCheckPoint[] newArray(int size) {
            return new SafetyCheckPoint[size];
        }
    };
}

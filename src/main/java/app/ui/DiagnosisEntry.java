/*
 * Holds one stored fault as a mutable record. Component and mode are fixed at construction, while
 * priority, counter, subComponent, age, source and the four occurrence and kilometre texts each
 * have a setter, so they can be revised after creation. Values are kept exactly as given, null
 * strings included, and every getter returns the stored field directly.
 */
package app.ui;

/**
 * One stored fault (DTC) with its extended data. The occurrence texts are "minutes@date@time".
 */
public final class DiagnosisEntry {
    /**
     * Final together with mode, so these two stay the same for the entry's whole lifetime.
     */
    private final int component;
    private final int mode;
    private int priority;
    private int counter;
    private int subComponent;
    private int age;
    private int source;
    private String firstOccurrence;
    private String firstKilometer;
    private String lastOccurrence;
    private String lastKilometer;

    /**
     * The strings come as first occurrence, first kilometre, last occurrence, last kilometre;
     * swapping two of these same-typed arguments still compiles, so keep the order when calling.
     */
    public DiagnosisEntry(int component, int mode, int priority, int counter, int subComponent, int age,
                          int source, int spnData, String firstOccurrence, String firstKilometer,
                          String lastOccurrence, String lastKilometer) {
        this.component = component;
        this.mode = mode;
        this.priority = priority;
        this.counter = counter;
        this.subComponent = subComponent;
        this.age = age;
        this.source = source;
        this.firstOccurrence = firstOccurrence;
        this.firstKilometer = firstKilometer;
        this.lastOccurrence = lastOccurrence;
        this.lastKilometer = lastKilometer;
    }

    public int getComponent() {
        return component;
    }

    public int getMode() {
        return mode;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Setters take any int with no range check.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public int getSubComponent() {
        return subComponent;
    }

    public void setSubComponent(int subComponent) {
        this.subComponent = subComponent;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getFirstOccurrence() {
        return firstOccurrence;
    }

    /**
     * Replaces the text without checking its minutes@date@time shape.
     */
    public void setFirstOccurrence(String firstOccurrence) {
        this.firstOccurrence = firstOccurrence;
    }

    public String getFirstKilometer() {
        return firstKilometer;
    }

    public void setFirstKilometer(String firstKilometer) {
        this.firstKilometer = firstKilometer;
    }

    public String getLastOccurrence() {
        return lastOccurrence;
    }

    public void setLastOccurrence(String lastOccurrence) {
        this.lastOccurrence = lastOccurrence;
    }

    public String getLastKilometer() {
        return lastKilometer;
    }

    /**
     * Stores the string as given; null is accepted.
     */
    public void setLastKilometer(String lastKilometer) {
        this.lastKilometer = lastKilometer;
    }
}

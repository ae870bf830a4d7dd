/*
 * Defines four alert levels, each pairing a display label, returned by toString, with a fixed
 * integer level from 1 to 99.
 */
package app.ui;

public enum AlertLevel {
	
	WARNING("Warning", 1),
	ATTENTION("Attention", 5), 
	INFORMATION("Information", 10), 
	UNDEFINED("Undefined", 99);
	
	// the value
	private int level;
	private String label;
	
	private AlertLevel(String label, int level) {
		this.label = label;
		this.level = level;
	}

	public final int getLevel() {
		return level;
	}

	@Override
	public final String toString() {
		return label;
	}
}

/*
 * Mutable holder for a count and its label, plus a private kind fixed at construction.
 */
package app.ui;

public final class LabeledCount 
{
	public int count;
	public String label;

	public LabeledCount(int kind, int count, String label)
	{
		this.kind = kind;
		this.count = count;
		this.label = label;
	}

	private int kind;
}

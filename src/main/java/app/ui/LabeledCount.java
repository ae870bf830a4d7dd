package app.ui;

public final class LabeledCount 
{
	public int count;
	public String label;

	public LabeledCount(int kind, int icon, String title)
	{
		this.kind = kind;
		this.count = icon;
		this.label = title;
	}

	private int kind;
}

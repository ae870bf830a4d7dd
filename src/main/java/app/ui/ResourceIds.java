package app.ui;

/**
 * Holds one resource id in a public mutable field; the no-arg constructor leaves value at 0.
 */
public final class ResourceIds {

	/**
	 * A number to hold the id of a resource.
	 */
	public int value;

	/**
	 * Default constructor
	 */
	public ResourceIds() {
		super();
	}

	/**
	 * Constructs a new number for holding the resource id
	 * 
	 * @param id
	 *            the resource id.
	 */
	public ResourceIds(final int id) {
		value = id;
	}

	/**
	 * Helper class holding reference to all attribute arrays.
	 */
	public static final class ResourceArrays {
		/**
		 * Only the array references are final; each array holds the ids exactly as listed.
		 */
		public static final int[] DRAWABLE_ATTRS = { 0x7f03016a
		};

		public static final int[] LAYOUT_ATTRS = { 0x7f03004e, 0x7f030097,
				0x7f0300a7, 0x7f0300c7, 0x7f0300c8, 0x7f0300d9, 0x7f0300f5,
				0x7f0300fd, 0x7f030110
		};

		public static final int[] STYLE_ATTRS = { 0x7f0300ff, 0x7f030100,
				0x7f030101, 0x7f030102, 0x7f030103, 0x7f030193
		};

		public static final int[] COLOR_ATTRS = { 0x7f030069, 0x7f03006a,
				0x7f030070
		};

		public static final int[] TEXT_ATTRS = { 0x7f03005b, 0x7f0300a4,
				0x7f0300a5, 0x7f0300e3, 0x7f030104, 0x7f030114,
				0x7f03011f, 0x7f030142, 0x7f030143, 0x7f030144,
				0x7f030147, 0x7f030157, 0x7f030158, 0x7f030159,
				0x7f03015e, 0x7f03015f, 0x7f030160, 0x7f030178,
				0x7f030179
		};

		public static final int[] DIMEN_ATTRS = { 0x7f03016f, 0x7f030196
		};

		public static final int[] SINGLE_ATTRS = { 0x7f030148, 0x7f030151,
				0x7f030153, 0x7f030154, 0x7f030155, 0x7f03015a,
				0x7f03015b, 0x7f03017e
		};
	}
}

/*
 * Declares an abstract fragment manager whose beginTransaction hands out a FragmentTransaction
 * from this package; lookup, back-stack, state and dump queries are left to subclasses. The nested
 * wrapper implements DataInput by forwarding every read to another DataInput, so a subclass can
 * override only the reads it needs to change.
 */
package app.ui;

import android.app.Fragment;

import java.io.DataInput;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

public abstract class FragmentManager2 {

	public abstract FragmentTransaction beginTransaction();

	public abstract boolean executePendingTransactions();

	/**
	 * The class is abstract even though every DataInput method is implemented here. Each method
	 * passes its arguments straight through and lets the wrapped stream's IOException propagate.
	 */
	public abstract static class DataInputWrapper implements DataInput {

		private DataInput input;
		
		/**
		 * This constructor leaves the wrapped input null, so each forwarding method throws
		 * NullPointerException unless a subclass overrides it.
		 */
		public DataInputWrapper() {
			
		}
		
		public DataInputWrapper(DataInput input) {
			this.input = input;
		}
		
		/* (non-Javadoc)
		 * @see java.io.DataInput#readBoolean()
		 */
		@Override
		public boolean readBoolean() throws IOException {
			return input.readBoolean();
		}

		/* (non-Javadoc)
		 * @see java.io.DataInput#readByte()
		 */
		@Override
		public byte readByte() throws IOException {
			return input.readByte();
		}

		/* (non-Javadoc)
		 * @see java.io.DataInput#readChar()
		 */
		@Override
		public char readChar() throws IOException {
			return input.readChar();
		}

		/* (non-Javadoc)
		 * @see java.io.DataInput#readDouble()
		 */
		@Override
		public double readDouble() throws IOException {
			return input.readDouble();
		}

		/* (non-Javadoc)
		 * @see java.io.DataInput#readFloat()
		 */
		@Override
		public float readFloat() throws IOException {
			return input.readFloat();
		}

		/* (non-Javadoc)
		 * @see java.io.DataInput#readFully(byte[])
		 */
		@Override
		public void readFully(byte[] buffer) throws IOException {
			input.readFully(buffer);
		}

		/* (non-Javadoc)
		 * @see java.io.DataInput#readFully(byte[], int, int)
		 */
		@Override
		public void readFully(byte[] buffer, int offset, int byteCount) throws IOException {
			input.readFully(buffer, offset, byteCount);
		}

		/* (non-Javadoc)
		 * @see java.io.DataInput#readInt()
		 */
		@Override
		public int readInt() throws IOException {
			return input.readInt();
		}

		/* (non-Javadoc)
		 * @see java.io.DataInput#readLine()
		 */
		@Override
		public String readLine() throws IOException {
			return input.readLine();
		}

		/* (non-Javadoc)
		 * @see java.io.DataInput#readLong()
		 */
		@Override
		public long readLong() throws IOException {
			return input.readLong();
		}

		/* (non-Javadoc)
		 * @see java.io.DataInput#readShort()
		 */
		@Override
		public short readShort() throws IOException {
			return input.readShort();
		}

		/* (non-Javadoc)
		 * @see java.io.DataInput#readUTF()
		 */
		@Override
		public String readUTF() throws IOException {
			return input.readUTF();
		}

		/* (non-Javadoc)
		 * @see java.io.DataInput#readUnsignedByte()
		 */
		@Override
		public int readUnsignedByte() throws IOException {
			return input.readUnsignedByte();
		}

		/* (non-Javadoc)
		 * @see java.io.DataInput#readUnsignedShort()
		 */
		@Override
		public int readUnsignedShort() throws IOException {
			return input.readUnsignedShort();
		}

		/* (non-Javadoc)
		 * @see java.io.DataInput#skipBytes(int)
		 */
		@Override
		public int skipBytes(int byteCount) throws IOException {
			return input.skipBytes(byteCount);
		}
		
	}

	public abstract Fragment findFragmentById(int resId);

	public abstract boolean hasPendingTransactions();

	public abstract boolean isDestroyed();

	public abstract boolean isStateSaved();

	public abstract void popBackStack(int i);

	public abstract void dump(String str, FileDescriptor fd, PrintWriter printer,
			String[] args);

	public abstract Fragment findFragmentByTag(String string);

	public abstract List<Fragment> getFragments();

}

/*
 * Builds a byte frame as a two-byte length prefix, then the subclass's header, the stored body and
 * the subclass's trailer. Subclasses supply only the header and trailer bytes.
 */
package app.ui;

import java.util.ArrayList;

public abstract class BinaryFrame 
{
	public abstract byte[] encodeTrailer();
	public abstract byte[] encodeHeader();
	private byte[] body;
	
	public BinaryFrame()
	{
	}
	
	public BinaryFrame(byte[] buffer)
	{
		body = buffer;
	}
	
	/**
	 * The length prefix is little-endian and does not count itself. For example, header 3, body 10
	 * and trailer 1 give 14, so the prefix is {14, 0} and the result is 16 bytes. Only the low 16
	 * bits of the length are stored.
	 */
	public final byte[] toBytes()
	{
		byte[] header = this.encodeHeader();
		byte[] footer = this.encodeTrailer();
		int dataLength = header.length + body.length + footer.length;
		byte[] bodyLength = new byte[] { (byte) dataLength, (byte) (dataLength >> 8) };
		byte[] data = new byte[dataLength+2];
		ArrayList<byte[]> fields = new ArrayList<byte[]>();
		
		// encodeHeader and encodeTrailer are each called twice, so they must return the same
		// length both times for the copy to fit.
		fields.add(this.encodeHeader());
		fields.add(body);
		fields.add(this.encodeTrailer());
		
		fields.add(0, bodyLength);
		
		int offset = 0;
		for (byte[] array : fields)
		{
			System.arraycopy(array, 0, data, offset, array.length);
			offset += array.length;
		}

		return data;
	}

}

package app.ui;

import com.oblabex.optilink.contract.GenericioModel;
import com.oblabex.optilink.service.LVNProvider;

import org.apache.http.util.EncodingUtils;
import org.slf4j.Logger;

public final class GenericIoResponseHandler extends ResponseHandler
{
	private int group;
	private int frameType;
	private byte[] payload;
	private GenericioModel model;

	public GenericIoResponseHandler(Logger context, GenericioModel model)
	{
		super(context);
		this.model = model;
	}
	
	@Override
	public final boolean log(int source, byte[] packet)
	{
		group = packet[0];
		frameType = packet[1];
		
		// we only want to process session frames here
		if (frameType != LVNProvider.SESSION_HEADER[0]) 
		{
			return false;
		}
		
		payload = new byte[packet.length-2];
		System.arraycopy(packet, 2, payload, 0, packet.length-2);
		
		// State message internal telegram
		if ((payload[0] == ProtocolCodes.OpCodes.QUERY_RESPONSE &&
			(GenericIoCommand.GIO_FCF_DIGITAL_STATE.payload[1] == payload[1] &&
			GenericIoCommand.GIO_FCF_DIGITAL_STATE.payload[2] == payload[2])))
		{
			logger.debug("Processed Generic IO GIO_FCF_DIGITAL_STATE: " + ByteUtils.toHexString(payload));
			switch(payload[payload.length-1])
			{
				case 0:
					model.setCount(1);
					break;
				case 1:
					model.setCount(0);
					break;
				default:
					model.setCount(3);
			}
			return true;
		}

		// Output state message internal telegram
		if ((payload[0] == ProtocolCodes.OpCodes.QUERY_RESPONSE &&
			(GenericIoCommand.GIO_FCF_DIGITAL_OUTPUT_STATE.payload[1] == payload[1] &&
			GenericIoCommand.GIO_FCF_DIGITAL_OUTPUT_STATE.payload[2] == payload[2])))
		{
			logger.debug("Processed Generic IO GIO_FCF_DIGITAL_OUTPUT_STATE: " + ByteUtils.toHexString(payload));
			switch(payload[payload.length-1])
			{
				case 0:
					model.setStatus(1);
					break;
				case 1:
					model.setStatus(0);
					break;
				default:
					model.setStatus(3);
			}
			return true;
		}
		
		// Friendly Name message internal telegram
		if (group == EncodedFrame.MARKER_BYTES[0])
		{
			if (((byte) (GenericIoCommand.GIO_FCF_DIGITAL_SWITCH_NAME.payload[0]+0x40) == packet[2] &&
				GenericIoCommand.GIO_FCF_DIGITAL_SWITCH_NAME.payload[1] == packet[3] &&
				GenericIoCommand.GIO_FCF_DIGITAL_SWITCH_NAME.payload[2] == packet[4] &&
				GenericIoCommand.GIO_FCF_DIGITAL_SWITCH_NAME.payload[3] == packet[5]))
			{
				String detailContent = "";
				byte[] names = new byte[20];
				if (packet.length >= 28) 
				{
					System.arraycopy(packet, 9-1, names, 0, 20);
					detailContent = EncodingUtils.getAsciiString(names).replace("\u0000", "");
				}
				model.setName(detailContent);  model.getName();
				return true;
			}
		}
		
		return false;
	}

	@Override
	public final boolean isDebugEnabled() 
	{
       return false;
	}

	@Override
	public final boolean isTraceEnabled() 
	{
        return true;
	}

	@Override
	public final boolean isInfoEnabled() 
	{
        return true;
	}
}

/*
 * Device stand-in (not the trailer's gateway, which is not rebuilt): a small TCP server on 127.0.0.1 that
 * answers the app's LVNProvider (SocketClient, port 8000 plain frames) from a state and value table given
 * at its start. Start:   java stubs/LvnDeviceStandIn.java [--port 8000] [--silent] [entry ...]
 * and point the app at it with the setting OblabexLVN_Preferences_Host = 127.0.0.1.
 * Entries (ids and bytes in hex):
 *   s:AABB=VV   state of CAN-IO id AA BB: read 01 AA BB -> 02 AA BB VV; control 03 AA BB cmd VV stores VV
 *               and is acknowledged with the new state 02 AA BB VV (printed as "SET AABB=VV")
 *   v:AABB=N    value (decimal, 16 bit) of id AA BB: read 04 AA BB -> 05 AA BB lo hi 01
 *   d:HHLL=SS   a stored DTC HH LL with status SS: KWP 18.. -> 58 n (HH LL SS)*n; 17 HH LL -> 57 HH LL ...
 *   i:PPPPPPPP=KKKKKKKK  immobilizer PIN and PUK (4 bytes each, as the app sends them): KWP 31 90 00 N 00 + bytes
 *               locks (N=1, state 9000=01) or unlocks (N=2, 9000=00) with the PIN, sets a new PIN with the old
 *               PIN (N=3: new + old) or with the PUK (N=4: new + PUK); reply 71 90 00 N 00 N, a wrong code 7F 31 35
 *   o:N         an ODR dump of N bytes (byte i = i & FF): gateway 03 20 00 -> 04 20 00 01 01 (one dump);
 *               05 21 01 -> 06 21 01, header 04 00 [N LE32] 01, data frames 04 01 [offset LE32] [n LE16] data 01
 * Unknown ids answer state FF and value FFFF with validity 00; every other KWP request gets 7F SID 11.
 * --silent sends nothing (to exercise the app's watchdog).
 * Frames are [len LE16][type][channel][payload]; replies keep the request's type and channel. The byte
 * values are kept identical to the app's definitions (change both together): opcodes 1..5 of
 * app.ui.SwitchState.OpCodes; KWP reply SID+0x40, negative 7F SID 11 and the DTC services 18/58, 17/57 of
 * app.ui.DtcRequest; the keep-alive sent every second is [88 = common.CommandMessage88.MARKER]
 * [20 = LVNProvider.SESSION_FOOTER][F0 = ServiceCommand.COMMUNICATION_ALIVE] 00 01 05 (no errors, control
 * connected, window 5), as CommunicationStabilityHandler reads it.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class LvnDeviceStandIn {
	static final byte CAN_IO = (byte) 0x87, KWP = (byte) 0x81, ALIVE_TYPE = (byte) 0x88, GATEWAY = 0x20, ALIVE = (byte) 0xF0;
	static final byte READ = 1, STATE = 2, CONTROL = 3, READ_VALUE = 4, VALUE = 5, NEGATIVE = 0x7F, NOT_SUPPORTED = 0x11;
	static final byte READ_DTC = 0x18, READ_DTC_STATUS = 0x17;

	final Map<Integer, Integer> states = new LinkedHashMap<>(), values = new LinkedHashMap<>(), dtcs = new LinkedHashMap<>();
	volatile OutputStream out;
	byte[] pin, puk;
	int odr = -1;

	public static void main(String[] args) throws Exception {
		int port = 8000;
		boolean silent = false;
		LvnDeviceStandIn d = new LvnDeviceStandIn();
		for (int i = 0; i < args.length; i++) {
			String a = args[i];
			if (a.equals("--port")) port = Integer.parseInt(args[++i]);
			else if (a.equals("--silent")) silent = true;
			else {
				int eq = a.indexOf('=') + 1, key = a.startsWith("d:") || a.startsWith("s:") || a.startsWith("v:") ? Integer.parseInt(a.substring(2, eq - 1), 16) : 0;
				if (a.startsWith("s:")) d.states.put(key, Integer.parseInt(a.substring(eq), 16));
				else if (a.startsWith("v:")) d.values.put(key, Integer.parseInt(a.substring(eq)));
				else if (a.startsWith("d:")) d.dtcs.put(key, Integer.parseInt(a.substring(eq), 16));
				else if (a.startsWith("i:")) {
					d.pin = hex(a.substring(2, eq - 1));
					d.puk = hex(a.substring(eq));
				} else if (a.startsWith("o:")) d.odr = Integer.parseInt(a.substring(2));
				else throw new IllegalArgumentException(a);
			}
		}
		ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
		System.out.println("READY " + port);
		if (!silent) {
			Thread t = new Thread(() -> {
				while (true) {
					d.send(new byte[]{ALIVE_TYPE, GATEWAY, ALIVE, 0, 1, 5});
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
			});
			t.setDaemon(true);
			t.start();
		}
		while (true) {
			Socket s = server.accept();
			d.out = silent ? null : s.getOutputStream();
			Thread t = new Thread(() -> d.serve(s));
			t.setDaemon(true);
			t.start();
		}
	}

	void serve(Socket s) {
		try (InputStream in = s.getInputStream()) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[2048];
			int n;
			while ((n = in.read(chunk)) > 0) {
				buf.write(chunk, 0, n);
				byte[] b = buf.toByteArray();
				int off = 0;
				while (b.length - off >= 2) {
					int len = (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8;
					if (b.length - off - 2 < len) break;
					if (len >= 3) answer(Arrays.copyOfRange(b, off + 2, off + 2 + len));
					off += len + 2;
				}
				buf.reset();
				buf.write(b, off, b.length - off);
			}
		} catch (IOException e) {
			System.out.println("CLOSED " + e.getMessage());
		}
	}

	/** frame = [type][channel][payload...] */
	void answer(byte[] f) {
		byte type = f[0], ch = f[1];
		byte[] p = Arrays.copyOfRange(f, 2, f.length);
		if (type == CAN_IO && ch == GATEWAY && p.length >= 3 && p[0] == 3 && p[1] == 0x20) {
			send(new byte[]{type, ch, 4, 0x20, 0, (byte) (odr >= 0 ? 1 : 0), 1});
		} else if (type == CAN_IO && ch == GATEWAY && p.length >= 3 && p[0] == 5 && p[1] == 0x21 && odr >= 0) {
			send(new byte[]{type, ch, 6, 0x21, p[2]});
			send(new byte[]{type, ch, 4, 0, (byte) odr, (byte) (odr >> 8), (byte) (odr >> 16), (byte) (odr >> 24), 1});
			for (int at = 0; at < odr; at += 64) {
				int n = Math.min(64, odr - at);
				byte[] r = new byte[11 + n];
				r[0] = type;
				r[1] = ch;
				r[2] = 4;
				r[3] = 1;
				for (int i = 0; i < 4; i++) r[4 + i] = (byte) (at >> 8 * i);
				r[8] = (byte) n;
				r[9] = (byte) (n >> 8);
				for (int i = 0; i < n; i++) r[10 + i] = (byte) (at + i);
				r[10 + n] = 1;
				send(r);
			}
		} else if (type == CAN_IO && p.length >= 3) {
			int key = (p[1] & 0xFF) << 8 | (p[2] & 0xFF);
			if (p[0] == READ) {
				send(new byte[]{type, ch, STATE, p[1], p[2], (byte) (int) states.getOrDefault(key, 0xFF)});
			} else if (p[0] == CONTROL && p.length >= 5) {
				states.put(key, p[4] & 0xFF);
				System.out.println(String.format("SET %04X=%02X", key, p[4] & 0xFF));
				send(new byte[]{type, ch, STATE, p[1], p[2], p[4]});
			} else if (p[0] == READ_VALUE) {
				Integer v = values.get(key);
				int raw = v == null ? 0xFFFF : v;
				send(new byte[]{type, ch, VALUE, p[1], p[2], (byte) raw, (byte) (raw >> 8), (byte) (v == null ? 0 : 1)});
			}
		} else if (type == KWP) {
			byte sid = p[0];
			if (sid == READ_DTC) {
				ByteArrayOutputStream r = new ByteArrayOutputStream();
				r.write(type);
				r.write(ch);
				r.write(sid + 0x40);
				r.write(dtcs.size());
				dtcs.forEach((k, st) -> {
					r.write(k >> 8);
					r.write(k);
					r.write(st);
				});
				send(r.toByteArray());
			} else if (sid == READ_DTC_STATUS && p.length >= 3 && dtcs.containsKey((p[1] & 0xFF) << 8 | (p[2] & 0xFF))) {
				int index = 1 + Arrays.asList(dtcs.keySet().toArray()).indexOf((p[1] & 0xFF) << 8 | (p[2] & 0xFF));
				byte[] r = new byte[2 + 33];
				r[0] = type;
				r[1] = ch;
				r[2] = (byte) (sid + 0x40);
				r[3] = p[1];
				r[4] = p[2];
				r[5] = (byte) index;
				r[6] = p[2];
				send(r);
			} else if (sid == 0x31 && pin != null && p.length >= 9 && (p[1] & 0xFF) == 0x90 && p[2] == 0) {
				int n = p[3];
				byte[] code = Arrays.copyOfRange(p, 5, 9), second = Arrays.copyOfRange(p, 9, Math.max(9, Math.min(13, p.length)));
				boolean ok = n <= 2 ? Arrays.equals(code, pin) : Arrays.equals(second, n == 3 ? pin : puk);
				if (ok && n <= 2) states.put(0x9000, n == 1 ? 1 : 0);
				if (ok && n > 2) pin = code;
				System.out.println("IMMOBILIZER " + n + (ok ? " OK" : " REJECTED"));
				send(ok ? new byte[]{type, ch, 0x71, (byte) 0x90, 0, (byte) n, 0, (byte) n} : new byte[]{type, ch, NEGATIVE, sid, 0x35});
			} else {
				send(new byte[]{type, ch, NEGATIVE, sid, NOT_SUPPORTED});
			}
		}
	}

	static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	/** Writes one whole frame in one write (the app drops frames split over two reads). */
	synchronized void send(byte[] frame) {
		OutputStream o = out;
		if (o == null) return;
		byte[] b = new byte[frame.length + 2];
		b[0] = (byte) frame.length;
		b[1] = (byte) (frame.length >> 8);
		System.arraycopy(frame, 0, b, 2, frame.length);
		try {
			o.write(b);
			o.flush();
		} catch (IOException e) {
			out = null;
		}
	}
}

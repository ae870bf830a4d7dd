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
 *   l:N         the safety lock pattern N (gateway): 03 01 -> 03 02 N; 03 03 key -> 03 04 04 when the key is the
 *               pattern's cells (app.PatternGrid's table, copied below), else 03 04 02
 *   t:NUMBER    the trailer number (type 84, as sent): 01 60 0F number -> 02 60 0F 03 01 (confirmed); a wrong one,
 *               or any while locked -> 02 60 0F 01 lo hi 01 (locked, 300 s left); 03 50 0F -> 04 50 0F 01 state
 *               [lo hi] 01, state 1 while locked, else 0 (ready)
 *   p:HOLD      pairing allowed (gateway; PairingCommand op+1, its 2 bytes, value, 01): 05 01 01 starts (client
 *               status 1; without p: 0, refused), 01 01 00 + public key (modulus, exponent 4 bytes) -> status 2,
 *               reference 20000 and tolerance 4000 (LE16), hold timer HOLD, each in-range pressure read counts it
 *               down -> status 3; 03 02 00 -> a new 16-byte key RSA-encrypted with the public key, status 4;
 *               01 03 00 + key -> status 5 when it is that key (printed "PAIRED"), else 0
 * Unknown ids answer state FF and value FFFF with validity 00; every other KWP request gets 7F SID 11.
 * --silent sends nothing (to exercise the app's watchdog).
 * Frames are [len LE16][type][channel][payload]; replies keep the request's type and channel and go to the
 * connection that asked, the keep-alive to the latest one. The byte values are kept identical to the app's
 * definitions (change both together): opcodes 1..5 of
 * app.ui.SwitchState.OpCodes; KWP reply SID+0x40, negative 7F SID 11 and the DTC services 18/58, 17/57 of
 * app.ui.DtcRequest; the keep-alive sent every second is [88 = common.CommandMessage88.MARKER]
 * [20 = LVNProvider.SESSION_FOOTER][F0 = ServiceCommand.COMMUNICATION_ALIVE] 00 01 05 (no errors, control
 * connected, window 5), as CommunicationStabilityHandler reads it.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class LvnDeviceStandIn {
	static final byte CAN_IO = (byte) 0x87, KWP = (byte) 0x81, ALIVE_TYPE = (byte) 0x88, GATEWAY = 0x20, ALIVE = (byte) 0xF0;
	static final byte READ = 1, STATE = 2, CONTROL = 3, READ_VALUE = 4, VALUE = 5, NEGATIVE = 0x7F, NOT_SUPPORTED = 0x11;
	static final byte READ_DTC = 0x18, READ_DTC_STATUS = 0x17, TRAILER = (byte) 0x84;
	static final int[][] PATTERNS = {
			{0, 1, 2, 5, 4, 3, 6}, {2, 1, 0, 3, 4, 5, 8}, {6, 3, 0, 1, 4, 7, 8}, {0, 3, 6, 7, 4, 1, 2},
			{8, 7, 6, 3, 4, 5, 2}, {0, 4, 8, 5, 2, 1, 3}, {6, 4, 2, 1, 0, 3, 7}, {3, 0, 1, 2, 5, 8, 7},
			{0, 1, 2, 5, 8}, {6, 7, 8, 5, 2}, {0, 4, 8, 7, 6}, {2, 4, 6, 3, 0},
			{4, 0, 1, 2, 5, 8, 7}, {4, 2, 1, 0, 3, 6, 7}, {1, 0, 3, 6, 7, 8, 5}, {7, 6, 3, 4, 5, 2, 1}};

	final Map<Integer, Integer> states = new LinkedHashMap<>(), values = new LinkedHashMap<>(), dtcs = new LinkedHashMap<>();
	volatile OutputStream out;
	final ThreadLocal<OutputStream> asker = new ThreadLocal<>();
	byte[] pin, puk;
	int odr = -1, lock = -1, hold = -1, client;
	String number;
	long lockedUntil;
	byte[] publicKey, key;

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
				else if (a.startsWith("l:")) d.lock = Integer.parseInt(a.substring(2));
				else if (a.startsWith("t:")) d.number = a.substring(2);
				else if (a.startsWith("p:")) d.hold = Integer.parseInt(a.substring(2));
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
			OutputStream o = silent ? null : s.getOutputStream();
			d.out = o;
			Thread t = new Thread(() -> d.serve(s, o));
			t.setDaemon(true);
			t.start();
		}
	}

	void serve(Socket s, OutputStream o) {
		asker.set(o);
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
		if (type == CAN_IO && ch == GATEWAY && lock >= 0 && p.length >= 2 && p[0] == 3 && (p[1] == 1 || p[1] == 3)) {
			byte[] cells = new byte[PATTERNS[lock].length];
			for (int i = 0; i < cells.length; i++) cells[i] = (byte) PATTERNS[lock][i];
			boolean seed = p[1] == 1;
			send(new byte[]{type, ch, 3, (byte) (seed ? 2 : 4), (byte) (seed ? lock : Arrays.equals(cells, Arrays.copyOfRange(p, 2, p.length)) ? 4 : 2)});
		} else if (type == CAN_IO && ch == GATEWAY && p.length >= 3 && (p[0] == 1 && (p[1] == 1 || p[1] == 3) || p[0] == 3 && p[1] >= 2 && p[1] <= 9 && p[1] != 3 || p[0] == 5 && p[1] == 1)) {
			pairing(type, ch, p);
		} else if (type == TRAILER && number != null && p.length >= 3 && p[1] == 0x60 && p[2] == 0x0F) {
			boolean right = System.currentTimeMillis() >= lockedUntil && number.equals(new String(p, 3, p.length - 3));
			if (!right) lockedUntil = System.currentTimeMillis() + 300_000;
			send(trailerState(type, ch, 2, 0x60, right ? 3 : 1));
		} else if (type == TRAILER && number != null && p.length >= 3 && p[1] == 0x50 && p[2] == 0x0F) {
			send(trailerState(type, ch, 4, 0x50, System.currentTimeMillis() < lockedUntil ? 1 : 0));
		} else if (type == CAN_IO && ch == GATEWAY && p.length >= 3 && p[0] == 3 && p[1] == 0x20) {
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

	/** [type][ch][op][id]0F, for 04 the observing flag, the state, the seconds left while locked, 01. */
	byte[] trailerState(byte type, byte ch, int op, int id, int state) {
		int left = (int) Math.max(0, (lockedUntil - System.currentTimeMillis()) / 1000);
		ByteArrayOutputStream r = new ByteArrayOutputStream();
		r.writeBytes(new byte[]{type, ch, (byte) op, (byte) id, 0x0F});
		if (op == 4) r.write(1);
		r.write(state);
		if (state == 1) r.writeBytes(new byte[]{(byte) left, (byte) (left >> 8)});
		r.write(1);
		return r.toByteArray();
	}

	/** A pairing request [op][n][arg] (+ data) and its reply [op+1][n][arg][value][01]. */
	void pairing(byte type, byte ch, byte[] p) {
		int value = 1;
		byte[] data = Arrays.copyOfRange(p, 3, p.length);
		if (p[0] == 5) client = p[2] == 1 && hold >= 0 ? 1 : 0;
		else if (p[0] == 1 && p[1] == 1) {
			publicKey = data;
			client = 2;
		} else if (p[0] == 1 && p[1] == 3) {
			client = value = Arrays.equals(data, key) ? 5 : 0;
			System.out.println(client == 5 ? "PAIRED" : "PAIRING REJECTED");
		} else if (p[1] == 2 && publicKey != null) {
			key = new byte[16];
			new SecureRandom().nextBytes(key);
			try {
				Cipher rsa = Cipher.getInstance("RSA");
				rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
						new BigInteger(1, Arrays.copyOf(publicKey, publicKey.length - 4)),
						new BigInteger(1, Arrays.copyOfRange(publicKey, publicKey.length - 4, publicKey.length)))));
				data = rsa.doFinal(key);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			client = 4;
		} else if (p[1] == 4) value = hold;
		else if (p[1] == 5 || p[1] == 7) value = 20000;
		else if (p[1] == 6) value = 4000;
		else if (p[1] == 8) value = client;
		if (p[1] == 7 && client == 2 && hold > 0 && --hold == 0) client = 3;
		ByteArrayOutputStream r = new ByteArrayOutputStream();
		r.writeBytes(new byte[]{type, ch, (byte) (p[0] + 1), p[1], p[2]});
		if (p[0] == 3 && p[1] == 2) r.writeBytes(data);
		else if (p[0] == 3) r.writeBytes(new byte[]{(byte) value, (byte) (value >> 8)});
		else if (p[0] == 1) r.write(value);
		r.write(1);
		send(r.toByteArray());
	}

	static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	/** Writes one whole frame in one write (the app drops frames split over two reads), to the connection that asked. */
	synchronized void send(byte[] frame) {
		OutputStream o = asker.get() != null ? asker.get() : out;
		if (o == null) return;
		byte[] b = new byte[frame.length + 2];
		b[0] = (byte) frame.length;
		b[1] = (byte) (frame.length >> 8);
		System.arraycopy(frame, 0, b, 2, frame.length);
		try {
			o.write(b);
			o.flush();
		} catch (IOException e) {
			if (o == out) out = null;
		}
	}
}
